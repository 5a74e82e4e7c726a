/*
 * Immutable value for a practice task: id, completion criteria, history of problem results,
 * promotion criteria and whether it is topic based. Instances are never changed in place;
 * appending a result or preparing the task for rendering returns a new instance with the same id
 * and criteria.
 */
package org.alrilix.core.tasks.models;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;

/**
 * A task which is a practice task.
 */
@AutoValue
public abstract class PracticeTask extends ExerciseTask {

    public static PracticeTask create(
            String id,
            ExerciseTaskCompletionCriteria completionCriteria,
            List<ProblemResult> problemResultHistory,
            PromotionCriteria promotionCriteria,
            boolean isTopicBasedTask) {
        // ImmutableList.copyOf keeps later changes to the caller's list from reaching the task.
        ImmutableList<ProblemResult> problemResults = ImmutableList.copyOf(problemResultHistory);
        return new AutoValue_PracticeTask(
                id,
                completionCriteria,
                problemResults,
                promotionCriteria,
                isTopicBasedTask);
    }

    public abstract String id();

    public abstract ExerciseTaskCompletionCriteria completionCriteria();

    public abstract List<ProblemResult> problemResultHistory();

    public abstract PromotionCriteria promotionCriteria();

    public abstract boolean isTopicBasedTask();

    /* package */ PracticeTask cloneAndExtendWithRenderData(boolean isSkillCheck) {
        // For a skill check whose history is longer than one complete run, only the attempts past
        // the last whole multiple of numRequired are kept. For example, with numRequired 5, a
        // history of 12 keeps the last two results (positions 10 and 11), and a history of 10
        // keeps none. Other tasks are copied with their full history.
        if (isSkillCheck &&
            problemResultHistory().size() > completionCriteria().numRequired()) {
            // Trim the history to the attempts after the last complete run
            List<ProblemResult> trimmedHistory = problemResultHistory().subList(
                    problemResultHistory().size() - (problemResultHistory().size() % completionCriteria().numRequired()),
                    problemResultHistory().size());
            return new AutoValue_PracticeTask(id(),
                    completionCriteria(),
                    trimmedHistory,
                    promotionCriteria(),
                    isTopicBasedTask());
        }
        return new AutoValue_PracticeTask(id(),
                completionCriteria(),
                problemResultHistory(),
                promotionCriteria(),
                isTopicBasedTask());
    }

    /**
     * Builds a new history with the result at the end and goes through create, so the original
     * task keeps its own history.
     */
    @Override
    public PracticeTask cloneAndAppendProblemResult(ProblemResult problemResult) {
        return create(
                id(),
                completionCriteria(),
                ImmutableList.<ProblemResult>builder()
                        .addAll(problemResultHistory())
                        .add(problemResult)
                        .build(),
                promotionCriteria(),
                isTopicBasedTask());
    }
}
