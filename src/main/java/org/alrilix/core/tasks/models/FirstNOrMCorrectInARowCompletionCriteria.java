package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

public abstract class FirstNOrMCorrectInARowCompletionCriteria implements ExerciseTaskCompletionCriteria {
    /**
     * Both counts must be above zero. No order between them is required.
     */
    public static FirstNOrMCorrectInARowCompletionCriteria create(int numFirstRequired, int numRequired) {
        Preconditions.checkArgument(numFirstRequired > 0, "Invalid numFirstRequired: " + numFirstRequired);
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        return new AutoValue_FirstNOrMCorrectInARowCompletionCriteria(numFirstRequired, numRequired);
    }

    public abstract int numFirstRequired();
    @Override
    public abstract int numRequired();
}
