/*
 * Drives the exercise check button from repeated updateData calls: it remembers the last inputs,
 * skips identical updates, and works out whether the latest check just failed or is a retry. It
 * then sets the label from the problem status and sets the enabled state. A fresh failure also
 * starts a short animation that lays the blue color over the background and fades it to
 * transparent. The animator is stopped when the view leaves its window.
 */
package org.alrilix.android.ui.exercises;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.core.exercises.models.CheckResult;
import org.alrilix.core.exercises.models.ExerciseProblemStatus;

/**
 * A {@link Button} that shows the text for the current exercise problem status and fades its
 * background color after an incorrect answer.
 */
public class CheckAnswerButton extends Button {
    /**
     * These hold the previous updateData arguments, which the next call compares against to skip
     * redundant work and to tell a new check from a repeat.
     */
    private ExerciseProblemStatus mLastExerciseProblemStatus =
            ExerciseProblemStatus.READY_FOR_NEXT_PROBLEM;
    private Optional<CheckResult> mLastCheckResult = Optional.absent();
    /**
     * Starts at -1 so the first call with any non-negative check number counts as a new check.
     */
    private int mLastCheckNumber = -1;
    private boolean mLastCheckEnabled = true;
    private final ValueAnimator mColorAnimator;

    public CheckAnswerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        int buttonEnabledColor = getResources().getColor(R.color.blue);
        // Runs from 1 down to 0 over 300 ms with linear timing and no repeat; each value is used
        // as the overlay's opacity fraction.
        mColorAnimator = ValueAnimator.ofFloat(1f, 0f);
        mColorAnimator.setDuration(300);
        mColorAnimator.setInterpolator(new LinearInterpolator());
        mColorAnimator.setRepeatCount(0);
        mColorAnimator.addUpdateListener(animation -> {
            float currentAnimationAlphaFraction = (float) animation.getAnimatedValue();
            // Scales the fraction to an 8-bit alpha: 1.0 gives 255, 0.5 gives 127 after
            // truncation, and 0.0 gives 0, so no tint is left at the end.
            int alpha = (int) (255f * currentAnimationAlphaFraction);
            // Overlays the enabled color on the background, fading it out as the animated
            // value goes from 1.0f to 0.0f.
            getBackground().setColorFilter(
                    ColorUtils.setAlphaComponent(buttonEnabledColor, alpha),
                    PorterDuff.Mode.SRC_OVER);
        });
    }

    /**
     * Update the text and state of the Check Button.
     */
    public void updateData(
            ExerciseProblemStatus exerciseProblemStatus,
            Optional<CheckResult> lastCheckResult,
            int checkNumber,
            boolean isCheckEnabled) {
        // Arguments identical to the last call change nothing, so the text, enabled state and
        // animation are left alone; Optional equality compares the wrapped results.
        if (mLastExerciseProblemStatus == exerciseProblemStatus &&
                mLastCheckResult.equals(lastCheckResult) &&
                mLastCheckNumber == checkNumber &&
                mLastCheckEnabled == isCheckEnabled) {
            return;
        }

        // A failure counts as fresh only if the result is incorrect, its check number differs from
        // the previous call and checking is disabled. For example, the last number was 2, the new
        // one is 3 and check is off.
        boolean isJustIncorrect = lastCheckResult.isPresent() &&
                !lastCheckResult.get().correct() &&
                checkNumber != mLastCheckNumber &&
                !isCheckEnabled;

        // An incorrect result under the same check number as the previous call, for example once
        // checking is re-enabled after that failure, marks a retry.
        boolean isRetryAttempt = lastCheckResult.isPresent() &&
                !lastCheckResult.get().correct() &&
                checkNumber == mLastCheckNumber;

        // getTextForProblemStatus throws for TRANSITIONING_OUT, so the current label is kept
        // during that status.
        if (exerciseProblemStatus != ExerciseProblemStatus.TRANSITIONING_OUT) {
            setText(getTextForProblemStatus(
                    exerciseProblemStatus,
                    isJustIncorrect,
                    isRetryAttempt));
        }

        // The button is never enabled while transitioning out, whatever isCheckEnabled says.
        setEnabled(isCheckEnabled &&
                exerciseProblemStatus != ExerciseProblemStatus.TRANSITIONING_OUT);

        if (isJustIncorrect) {
            mColorAnimator.start();
        }

        mLastExerciseProblemStatus = exerciseProblemStatus;
        mLastCheckResult = lastCheckResult;
        mLastCheckNumber = checkNumber;
        mLastCheckEnabled = isCheckEnabled;
    }

    private String getTextForProblemStatus(
            ExerciseProblemStatus exerciseProblemStatus,
            boolean isJustIncorrect,
            boolean isRetryAttempt) {
        switch (exerciseProblemStatus) {
            case ANSWERABLE:
                if (isJustIncorrect) {
                    return getResources().getString(R.string.exercise_check_button_text_retry);
                } else if (isRetryAttempt) {
                    return getResources().getString(2131230840);
                } else {
                    return getResources().getString(R.string.exercise_check_button_text_check);
                }
            case READY_FOR_NEXT_PROBLEM:
                return getResources().getString(R.string.exercise_check_button_text_next_problem);
            case READY_FOR_FINISH_TASK:
                return getResources().getString(R.string.exercise_check_button_text_finish);
            case TRANSITIONING_OUT:
                throw new IllegalArgumentException(
                        "ExerciseProblemStatus " + exerciseProblemStatus +
                                " should not trigger text update.");
            default:
                throw new IllegalArgumentException(
                        "Invalid ExerciseProblemStatus: " + exerciseProblemStatus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any pending frames so the listener no longer sets color filters on the background
        // after detachment.
        mColorAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
