package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

public abstract class NInARowCompletionCriteria implements ExerciseTaskCompletionCriteria {
    /**
     * Rejects zero and negative counts with IllegalArgumentException.
     */
    public static NInARowCompletionCriteria create(int numRequired) {
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        return new AutoValue_NInARowCompletionCriteria(numRequired);
    }

    @Override
    public abstract int numRequired();
}
