/*
 * Criteria met either by a perfect start of numFirstRequired correct answers or by a closing run
 * of numRequired correct answers. The factory rejects non-positive thresholds, and isSatisfiedBy
 * reuses the trailing-run count from NInARowCompletionCriteria.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;


public abstract class FirstNOrMCorrectInARowCompletionCriteria implements ExerciseTaskCompletionCriteria {
    public static FirstNOrMCorrectInARowCompletionCriteria create(int numFirstRequired, int numRequired) {
        Preconditions.checkArgument(numFirstRequired > 0, "Invalid numFirstRequired: " + numFirstRequired);
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        return new AutoValue_FirstNOrMCorrectInARowCompletionCriteria(numFirstRequired, numRequired);
    }

    public abstract int numFirstRequired();
    @Override
    public abstract int numRequired();

    /**
     * Met when the first numFirstRequired problems were all correct, or when the last numRequired
     * were.
     */
    @Override
    public boolean isSatisfiedBy(ExerciseTask task) {
        List<ProblemResult> history = task.problemResultHistory();
        boolean firstAllCorrect = history.size() >= numFirstRequired()
                && Collections.frequency(history.subList(0, numFirstRequired()), ProblemResult.CORRECT)
                        == numFirstRequired();
        return firstAllCorrect
                || NInARowCompletionCriteria.numCorrectInARowAtEnd(history) >= numRequired();
    }

    @Override
    public CompletionCriteriaType getType() {
        return CompletionCriteriaType.FIRST_N_OR_M_IN_A_ROW;
    }
}
