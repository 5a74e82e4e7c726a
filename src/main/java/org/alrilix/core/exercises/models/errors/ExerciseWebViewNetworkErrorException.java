/*
 * Runtime exception for a network failure inside the exercise WebView, joining the text status and
 * thrown error into its message; it carries no exercise or quiz prefix.
 */
package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.exceptions.BaseRuntimeException;

public class ExerciseWebViewNetworkErrorException extends BaseRuntimeException {

    protected ExerciseWebViewNetworkErrorException() {
        super(null);
    }

    public ExerciseWebViewNetworkErrorException(NetworkError networkError) {
        super("Network error in exercise WebView: " + networkError.textStatus() + ", "
                + networkError.errorThrown());
    }

}
