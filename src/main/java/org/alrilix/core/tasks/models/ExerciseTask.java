package org.alrilix.core.tasks.models;

import java.util.Collections;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;

/**
 * A task made of exercise problems, with the results of the problems done so far.
 */
public abstract class ExerciseTask extends Task {
    public abstract String id();

    public abstract ExerciseTaskCompletionCriteria completionCriteria();

    public abstract List<ProblemResult> problemResultHistory();

    public abstract PromotionCriteria promotionCriteria();

    public abstract boolean isTopicBasedTask();

    /**
     * A copy of this task with one more result at the end of its history.
     */
    public abstract ExerciseTask cloneAndAppendProblemResult(ProblemResult problemResult);

    public int numAttempted() {
        return problemResultHistory().size();
    }

    public int numCorrect() {
        return Collections.frequency(problemResultHistory(), ProblemResult.CORRECT);
    }

    /**
     * Whether a correct answer to the next problem meets the completion criteria.
     */
    public boolean successWillFinishTask() {
        return completionCriteria().isSatisfiedBy(cloneAndAppendProblemResult(ProblemResult.CORRECT));
    }

    /**
     * Whether a wrong answer to the next problem meets the completion criteria.
     */
    public boolean failureWillFinishTask() {
        return completionCriteria().isSatisfiedBy(cloneAndAppendProblemResult(ProblemResult.INCORRECT));
    }
}
