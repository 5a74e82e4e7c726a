package org.alrilix.android.ui.exercises;

import android.content.res.Resources;

import java.util.List;

import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.tasks.models.ExerciseTaskCompletionCriteria;

import rx.functions.Action0;

/**
 * Serves the next {@link ExerciseFeedback} message based upon the state of the current exercise
 * problem.
 */
interface ExerciseFeedbackHandler {

    /**
     * Returns an ExerciseFeedback to the user on a correct problem submission.
     *
     * @param currentState The state of the exercise problem that was submitted.
     * @param completionCriteria The current completion criteria of the task.
     * @param problemResultHistory The history of problem results for the task.
     * @param isFirstAttempt Whether the submission was the first attempt for the problem or not.
     * @param takeHint Callback that will be called if user requests a hint.
     * @param resources The Android resources class for string retrieval.
     * @return The feedback to be displayed.
     */
    ExerciseFeedback correctFeedback(
            Resources resources,
            ExerciseProblemState currentState,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory,
            boolean isFirstAttempt,
            Action0 takeHint);

    /**
     * Returns an ExerciseFeedback for the user on an incorrect problem submission.
     *
     * @param canExpandVideos true if the user can expand videos for help
     * @param hasHintsLeft true if the user has hints left to take
     * @param expandVideos Callback that will be called if user requests video solution help.
     * @param takeHint Callback that will be called if user requests a hint.
     * @param skipProblem Callback that will be called if user requests to skip the problem.
     * @param resources The Android resources class for string retrieval.
     * @return The feedback to be displayed.
     */
    ExerciseFeedback incorrectFeedback(
            Resources resources,
            boolean canExpandVideos,
            boolean hasHintsLeft,
            Action0 expandVideos,
            Action0 takeHint,
            Action0 skipProblem);
}
