/*
 * Wraps another ProblemViewController and forwards every call to it unchanged, with one exception:
 * showHint. When warningShown is false, showHint first shows a yes/no AlertDialog on the main
 * thread. It asks the wrapped controller to reveal the hint only after the user taps yes, and a no
 * completes the returned observable without emitting. When warningShown is true, the call goes
 * straight through. Because showHint is built with Observable.defer, neither the dialog nor the
 * wrapped call happens until something subscribes.
 */
package org.alrilix.android.ui.exercises.input;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.exercises.ProblemViewController;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.prefs.InternalPreferences;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A {@link ProblemViewController} decorator that asks the user for confirmation before
 * showing a hint, unless the warning is skipped.
 */
public class ConfirmingProblemViewController implements ProblemViewController {

    /**
     * Receives every forwarded call, including showHint once the user has confirmed it.
     */
    private final ProblemViewController mUnderlying;
    /**
     * Passed to AlertDialog.Builder, so it has to be a context that can show dialogs.
     */
    private final Context mContext;
    private final InternalPreferences mInternalPreferences;

    /**
     * Initializes the decorator, data passing through will be sent to the {@code underlying}
     * controller.  Additionally, the {@code context} will be used for displaying simple dialogs.
     */
    public ConfirmingProblemViewController(
            ProblemViewController underlying,
            Context context,
            InternalPreferences internalPreferences) {
        // Each checkNotNull throws NullPointerException here, so a missing collaborator fails at
        // construction rather than on first use.
        mUnderlying = Preconditions.checkNotNull(underlying);
        mContext = Preconditions.checkNotNull(context);
        mInternalPreferences = Preconditions.checkNotNull(internalPreferences);
    }

    @Override
    public Observable<Void> blurFocusedInput(String openedAssessmentItemId, String assessmentItemId) {
        return mUnderlying.blurFocusedInput(openedAssessmentItemId, assessmentItemId);
    }

    @Override
    public Observable<Void> showHint(
            String openedAssessmentItemId,
            int hintIndex,
            boolean warningShown) {
        // defer postpones the branch until subscription, so each new subscription with
        // warningShown false shows a fresh dialog. Example: with warningShown false, tapping yes
        // emits true, the filter passes it, and switchMap subscribes to the wrapped showHint with
        // the same index and flag. Tapping no emits false, the filter drops it, and the result
        // completes empty.
        return Observable.defer(() ->
                (warningShown
                        ? mUnderlying.showHint(openedAssessmentItemId, hintIndex, warningShown)
                        : showHintDialog()
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .filter(confirmed -> confirmed)
                                .switchMap(confirmed -> (confirmed
                                                ? mUnderlying.showHint(
                                                        openedAssessmentItemId,
                                                        hintIndex,
                                                        warningShown)
                                                : Observable.empty()))));
    }

    /**
     * Builds and shows the dialog inside the subscribe function, which is why the caller
     * subscribes on the main thread. A button tap emits one value and then completes: false for
     * the negative button, true for the positive one.
     */
    private Observable<Boolean> showHintDialog() {
        return Observable.create((Subscriber<? super Boolean> subscriber) ->
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.exercise_view_revealing_next_hint_confirmation_title)
                        .setMessage(R.string.exercise_view_revealing_next_hint_confirmation_text)
                        .setNegativeButton(
                                R.string.exercise_view_revealing_next_hint_confirmation_button_no,
                                (dialog, which) -> {
                                    // The isUnsubscribed check keeps a tap that arrives after the
                                    // subscriber has gone from delivering to it.
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(false);
                                        subscriber.onCompleted();
                                    }
                                })
                        .setPositiveButton(
                                R.string.exercise_view_revealing_next_hint_confirmation_button_yes,
                                (dialog, which) -> {
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.onNext(true);
                                        subscriber.onCompleted();
                                    }
                                })
                        .show());
    }

    /**
     * Skipping, advancing and checking answers are forwarded with no confirmation step.
     */
    @Override
    public Observable<Void> skipProblem(
            String openedAssessmentItemId) {
        return mUnderlying.skipProblem(openedAssessmentItemId);
    }

    @Override
    public Observable<Void> advanceToNextProblem(String openedAssessmentItemId) {
        return mUnderlying.advanceToNextProblem(openedAssessmentItemId);
    }

    @Override
    public Observable<Void> advanceToFinishTask(String openedAssessmentItemId) {
        return mUnderlying.advanceToFinishTask(openedAssessmentItemId);
    }

    @Override
    public Observable<Void> checkAnswer(String openedAssessmentItemId, int hintsVisible) {
        return mUnderlying.checkAnswer(openedAssessmentItemId, hintsVisible);
    }

    @Override
    public Observable<ExerciseProblemState> getProblemStateObservable() {
        return mUnderlying.getProblemStateObservable();
    }

    @Override
    public Observable<Integer> getProblemContentHeightObservable() {
        return mUnderlying.getProblemContentHeightObservable();
    }

    @Override
    public Observable<Boolean> getProblemRenderedObservable() {
        return mUnderlying.getProblemRenderedObservable();
    }

    @Override
    public void close() {
        mUnderlying.close();
    }
}
