package org.alrilix.core.logging;

/**
 * Interface to a logger that knows about both error and non-fatal error conditions.
 */
public interface KALogger {

    void v(String message, Object... args);

    void d(String message, Object... args);

    void i(String message, Object... args);

    void w(String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable t, String message, Object... args);

    /**
     * The throwable's own message is used as the log message.
     */
    default void e(Throwable t) {
        e(t, t.getMessage());
    }


    /**
     * Reports a failure without throwing it. BatchingNonFatalsLoggerDecorator may group several of
     * these before they reach the wrapped logger.
     */
    void nonFatalFailure(RuntimeException t);


    abstract class Factory {
        /**
         * Create a KALogger for a particular tag.
         *
         * Most implementations of KALogger and generally the preferred way is to initialize a
         * logger with a name that identifies what area that it's logging for (often, a class
         * name).
         * @param tag the identifier for the area in the application that you're logging for. For
         *            example, class name.
         * @return a new KALogger initialized with that tag.
         */
        public abstract KALogger createForTag(String tag);

        /**
         * Create a KALogger for a particular tag, derived from tagClass's simple name.
         */
        public final KALogger createForTagClass(Class<?> tagClass) {
            // Classes with the same simple name in different packages share a tag. An anonymous
            // class yields an empty simple name.
            return createForTag(tagClass.getSimpleName());
        }
    }
}
