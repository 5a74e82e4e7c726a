package org.alrilix.core.tasks.models;

import com.google.common.base.Preconditions;

public abstract class NOfTheLastMCompletionCriteria implements ExerciseTaskCompletionCriteria {
    /**
     * windowSize >= numRequired > 0, so windowSize is positive as well. (3, 3) is allowed and (4,
     * 3) is rejected.
     */
    public static NOfTheLastMCompletionCriteria create(int numRequired, int windowSize) {
        Preconditions.checkArgument(numRequired > 0, "Invalid numRequired: " + numRequired);
        Preconditions.checkArgument(windowSize >= numRequired,
                "Invalid windowSize: " + windowSize + " (numRequired: " + numRequired + ")");
        return new AutoValue_NOfTheLastMCompletionCriteria(numRequired, windowSize);
    }

    @Override
    public abstract int numRequired();

    public abstract int windowSize();
}
