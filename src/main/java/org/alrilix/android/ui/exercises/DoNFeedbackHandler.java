/*
 * Builds feedback tooltips whose wording is drawn at random from string resources, using a new
 * Random on every call. A correct answer gets a congratulating or encouraging title depending on
 * whether it was the first attempt. Its body is picked from progress messages built from how many
 * problems are done and how many are left, and some picks carry a link that runs takeHint. A wrong
 * answer gets a random title and a body linking a help action and a randomly chosen skip phrase.
 */
package org.alrilix.android.ui.exercises;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.SpannableString;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Random;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.SpannableStringUtils;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ExerciseProblemStatus;
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.tasks.models.ExerciseTaskCompletionCriteria;

import rx.functions.Action0;

/**
 * An ExerciseFeedbackHandler that picks randomly among varied success/failure messages based on
 * the problem number and context of the message.
 */
public class DoNFeedbackHandler implements ExerciseFeedbackHandler {

    @Override
    public ExerciseFeedback correctFeedback(
            Resources resources,
            ExerciseProblemState currentState,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory,
            boolean isFirstAttempt,
            Action0 takeHint) {

        // Null arguments fail with NullPointerException before any resource is read.
        Preconditions.checkNotNull(resources);
        Preconditions.checkNotNull(currentState);
        Preconditions.checkNotNull(problemResultHistory);

        Random random = new Random();

        int problemsCompleted = problemResultHistory.size();
        // Counts the problems left against numRequired; for example, 10 required and 3 done gives
        // 7. This value fills the keep-it-up and you-got-it templates.
        int problemsLeft = completionCriteria.numRequired() - problemsCompleted;
        Optional<ExerciseFeedback.TooltipImage> tooltipImage = Optional.of(
                ExerciseFeedback.TooltipImage.STAR);

        // Candidate titles and bodies
        String[] firstTryTitleStrings =
                resources.getStringArray(R.array.exercise_feedback_titles_congrats);
        String[] multipleTriesTitleStrings =
                resources.getStringArray(R.array.exercise_feedback_titles_encouragement);
        // Both titles are drawn up front so any branch below can use one; an empty resource array
        // would make nextInt throw.
        String firstTryTitleString =
                firstTryTitleStrings[random.nextInt(firstTryTitleStrings.length)];
        String multipleTriesTitleString =
                multipleTriesTitleStrings[random.nextInt(multipleTriesTitleStrings.length)];
        String keepItUp = String.format(
                resources.getString(R.string.exercise_feedback_body_keep_it_up),
                problemsLeft);
        String youGotIt = String.format(
                resources.getString(R.string.exercise_feedback_body_you_got_it),
                problemsLeft
        );
        String onward = resources.getString(R.string.exercise_feedback_body_onward);
        // The plural form is chosen by the completed count, which also fills the placeholder.
        String keepGoing = resources.getQuantityString(
                R.plurals.exercise_feedback_body_keep_going,
                problemsCompleted,
                problemsCompleted
        );

        boolean isFirstProblemInTask = problemResultHistory.size() == 1;
        boolean justFinishedTask = currentState.status()
                == ExerciseProblemStatus.READY_FOR_FINISH_TASK;

        String titleString;
        String bodyString;
        // For the first problem of an unfinished task, the title depends on the first attempt and
        // the body is one of the two problems-left messages, with even odds.
        if (!justFinishedTask && isFirstProblemInTask) {
            if (isFirstAttempt) {
                titleString = firstTryTitleString;
            } else {
                titleString = multipleTriesTitleString;
            }
            bodyString = random.nextBoolean() ? keepItUp : youGotIt;
        } else if (isFirstAttempt) {
            titleString = firstTryTitleString;
            String continueString = resources.getString(R.string.exercise_feedback_body_continue);
            String solutionString =
                    resources.getString(R.string.exercise_feedback_body_view_solution);
            String continueTemplate =
                    resources.getString(R.string.exercise_feedback_body_encourage_first);
            String continueFormattedString =
                    String.format(continueTemplate, continueString, solutionString);
            // Only the view-solution phrase inside the formatted text becomes a link to takeHint.
            SpannableString continueStringStyled = SpannableStringUtils.linkifyString(
                    resources,
                    continueFormattedString,
                    Pair.create(solutionString, takeHint));

            if (justFinishedTask) {
                // After the final problem, half the time the linked continue message is returned;
                // otherwise the plain onward message is used.
                if (random.nextBoolean()) {
                    return ExerciseFeedback.create(titleString, continueStringStyled, tooltipImage);
                } else {
                    bodyString = onward;
                }
            } else {
                String[] bodyStrings = {
                        keepItUp, continueFormattedString, keepGoing, onward, youGotIt
                };
                // Each of the five bodies has a one-in-five chance.
                bodyString = bodyStrings[random.nextInt(bodyStrings.length)];

                // The pick is compared by value to detect the continue option, so its linked,
                // styled form is returned instead of plain text.
                if (bodyString.equals(continueFormattedString)) {
                    return ExerciseFeedback.create(titleString, continueStringStyled, tooltipImage);
                }
            }
        } else {
            // Correct, but not on the first attempt and not the first problem of an unfinished
            // task: the title and body are drawn from the encouragement resource arrays.
            String[] titleStrings =
                    resources.getStringArray(R.array.exercise_feedback_titles_encouragement);
            String[] bodyStrings =
                    resources.getStringArray(R.array.exercise_feedback_bodies_encouragement);
            titleString = titleStrings[random.nextInt(titleStrings.length)];
            bodyString = bodyStrings[random.nextInt(bodyStrings.length)];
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
        Random random = new Random();

        String[] titleStrings =
                resources.getStringArray(R.array.exercise_feedback_titles_encouragement_incorrect);
        String[] skipStrings =
                resources.getStringArray(R.array.exercise_feedback_skip_problem_options);
        String skipString = skipStrings[random.nextInt(skipStrings.length)];
        String titleString = titleStrings[random.nextInt(titleStrings.length)];

        String tryAgainString = resources.getString(R.string.exercise_feedback_body_try_again);
        String getHelpString =
                resources.getString(R.string.exercise_feedback_body_get_help_generic);
        String bodyTemplate =
                resources.getString(R.string.exercise_feedback_body_encourage_incorrect);
        // The template's arguments, in order, are the try-again phrase, the help phrase and the
        // skip phrase.
        String bodyFormattedString =
                String.format(bodyTemplate, tryAgainString, getHelpString, skipString);


        // Two links are made: the help phrase, and the skip phrase, which runs skipProblem.
        SpannableString bodyStringStyled = SpannableStringUtils.linkifyString(
                resources,
                bodyFormattedString,
                Pair.create(getHelpString, () -> {
                    // Videos are preferred; with neither videos nor hints left, tapping help does
                    // nothing.
                    if (canExpandVideos) {
                        expandVideos.call();
                    } else if (hasHintsLeft) {
                        takeHint.call();
                    }
                }),
                Pair.create(skipString, skipProblem));

        return ExerciseFeedback.create(
                titleString,
                bodyStringStyled,
                Optional.of(ExerciseFeedback.TooltipImage.TRY_AGAIN));
    }
}
