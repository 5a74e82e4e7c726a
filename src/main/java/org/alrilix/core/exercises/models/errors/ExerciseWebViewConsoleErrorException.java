package org.alrilix.core.exercises.models.errors;

/**
 * Error that indicates some exception occurred in the webview.
 */
public class ExerciseWebViewConsoleErrorException extends BaseExerciseException {
}
