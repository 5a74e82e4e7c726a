/*
 * Shows the end-of-task results: total, problem, badge and bonus points, the user's avatar, and
 * buttons to practice again or go to the next item. Views are bound in onFinishInflate, so
 * updateData needs a fully inflated view; it fills every view from a TaskCompletionData and wires
 * the button callbacks. formatPoints builds the total text from a plural format resource and
 * colors the number inside it.
 */
package org.alrilix.android.ui.exercises;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Optional;
import com.squareup.okhttp.HttpUrl;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.core.tasks.models.TaskCompletionData;

import rx.functions.Action0;

public class EndOfTaskView extends LinearLayout {

    @InjectView(R.id.practice_complete_avatar)
    ImageView mAvatar;

    @InjectView(R.id.practice_complete_points_total)
    TextView mTotalPoints;

    @InjectView(R.id.practice_complete_problem_points)
    TextView mProblemPoints;

    @InjectView(R.id.practice_complete_problem_points_desc)
    TextView mProblemPointsDescription;

    @InjectView(R.id.practice_complete_badge_points)
    TextView mBadgePoints;

    @InjectView(R.id.practice_complete_badge_points_desc)
    TextView mBadgePointsDescription;

    @InjectView(R.id.practice_complete_bonus_points)
    TextView mBonusPoints;

    @InjectView(R.id.practice_complete_practice_again_btn)
    Button mPracticeAgainButton;

    @InjectView(R.id.practice_complete_next_btn)
    Button mNextButton;

    public EndOfTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist once inflation has finished, so the fields stay null until
        // this runs.
        ButterKnife.inject(this, this);
    }

    public void updateData(Picasso picasso, TaskCompletionData completionData, Action0 onPracticeAgain,
            Optional<HttpUrl> avatarUrl, Optional<Action0> nextItemAction) {
        Resources res = getResources();

        mTotalPoints.setText(formatPoints(completionData.totalPoints()));

        // Load the user's avatar.
        if (avatarUrl.isPresent()) {
            // GONE rather than INVISIBLE, so a missing avatar takes no layout space.
            mAvatar.setVisibility(View.VISIBLE);
            picasso.load(avatarUrl.get().toString())
                    .into(mAvatar);
        } else {
            mAvatar.setVisibility(View.GONE);
        }

        // Points.
        int numProblems = completionData.problemResultHistory().size();
        // The result is rounded down, so 7 correct out of 9 gives 77.7, which becomes 77. With an
        // empty history numProblems is 0, the division gives NaN or infinity, and the int cast
        // turns these into 0 or Integer.MAX_VALUE.
        int percentCorrect = (int)Math.floor(
                100.0 * completionData.problemCorrectCount() / numProblems);
        // numProblems both selects the plural form and is the first format argument, and
        // percentCorrect is the second.
        String problemPointDesc = res.getQuantityString(R.plurals.points_stats_problems_description,
                numProblems, numProblems, percentCorrect);
        mProblemPoints.setText(String.valueOf(completionData.problemPoints()));
        mProblemPointsDescription.setText(problemPointDesc);

        // show the badges
        String badgePointDesc = res.getQuantityString(R.plurals.points_stats_badges_description,
                completionData.badgeCount(), completionData.badgeCount());
        mBadgePoints.setText(String.valueOf(completionData.badgePoints()));
        mBadgePointsDescription.setText(badgePointDesc);

        // Bonus points.
        mBonusPoints.setText(String.valueOf(completionData.bountyPoints()));

        // Each call replaces the listener, so only the callbacks from the most recent update fire.
        mPracticeAgainButton.setOnClickListener((v) -> onPracticeAgain.call());

        // When there is no next-item action the button is only hidden, so any listener set by an
        // earlier call stays attached.
        if (nextItemAction.isPresent()) {
            mNextButton.setVisibility(View.VISIBLE);
            mNextButton.setOnClickListener((v) -> nextItemAction.get().call());
        } else {
            mNextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both the plural form and the format argument come from points, so 1 and 5 points can use
     * differently worded templates.
     */
    private CharSequence formatPoints(int points) {
        Resources res = getResources();

        String numberFormat = res.getQuantityString(R.plurals.points_stats_total_points_number_format,
                points);

        String pointsAsString = String.valueOf(points);
        String formattedNumber = String.format(numberFormat, points);

        // Color the point value.
        SpannableString spannableFormattedNumber = new SpannableString(formattedNumber);
        // The number is found by searching for its plain decimal text, taking the first match. If
        // the formatted text reads "Total 12 points", spanStart is 6 and the span covers "12".
        // When the digits are not found as written, indexOf returns -1 and the text stays
        // uncolored.
        int spanStart = formattedNumber.indexOf(pointsAsString);
        if (spanStart >= 0) {
            spannableFormattedNumber.setSpan(
                    new ForegroundColorSpan(res.getColor(R.color.end_of_task_points)), spanStart,
                    spanStart + pointsAsString.length(), 0);
        }
        return spannableFormattedNumber;
    }
}
