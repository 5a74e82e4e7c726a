package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Base class for all errors caused by exercises.
 */
public class BaseExerciseException extends BaseRuntimeException {
    /**
     * Protected, so only subclasses or package code create it. The message is always null.
     */
    protected BaseExerciseException() {
        super(null);
    }
}
