/*
 * Completion criteria for exercise tasks, each exposing a numRequired threshold.
 */
package org.alrilix.core.tasks.models;

public interface ExerciseTaskCompletionCriteria extends CompletionCriteria<ExerciseTask> {
    public int numRequired();
}
