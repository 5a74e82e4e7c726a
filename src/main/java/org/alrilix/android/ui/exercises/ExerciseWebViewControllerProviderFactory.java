package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;

/**
 * Creates ExerciseWebViewControllerProviders.
 */
public final class ExerciseWebViewControllerProviderFactory {

    private final WebViewConfigurator mWebViewConfigurator;
    private final KALogger.Factory mLoggerFactory;
    private final ConnectivityMonitor mConnectivityMonitor;

    /**
     * Holds the dependencies shared by every provider it creates.
     */
    public ExerciseWebViewControllerProviderFactory(
            WebViewConfigurator webViewConfigurator,
            KALogger.Factory loggerFactory,
            ConnectivityMonitor connectivityMonitor) {
        mWebViewConfigurator = checkNotNull(webViewConfigurator);
        mLoggerFactory = checkNotNull(loggerFactory);
        mConnectivityMonitor = checkNotNull(connectivityMonitor);
    }

    /**
     * Creates a new Provider with some necessary parameters.
     *
     * @param activity The Activity on which
     *     this provider will be used, used as the context
     *     parameter in creating the WebView.
     * @param internalPreferences Passed on to the created provider
     */
    public ExerciseWebViewControllerProvider providerForActivity(
            Activity activity,
            InternalPreferences internalPreferences) {
        // Each call returns a new provider. That provider subscribes to connectivity, posts a
        // delayed setup and keeps the activity as its WebView context, so the caller should close
        // it when done.
        return new ExerciseWebViewControllerProvider(
                mWebViewConfigurator,
                activity,
                internalPreferences,
                mLoggerFactory,
                mConnectivityMonitor);
    }
}
