/*
 * Error built from a message alone, with no cause, on top of BaseRuntimeException.
 */
package org.alrilix.android.ui.exercises.input;

import org.alrilix.core.exceptions.BaseRuntimeException;

public final class MyScriptConfigurationError extends BaseRuntimeException {
    public MyScriptConfigurationError(String message) {
        super(message);
    }
}
