package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Error for when an exercise fails during initialization. This is a fatal error for the exercise
 * that the user will not be able to recover from.
 */
public class ExerciseInitializationError extends BaseRuntimeException {
    /**
     * Protected constructor, so only subclasses or package code create it, always with a null
     * message.
     */
    protected ExerciseInitializationError() {
        super(null);
    }

    public ExerciseInitializationError(String message) {
        super(message);
    }

    public ExerciseInitializationError(String message, Throwable cause) {
        super(message, cause);
    }
}
