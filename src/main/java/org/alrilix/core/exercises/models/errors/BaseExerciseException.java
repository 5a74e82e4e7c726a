/*
 * Base runtime exception for failures in exercises and topic quizzes, whose message names what
 * failed. Exercise constructors prefix the exercise's content id, and TopicQuiz constructors
 * prefix the quiz position key and topic path. The shorter overloads all funnel into the matching
 * three-argument constructor.
 */
package org.alrilix.core.exercises.models.errors;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicQuiz;

/**
 * Base class for all errors caused by exercises.
 */
public class BaseExerciseException extends BaseRuntimeException {
    /**
     * Creates an exception with a null message, available only to subclasses.
     */
    protected BaseExerciseException() {
        super(null);
    }

    public BaseExerciseException(Exercise exercise, String message) {
        this(exercise, message, null);
    }

    public BaseExerciseException(Exercise exercise, Throwable cause) {
        // String.valueOf yields "null" for a null cause, so the message is never null.
        this(exercise, String.valueOf(cause), cause);
    }

    public BaseExerciseException(Exercise exercise, String message, Throwable cause) {
        super("Exercise " + exercise.contentId() + ": " + message, cause);
    }

    public BaseExerciseException(TopicQuiz topicQuiz, String message) {
        this(topicQuiz, message, null);
    }

    public BaseExerciseException(TopicQuiz topicQuiz, Throwable cause) {
        this(topicQuiz, String.valueOf(cause), cause);
    }

    public BaseExerciseException(TopicQuiz topicQuiz, String message, Throwable cause) {
        super("Topic quiz " + topicQuiz.positionKey() + " of " + topicQuiz.topicPath() + ": " + message,
                cause);
    }
}
