/*
 * Criteria met once the history ends in at least numRequired consecutive correct results; the
 * trailing-run count is also shared with FirstNOrMCorrectInARowCompletionCriteria.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;


public abstract class NInARowCompletionCriteria implements ExerciseTaskCompletionCriteria {
    public static NInARowCompletionCriteria create(int numRequired) {
        // Only positive thresholds pass; with zero, an empty history would already satisfy the
        // check below.
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        return new AutoValue_NInARowCompletionCriteria(numRequired);
    }

    @Override
    public abstract int numRequired();

    @Override
    public boolean isSatisfiedBy(ExerciseTask task) {
        return numCorrectInARowAtEnd(task.problemResultHistory()) >= numRequired();
    }

    @Override
    public CompletionCriteriaType getType() {
        return CompletionCriteriaType.N_IN_A_ROW;
    }

    /**
     * The length of the run of correct results that ends the history.
     */
    static int numCorrectInARowAtEnd(List<ProblemResult> history) {
        int count = 0;
        // Walks back from the last result and stops at the first non-correct one; an empty history
        // gives 0, and C,I,C,C gives 2.
        for (int i = history.size() - 1; i >= 0 && history.get(i) == ProblemResult.CORRECT; i--) {
            count++;
        }
        return count;
    }
}
