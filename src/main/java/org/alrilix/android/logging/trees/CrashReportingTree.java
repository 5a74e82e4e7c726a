/*
 * A Timber tree that drops messages below INFO, prints the rest to logcat, adds each one as a
 * Sentry breadcrumb, and sends about one in twenty error-level exceptions to Sentry.
 */
package org.alrilix.android.logging.trees;

import android.util.Log;

import io.sentry.Sentry;

import timber.log.Timber;

public final class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority >= Log.INFO) {
            // Log info, warnings and errors to logcat
            Log.println(
                priority,
                tag,
                message);

            Sentry.addBreadcrumb(tag + ": " + message);
            // sample exceptions to Sentry
            if (t != null && priority >= Log.ERROR) {
                // Math.random() lies in [0, 1), so roughly 5% of qualifying exceptions are
                // captured.
                if (Math.random() < 0.05) {
                    Sentry.captureException(t);
                }
            }
        }
    }
}
