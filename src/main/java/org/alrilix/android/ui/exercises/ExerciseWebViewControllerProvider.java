package org.alrilix.android.ui.exercises;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.common.base.Optional;

import java.io.Closeable;

import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewError;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Keeps an {@link ExerciseWebViewController} warmed up in the background. When a controller is
 * requested via {@link #getWarmController(Action1)} the prepared one is handed out and the next
 * {@link ExerciseWebViewController} begins loading its template in the background.
 */
public class ExerciseWebViewControllerProvider implements Closeable {

    private final Context mContext;
    private final WebViewConfigurator mWebViewConfigurator;
    private final InternalPreferences mInternalPreferences;
    private final KALogger.Factory mLoggerFactory;
    private final KALogger mLogger;
    private Subscription mMonitorSubscription;
    private final Handler mHandler = new Handler();

    /**
     * The controller being warmed up. Every call to setupNewSystem replaces it without destroying
     * the old one, so the old one must already be handed out or destroyed.
     */
    private ExerciseWebViewController mCurrentController = null;
    /**
     * Emits mCurrentController once it has initialized. It is replaced together with
     * mCurrentController, so the two always refer to the same controller.
     */
    private Observable<ExerciseWebViewController> mCurrentObservable;
    /**
     * Holds the latest warm-up error until getWarmController passes it to a handler or a reconnect
     * rebuilds the controller.
     */
    private Optional<ExerciseWebViewError> mSavedErrorOptional = Optional.absent();
    /**
     * Ensures the first system is set up only once, whether by the delayed post or by an early
     * request.
     */
    private boolean mFirstSystemHasBeenSetUp = false;

    /**
     * @param webViewConfigurator For initializing new WebViews for the controllers
     * @param context Context in which to create the WebViews that will be put into controllers
     * @param internalPreferences Passed on to the created controllers
     * @param loggerFactory A logger to track and report debugging information
     * @param connectivityMonitor Allows monitoring of network connectivity, used to reload
     *     exercises when the network is reconnected
     */
    public ExerciseWebViewControllerProvider(
            WebViewConfigurator webViewConfigurator,
            Context context,
            InternalPreferences internalPreferences,
            KALogger.Factory loggerFactory,
            ConnectivityMonitor connectivityMonitor) {
        mWebViewConfigurator = checkNotNull(webViewConfigurator);
        mContext = checkNotNull(context);
        mInternalPreferences = checkNotNull(internalPreferences);
        mLoggerFactory = checkNotNull(loggerFactory);
        mLogger = loggerFactory.createForTagClass(ExerciseWebViewControllerProvider.class);

        // Only a change into the online state triggers this. Repeated online values are dropped,
        // and this runs on the main thread because it destroys and creates WebViews.
        mMonitorSubscription = connectivityMonitor.getConnectivityObservable()
                .distinctUntilChanged()
                .filter(ConnectivityMonitor.Connectivity::isOnline)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    // Before the first setup there is no controller to rebuild.
                    if (mFirstSystemHasBeenSetUp) {
                        checkNotNull(
                                mCurrentController,
                                "Controller should be initialized after setting up system");

                        // A controller that warmed up without error is kept. Only a failed warm-up
                        // is rebuilt once the network is back.
                        if (mSavedErrorOptional.isPresent() ||
                                mCurrentController.getInitializationError().isPresent()) {
                            mSavedErrorOptional = Optional.absent();
                            // This only touches the queued controller. Ones already returned by
                            // getWarmController are not affected.
                            mCurrentController.onDestroy();
                            setupNewSystem();
                        }
                    }
                });

        // The first system is set up after a short delay; later ones are set up
        // when a controller is requested.
        mHandler.postDelayed(() -> setUpFirstSystem(), 1000L);
    }

    /**
     * Safe to call twice: whichever of the delayed post and getWarmController runs second does
     * nothing.
     */
    private void setUpFirstSystem() {
        if (!mFirstSystemHasBeenSetUp) {
            mFirstSystemHasBeenSetUp = true;
            setupNewSystem();
        }
    }

    private void setupNewSystem() {
        ObservableWebView webView = new ObservableWebView(mContext);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ExerciseWebViewController newController = new ExerciseWebViewController(
                webView,
                mWebViewConfigurator,
                exerciseWebViewError -> {
                    // We have to save the error here, because the handler on the controller
                    // won't be set up to listen to it at this point.
                    if (mSavedErrorOptional.isPresent()) {
                        // Only the most recent error is kept.
                        mLogger.w("Dropping webview prewarm error");
                    }
                    mSavedErrorOptional = Optional.of(exerciseWebViewError);
                },
                mInternalPreferences,
                mLoggerFactory);
        mCurrentController = newController;
        // The stored observable emits only for a true initialization value, so it stays silent
        // until loading succeeds.
        newController.loadExerciseTemplate();

        // This is the observable that returns the next controller to the
        // activity when it asks for it;
        mCurrentObservable = newController.getInitializationObservable()
                .filter(initialized -> initialized)
                .map(ignored -> newController);
    }

    /**
     * Hands out the warmed-up controller and starts preparing the next one.
     * Passes on any error saved during warm-up to the given handler.
     */
    public Observable<ExerciseWebViewController> getWarmController(
            Action1<ExerciseWebViewError> onConsoleErrorHandler) {
        // A request arriving before the delayed post sets up the first system now.
        if (!mFirstSystemHasBeenSetUp) {
            setUpFirstSystem();
        }
        checkNotNull(
                mCurrentController,
                "Controller should be initialized after setting up system");

        // Drop the error that we are working with in the saved version, since
        // we are passing it off to the activity.
        if (mSavedErrorOptional.isPresent()) {
            // The saved error is delivered synchronously before this method returns.
            onConsoleErrorHandler.call(
                    mSavedErrorOptional.get());
            mSavedErrorOptional = Optional.absent();
        }
        // Later errors go straight to the handler. This must happen before setupNewSystem below
        // swaps mCurrentController for the next one.
        mCurrentController.setOnConsoleErrorHandler(onConsoleErrorHandler);

        // Grab the one that we had queued up.
        Observable<ExerciseWebViewController> retVal = mCurrentObservable;

        // Queue up the next one.
        setupNewSystem();

        // Hand off the one to the activity
        return retVal;
    }

    @Override
    public void close() {
        // Unsubscribing first stops a reconnect from building a new controller after the queued
        // one is destroyed.
        mMonitorSubscription.unsubscribe();
        mHandler.removeCallbacksAndMessages(null);

        // Null if close is called twice. Controllers already handed out are not destroyed here.
        if (mCurrentController != null) {
            mCurrentController.onDestroy();
            mCurrentController = null;
        }
    }
}
