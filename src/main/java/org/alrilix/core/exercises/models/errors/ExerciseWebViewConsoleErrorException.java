/*
 * Turns a console error reported by the exercise WebView into an exercise or topic quiz exception.
 * describe formats the message, source id and line number, for example WebView error 'x' at
 * a.js:12, and the base class then adds the exercise or quiz prefix.
 */
package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicQuiz;

/**
 * Error that indicates some exception occurred in the webview.
 */
public class ExerciseWebViewConsoleErrorException extends BaseExerciseException {
    public ExerciseWebViewConsoleErrorException(Exercise exercise, ExerciseWebViewError error) {
        super(exercise, describe(error));
    }

    public ExerciseWebViewConsoleErrorException(TopicQuiz topicQuiz, ExerciseWebViewError error) {
        super(topicQuiz, describe(error));
    }

    private static String describe(ExerciseWebViewError error) {
        return "WebView error '" + error.message() + "' at " + error.sourceId() + ":" + error.lineNumber();
    }
}
