/*
 * Base class for KALogger decorators. Every logging call, including non-fatal reporting, is passed
 * straight through to a wrapped logger. Subclasses override only the methods they change and call
 * super to forward the rest.
 */
package org.alrilix.core.logging;

import com.google.common.base.Preconditions;

abstract class AbstractLoggerDecorator implements KALogger {
    private final KALogger mLogger;

    protected AbstractLoggerDecorator(KALogger logger) {
        // The null check fails fast at construction, so no forwarding call can reach a null
        // delegate.
        mLogger = Preconditions.checkNotNull(logger);
    }

    @Override
    public void v(String message, Object... args) {
        mLogger.v(message, args);
    }

    @Override
    public void d(String message, Object... args) {
        mLogger.d(message, args);
    }

    @Override
    public void i(String message, Object... args) {
        mLogger.i(message, args);
    }

    @Override
    public void w(String message, Object... args) {
        mLogger.w(message, args);
    }

    @Override
    public void e(String message, Object... args) {
        mLogger.e(message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        mLogger.e(throwable, message, args);
    }

    @Override
    public void nonFatalFailure(RuntimeException e) {
        // Buffering subclasses such as the batching decorator hand their single or grouped
        // exception to the wrapped logger through this method, by calling super.nonFatalFailure.
        mLogger.nonFatalFailure(e);
    }
}
