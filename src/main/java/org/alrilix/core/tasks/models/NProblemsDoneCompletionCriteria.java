/*
 * Criteria met once the task has at least numRequired results of any kind, correct or not, counted
 * through numAttempted.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

public abstract class NProblemsDoneCompletionCriteria implements ExerciseTaskCompletionCriteria {
    public static NProblemsDoneCompletionCriteria create(int numRequired) {
        // Zero is refused; with it, even a task with no attempts would count as complete.
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        return new AutoValue_NProblemsDoneCompletionCriteria(numRequired);
    }

    @Override
    public abstract int numRequired();

    @Override
    public boolean isSatisfiedBy(ExerciseTask task) {
        return task.numAttempted() >= numRequired();
    }

    @Override
    public CompletionCriteriaType getType() {
        return CompletionCriteriaType.N_DONE;
    }
}
