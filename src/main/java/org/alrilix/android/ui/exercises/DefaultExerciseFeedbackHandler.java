/*
 * Builds feedback tooltips for exercise answers with fixed wording. After a correct answer it
 * picks a title and body based on three things: whether this is the task's first problem, whether
 * the task just finished, and whether the answer came on the first attempt. On the first problem,
 * the body describes the task's completion criteria through formatCompletionCriteria. After a
 * wrong answer it offers a tappable help link that expands videos or takes a hint, or shows only a
 * title when neither is available.
 */
package org.alrilix.android.ui.exercises;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.SpannableString;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.SpannableStringUtils;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ExerciseProblemStatus;
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.tasks.models.ExerciseTaskCompletionCriteria;
import org.alrilix.core.tasks.models.FirstNOrMCorrectInARowCompletionCriteria;
import org.alrilix.core.tasks.models.NOfTheLastMCompletionCriteria;

import rx.functions.Action0;

/**
 * The default ExerciseFeedbackHandler.  This handler prints generic or shortened success/failure
 * messages based on the problem number and context of the message.
 */
public class DefaultExerciseFeedbackHandler implements ExerciseFeedbackHandler {

    @Override
    public ExerciseFeedback correctFeedback(
            Resources resources,
            ExerciseProblemState currentState,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory,
            boolean isFirstAttempt,
            Action0 takeHint) {
        // A history of exactly one result means the problem just answered is the first one
        // recorded for the task.
        boolean isFirstProblemInTask = problemResultHistory.size() == 1;
        boolean justFinishedTask = currentState.status() == ExerciseProblemStatus.READY_FOR_FINISH_TASK;
        Optional<ExerciseFeedback.TooltipImage> tooltipImage = Optional.of(
                ExerciseFeedback.TooltipImage.STAR);

        String titleString;
        String bodyString;
        // Three branches: the first problem of an unfinished task, then every other case except a
        // first-attempt finish, then the first-attempt finish itself.
        if (!justFinishedTask && isFirstProblemInTask) {
            if (isFirstAttempt) {
                titleString = resources.getString(R.string.exercise_feedback_title_encourage_first);
            } else {
                titleString = resources.getString(R.string.exercise_feedback_title_start_not_first);
            }
            // At the start of the task, the body tells the learner what the task requires, such as
            // how many correct answers in a row.
            bodyString = formatCompletionCriteria(resources, completionCriteria, problemResultHistory);
        } else if (!justFinishedTask || !isFirstAttempt) {
            String title = resources.getString(R.string.exercise_feedback_title_encourage_first);
            // The whole body is the hint text and is linked in full, so tapping anywhere on it
            // runs takeHint. This branch returns directly because its body is already styled.
            SpannableString bodyStringStyled = SpannableStringUtils.linkifyString(
                    resources,
                    resources.getString(R.string.exercise_feedback_body_task_hint),
                    Pair.create(resources.getString(R.string.exercise_feedback_body_task_hint), takeHint));
            return ExerciseFeedback.create(title, bodyStringStyled, tooltipImage);
        } else {
            // Reached only when the task just finished and the answer was correct on the first
            // attempt.
            titleString = resources.getString(R.string.exercise_feedback_title_start_first);
            bodyString = resources.getString(R.string.exercise_feedback_body_start_first);
        }
        return ExerciseFeedback.create(titleString, new SpannableString(bodyString), tooltipImage);
    }

