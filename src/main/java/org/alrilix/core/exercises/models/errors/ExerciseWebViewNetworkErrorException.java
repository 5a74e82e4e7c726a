package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Extends BaseRuntimeException directly, so catching BaseExerciseException does not catch this.
 */
public class ExerciseWebViewNetworkErrorException extends BaseRuntimeException {

    protected ExerciseWebViewNetworkErrorException() {
        super(null);
    }

}
