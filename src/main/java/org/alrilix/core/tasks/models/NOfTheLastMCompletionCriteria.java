/*
 * Criteria met when at least numRequired of the most recent windowSize results are correct, with
 * the factory requiring windowSize >= numRequired > 0.
 */
package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import org.alrilix.core.exercises.models.ProblemResult;


public abstract class NOfTheLastMCompletionCriteria implements ExerciseTaskCompletionCriteria {
    public static NOfTheLastMCompletionCriteria create(int numRequired, int windowSize) {
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        Preconditions.checkArgument(windowSize >= numRequired,
                "Invalid windowSize: " + windowSize + " (numRequired: " + numRequired + ")");
        return new AutoValue_NOfTheLastMCompletionCriteria(numRequired, windowSize);
    }

    @Override
    public abstract int numRequired();

    public abstract int windowSize();

    @Override
    public boolean isSatisfiedBy(ExerciseTask task) {
        List<ProblemResult> history = task.problemResultHistory();
        // The window is the last windowSize results, or the whole history if shorter. For 3 of the
        // last 5 with I,I,C,I,C,C,I, the window is C,I,C,C,I, holding 3 correct, so it passes.
        List<ProblemResult> window = history.subList(Math.max(0, history.size() - windowSize()), history.size());
        return Collections.frequency(window, ProblemResult.CORRECT) >= numRequired();
    }

    @Override
    public CompletionCriteriaType getType() {
        return CompletionCriteriaType.N_OF_THE_LAST_M;
    }
}
