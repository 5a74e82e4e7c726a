/*
 * Implements KALogger by forwarding each level method to Logger with a fixed tag, and supplies a
 * factory that builds one such logger per tag. nonFatalFailure only logs the exception at error
 * level and does not throw it.
 */
package org.alrilix.android.logging;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.storage.Strings;

/**
 * KALogger implementation that delegates to Logger
 */
public class AndroidKALogger implements KALogger {

    protected final String mTag;

    public AndroidKALogger(String tag) {
        // The tag is checked by Strings.checkNotEmpty when the logger is built, so a bad tag fails
        // at creation rather than at each log call.
        mTag = Strings.checkNotEmpty(tag);
    }

    public static Factory createFactory() {
        return new Factory() {
            @Override
            public KALogger createForTag(String tag) {
                return new AndroidKALogger(tag);
            }
        };
    }

    @Override public void v(String message, Object... args) {
        Logger.v(mTag, message, args);
    }

    @Override public void d(String message, Object... args) {
        Logger.d(mTag, message, args);
    }

    @Override public void i(String message, Object... args) {
        Logger.i(mTag, message, args);
    }

    @Override public void w(String message, Object... args) {
        Logger.w(mTag, message, args);
    }

    @Override public void e(String message, Object... args) {
        Logger.e(mTag, message, args);
    }

    @Override public void e(Throwable throwable, String message, Object... args) {
        Logger.e(mTag, throwable, message, args);
    }

    public void e(Throwable throwable) {
        // The exception's own message becomes the log message, and the throwable itself goes along
        // through the two-argument error overload.
        e(throwable, throwable.getMessage());
    }

    @Override public void nonFatalFailure(RuntimeException exception) {
        e(exception);
    }
}
