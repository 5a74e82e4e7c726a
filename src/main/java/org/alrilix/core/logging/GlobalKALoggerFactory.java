package org.alrilix.core.logging;

import com.google.common.base.Preconditions;

/**
 * Provides a single global (but swappable) implementation of KALogger.Factory.
 */
public class GlobalKALoggerFactory {
    /**
     * volatile makes a factory set on one thread visible to readers on others.
     */
    private static volatile KALogger.Factory sLoggerFactory = null;

    /**
     * Interested clients should initialize this as early as possible so that there's a logger
     * available to any new clients.
     */
    public static void init(KALogger.Factory loggerFactory) {
        Preconditions.checkNotNull(loggerFactory);
        // init may only be called once. A second call throws IllegalStateException.
        Preconditions.checkState(sLoggerFactory == null);
        sLoggerFactory = loggerFactory;
    }

    public static KALogger.Factory get() {
        // Calling this before init throws IllegalStateException.
        Preconditions.checkState(sLoggerFactory != null);
        return sLoggerFactory;
    }

    public static KALogger loggerForTagClass(Class<?> tagClass) {
        return get().createForTagClass(tagClass);
    }
}
