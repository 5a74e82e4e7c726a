package org.alrilix.android.logging;

import org.alrilix.android.logging.trees.CrashReportingTree;

import timber.log.Timber;

/**
 * Static logging facade over Timber. Messages are formatted with their args only when args are
 * given.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Debug builds log everything to logcat; release builds keep INFO and above and report them to
     * crash reporting. Replaces any trees planted before.
     */
    public static void initLogging(boolean isDebug) {
        Timber.uprootAll();
        Timber.plant(isDebug ? new Timber.DebugTree() : new CrashReportingTree());
    }

    public static void v(String tag, String message, Object... args) {
        Timber.tag(tag).v(message, args);
    }

    public static void d(String tag, String message, Object... args) {
        Timber.tag(tag).d(message, args);
    }

    public static void d(String tag, Throwable throwable, String message, Object... args) {
        Timber.tag(tag).d(throwable, message, args);
    }

    public static void i(String tag, String message, Object... args) {
        Timber.tag(tag).i(message, args);
    }

    public static void w(String tag, String message, Object... args) {
        Timber.tag(tag).w(message, args);
    }

    public static void e(String tag, String message, Object... args) {
        Timber.tag(tag).e(message, args);
    }

    public static void e(String tag, Throwable throwable, String message, Object... args) {
        Timber.tag(tag).e(throwable, message, args);
    }
}