    @Override
    public ExerciseFeedback incorrectFeedback(
            Resources resources,
            boolean canExpandVideos,
            boolean hasHintsLeft,
            Action0 expandVideos,
            Action0 takeHint,
            Action0 skipProblem) {
        Optional<ExerciseFeedback.TooltipImage> tooltipImage = Optional.of(
                ExerciseFeedback.TooltipImage.TRY_AGAIN);

        // With no hints and no videos there is nothing to link, so the body is empty.
        if (!hasHintsLeft && !canExpandVideos) {
            return ExerciseFeedback.create(
                    resources.getString(R.string.exercise_feedback_title_incorrect),
                    new SpannableString(""),
                    tooltipImage);
        }

        String stuck = resources.getString(R.string.exercise_feedback_body_stuck);
        String getHelpString;
        // The help wording names both options, only videos, or only a hint. The last case implies
        // hints remain, because the early return already handled the no-help case.
        if (canExpandVideos && hasHintsLeft) {
            getHelpString = resources.getString(R.string.exercise_feedback_body_get_help_all);
        } else if (canExpandVideos) {
            getHelpString = resources.getString(R.string.exercise_feedback_body_get_help_video);
        } else {
            getHelpString = resources.getString(R.string.exercise_feedback_body_get_help_hint);
        }
        String helpTemplate = resources.getString(R.string.exercise_feedback_body_help_options);
        // The template takes the stuck message and then the help phrase as its two format
        // arguments.
        String helpFormattedString = String.format(helpTemplate, stuck, getHelpString);
        SpannableString bodyStringStyled = SpannableStringUtils.linkifyString(
                resources,
                helpFormattedString,
                Pair.create(getHelpString, () -> {
                    // Videos win when both are available, so a tap never takes a hint while videos
                    // can be expanded.
                    if (canExpandVideos) {
                        expandVideos.call();
                    } else {
                        takeHint.call();
                    }
                }));

        return ExerciseFeedback.create(
                resources.getString(R.string.exercise_feedback_title_incorrect),
                bodyStringStyled,
                tooltipImage);
    }

    /**
     * Converts a completion criteria into a user-facing rendering.
     *
     * @param resources      a handle to application resources
     * @param completionCriteria the criteria that should be formatted
     * @param problemResultHistory list of problem results from the history
     * @return a formatted string
     */
    static String formatCompletionCriteria(
            Resources resources,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory) {
        // Each criteria type maps to a plural or plain string resource. Plural lookups pass the
        // count twice: once to select the grammatical form and once to fill the placeholder.
        switch (completionCriteria.getType()) {
            case N_IN_A_ROW:
                return resources.getQuantityString(
                        R.plurals.completion_criteria_string_correct_in_a_row,
                        completionCriteria.numRequired(),
                        completionCriteria.numRequired());

            case N_DONE:
                return resources.getQuantityString(
                        R.plurals.completion_criteria_string_exercises_total,
                        completionCriteria.numRequired(),
                        completionCriteria.numRequired());

            case FIRST_N_OR_M_IN_A_ROW:
                int numFirstRequired =
                        ((FirstNOrMCorrectInARowCompletionCriteria) completionCriteria)
                                .numFirstRequired();
                int numRequired = completionCriteria.numRequired();

                // The next-N phrasing is used only while numFirstRequired is below numRequired and
                // every result so far is correct; otherwise the in-a-row phrasing with numRequired
                // is used. Example: numFirstRequired 5, numRequired 10 and a history of two
                // correct results give numLeft 3.
                boolean hasDegenerateCriteria = numFirstRequired >= numRequired;
                boolean hasAnyIncorrect = Iterables.any(
                        problemResultHistory,
                        (result) -> result != ProblemResult.CORRECT);

                if (hasDegenerateCriteria || hasAnyIncorrect) {
                    // Fall back to the default in-a-row criteria.
                    return resources.getQuantityString(
                            R.plurals.completion_criteria_string_correct_in_a_row,
                            completionCriteria.numRequired(),
                            completionCriteria.numRequired());
                } else {
                    int numLeft = numFirstRequired - problemResultHistory.size();
                    // Throws IllegalStateException once the history already covers
                    // numFirstRequired results; for example, five correct results with
                    // numFirstRequired 5 give numLeft 0.
                    Preconditions.checkState(
                            numLeft > 0,
                            "Attempting to format a CC with invalid values.");
                    return resources.getQuantityString(
                            R.plurals.completion_criteria_string_next_n_problems,
                            numLeft,
                            numLeft);
                }

            case N_OF_THE_LAST_M:
                // Formats the required count and the window size into one string resource; the
                // cast relies on the type tag matching the object's class.
                return resources.getString(
                        R.string.completion_criteria_string_n_of_the_last_m,
                        completionCriteria.numRequired(),
                        ((NOfTheLastMCompletionCriteria) completionCriteria).windowSize());

            default:
                // Any other type value raises IllegalArgumentException.
                throw new IllegalArgumentException("Unrecognized type: " + completionCriteria);
        }
    }
}
