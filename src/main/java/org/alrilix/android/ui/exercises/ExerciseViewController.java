/*
 * Runs one practice-exercise screen. It resolves the exercise from the launch bundle, warms up a
 * WebView controller, builds an ExerciseManager and feeds its streams into ExerciseView, then
 * swaps to a React Native end-of-task screen when the task finishes. The constructor starts
 * everything once the intent and the first UserContentApi resolve, and it runs
 * initializeExerciseManager immediately and again after each retry. initializeExerciseManager and
 * setUpWebViewController meet through mWebViewControllerSubject, so the wiring waits until both a
 * manager and a WebView exist. Errors go one of two ways: recoverable errors show a retry spinner
 * and rebuild the manager, and irrecoverable errors show one dialog that finishes the screen.
 */
package org.alrilix.android.ui.exercises;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.exercises.input.ConfirmingProblemViewController;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.android.ui.utils.AnimationUtils;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.exercises.manager.ExerciseManager;
import org.alrilix.core.exercises.models.ExerciseInput;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ExerciseProblemStatus;
import org.alrilix.core.exercises.models.errors.BaseExerciseException;
import org.alrilix.core.exercises.models.errors.ExerciseInitializationError;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewConsoleErrorException;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewNetworkErrorException;
import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.tasks.models.CompletionCriteria;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;
import org.alrilix.core.tasks.models.PromotionCriteria;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.DeviceInfo;
import org.alrilix.core.util.Iterables;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.util.UserUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the React Native default back-button handler registered in onAttach, and as the
 * back-press handler whose onBackPressed decides whether the exercise consumes the press.
 */
public class ExerciseViewController extends ViewController implements
        DefaultHardwareBackBtnHandler,
        OnBackPressHandler {

    Picasso mPicasso;

    CurrentUserProgressManager mUserProgressManager;
    UserManager mUserManager;
    RecentlyWorkedOnItemMutator mRecentlyWorkedOnItemMutator;
    SendFeedbackApi mSendFeedbackApi;
    Observable<UserContentApi> mUserContentApiObservable;
    InternalPreferences mInternalPreferences;
    InternalPreferences mPreferences;
    DeviceInfo mDeviceInfo;
    WebViewConfigurator mWebViewConfigurator;
    AnalyticsManager mAnalyticsManager;
    PerseusConfig mPerseusConfig;
    ObservableContentDatabase mContentDatabase;
    /**
     * Sent with feedback messages and passed to the end-of-task screen as its language code.
     */
    Locale mCurrentEffectiveLocale;
    KALogger.Factory mLoggerFactory;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.loading_view) ViewGroup mLoadingView;
    @BindView(R.id.error_text) TextView mErrorText;
    @BindView(R.id.loading_retry_spinner) LoadingRetrySpinner mLoadingRetrySpinner;

    @BindView(R.id.exercise_main_contents) ViewGroup mExerciseMainContents;
    @BindView(R.id.exercise_webview_container) ViewGroup mWebViewContainer;

    @BindView(R.id.exercise_view) ExerciseView mExerciseView;

    OAuthConsumerValues mOAuthConsumerValues;
    ApiBaseUrl mApiBaseUrl;

    /**
     * {@link ReactRootView} used to display the end of task view.
     */
    private ReactRootView mEndOfTaskView = null;

    /**
     * Captured when the controller is constructed and passed to the render-completion conversion
     * as this screen's start time once the first problem renders.
     */
    private final long mInitializedTimestampMillis = new Date().getTime();
    /**
     * Starts false and receives true from the retry spinner; initialization runs again on each
     * true. As a BehaviorSubject it replays its latest value to new subscribers, which is why
     * loadData skips one value.
     */
    private final BehaviorSubject<Boolean> mDidRetrySubject = BehaviorSubject.create(false);
    /**
     * Holds the warmed controller once it arrives. It is completed in onDestroy; after that
     * hasWebViewController is false, and a controller that arrives late is destroyed instead of
     * inserted. initializeExerciseManager waits on this subject before wiring the WebView.
     */
    private BehaviorSubject<ExerciseWebViewController> mWebViewControllerSubject =
            BehaviorSubject.create();

    /**
     * Held weakly so this controller does not keep the activity reachable; the constructor and
     * invokeDefaultOnBackPressed cast the referent to MainActivity for React access.
     */
    private final WeakReference<Activity> mHostActivity;
    private final ReactInstanceManager mReactInstanceManager;

    /**
     * Holds the resolved exercise, referrer and topic path. It is null until the constructor's
     * combined subscription fires, and the checkState calls in the helper methods below guard
     * against that.
     */
    private ContentItemIntents.ResolvedValues<Exercise> mIntentValues;

    private final KALogger mLogger;
    private final Optional<NavigationChromeHost> mNavigationChromeHost;

    /**
     * Set when the fatal dialog is scheduled; it blocks a second dialog and suppresses any later
     * recoverable error view.
     */
    private boolean mHasShownIrrecoverableErrorView = false;

    // Null in between calling cleanupExerciseManager and initializeExerciseManager.
    private ExerciseManager mExerciseManager = null;

    /**
     * Collects the subscriptions tied to the current ExerciseManager so they can be dropped
     * together; it is created and cleared alongside mExerciseManager.
     */
    private CompositeSubscription mSubscriptionManager = null;

    /**
     * The host must be a MainActivity with a non-null React instance manager, or the cast or
     * checkNotNull below throws right away. Almost all setup waits until both the exercise intent
     * and a UserContentApi are available, and that setup is bound to mLifecycleBinder.
     */
    public ExerciseViewController(
            Activity hostActivity,
            OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            Bundle intentBundle,
            ExerciseWebViewControllerProvider exerciseWebViewControllerProvider) {
        super(hostActivity, onFinishHandler);

        // Must run first, because mLoggerFactory, mDeviceInfo and the other fields read below are
        // expected to be populated by this call.
        applicationComponent.inject(this);
        mHostActivity = new WeakReference<>(hostActivity);
        mReactInstanceManager = Preconditions.checkNotNull(
                ((MainActivity) mHostActivity.get()).getReactInstanceManager());

        mLogger = mLoggerFactory.createForTagClass(ExerciseViewController.class);

        // The chrome hide and restore requests in onAttach, onDetach and onDestroy apply only when
        // the host supports them; otherwise they are skipped.
        if (hostActivity instanceof NavigationChromeHost) {
            mNavigationChromeHost = Optional.of((NavigationChromeHost) hostActivity);
        } else {
            mNavigationChromeHost = Optional.absent();
        }

        mExerciseView.setDeviceType(mDeviceInfo.deviceSizeInfo().deviceType());

        // Waits for both the resolved intent and the first UserContentApi. first() stops later API
        // emissions from re-running this setup.
        Observable.combineLatest(
                ContentItemIntents.<Exercise>resolveIntent(
                        intentBundle, mContentDatabase, ContentItemKind.EXERCISE),
                mUserContentApiObservable.first(),
                Pair::create)
            .compose(mLifecycleBinder.bindTransformer())
            .subscribe(intentValuesAndUserContentApi -> {
                // Assigning mIntentValues here satisfies the checkState guards in
                // markExerciseAsStarted, fetchNextItemInTutorial and
                // showAlertForRetriableRequestFailed.
                mIntentValues = intentValuesAndUserContentApi.first;
                Exercise exercise = mIntentValues.item();
                UserContentApi userContentApi = intentValuesAndUserContentApi.second;

                // The callback captures this exercise for the feedback request. Success shows a
                // toast on the main thread; failure is only logged as non-fatal and the user sees
                // nothing.
                mExerciseView.setSendFeedbackCallback(message -> {
                    mLogger.i("User submitted feedback with text: " + message);

                    mSendFeedbackApi.sendFeedback(
                            message, exercise, mDeviceInfo.toString(), mCurrentEffectiveLocale)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    ignored -> {
                                        Toast.makeText(
                                                mExerciseView.getContext(),
                                                R.string.feedback_dialog_dismissed_toast,
                                                Toast.LENGTH_LONG)
                                                .show();
                                    },
                                    error -> {
                                        mLogger.nonFatalFailure(new BaseRuntimeException(
                                                "Sending feedback to JIRA failed",
                                                error));
                                    });
                });

                initializeToolbar(exercise);

                ExerciseUtils.markExerciseViewConversion(exercise.getIdentifier(),
                        mIntentValues.referrer(), mAnalyticsManager, false);

                // Add to recently worked on immediately, before the exercise data is loaded.
                Date now = new Date();
                // The empty error handler swallows failures, so failing to record the item never
                // affects the exercise itself.
                mRecentlyWorkedOnItemMutator.createObservableForAddingItem(
                            exercise.getIdentifier(),
                            now,
                            mIntentValues.topicPath())
                        .compose(mLifecycleBinder.bindTransformer())
                        .subscribe(ignored -> { }, error -> { });

                // Warm up WebView for exercise render.
                exerciseWebViewControllerProvider.getWarmController(
                        webViewError -> {
                            // Console errors reported by the WebView are treated as irrecoverable:
                            // they are logged and the closing dialog is shown.
                            showIrrecoverableErrorViewForException(
                                    new ExerciseWebViewConsoleErrorException(
                                        exercise,
                                        webViewError));
                        })
                        .compose(mLifecycleBinder.bindTransformer())
                        .subscribe(
                        exerciseWebViewController -> {
                            // A completed subject means onDestroy already ran, so the late
                            // controller is destroyed rather than attached to a torn-down view.
                            // Otherwise, publishing it unblocks initializeExerciseManager's
                            // wiring, and the WebView is inserted into ExerciseView.
                            if (mWebViewControllerSubject.hasCompleted()) {
                                exerciseWebViewController.onDestroy();
                            } else {
                                mWebViewControllerSubject.onNext(exerciseWebViewController);
                                mExerciseView.insertWebView(
                                        exerciseWebViewController.getWebView(),
                                        exerciseWebViewController);
                            }
                        },
                        error -> {
                            // Failing to get any controller leaves nothing to render, so it is
                            // fatal for the screen.
                            mLogger.e("Failed to warm up WebViewController");
                            showIrrecoverableErrorViewForException(error);
                        });

                // Initialize the exercise manager right away, and again whenever the user retries.
                Observable<Void> triggerInitializationObservable =
                        mDidRetrySubject
                            .filter(didRetry -> didRetry)
                            .compose(ObservableUtils.voidTransformer())
                            .map(didRetry -> (Void) null)
                            .startWith((Void) null);
                // startWith makes initializeExerciseManager run once on subscription, and each
                // later true from the retry spinner runs it again. The spinner sends true only
                // while mExerciseManager is null, which keeps the checkState calls in
                // initializeExerciseManager satisfied.
                triggerInitializationObservable
                        .compose(mLifecycleBinder.bindTransformer())
                        .subscribe(ignored -> {
                            initializeExerciseManager(
                                    exercise,
                                    mIntentValues.topicPath(),
                                    userContentApi);
                        });
        });
    }

    /**
     * Hides the host chrome and resumes the React host with this controller as the default
     * back-button handler, so React Native falls back to invokeDefaultOnBackPressed.
     */
    @Override
    protected void onAttach() {
        super.onAttach();
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestHideChrome();
        }
        mReactInstanceManager.onHostResume(mHostActivity.get(), this);
    }

    /**
     * Restores the chrome before the base class detaches; onDestroy makes the same request.
     */
    @Override
    protected void onDetach() {
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exercise_view_controller;
    }

    /**
     * Sets the toolbar colour, the translated title and a back arrow whose click calls finish().
     */
    private void initializeToolbar(Exercise exercise) {
        Resources resources = mToolbar.getResources();
        mToolbar.setBackgroundColor(resources.getColor(R.color.toolbar_primary_background_color));
        mToolbar.setTitle(exercise.getTranslatedTitle());

        mToolbar.setNavigationIcon(R.drawable.back_light);
        mToolbar.setNavigationContentDescription(R.string.talkback_navbar_back_button);
        mToolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Requires any previous manager and subscription set to have been released by
     * cleanupExerciseManager; otherwise a checkState fails. The manager receives
     * mWebViewControllerSubject mapped to true, so it learns when a WebView exists. The controller
     * itself is wired in setUpWebViewController once the subject emits on the main thread.
     */
    private void initializeExerciseManager(
            Exercise exercise,
            TopicPath topicPath,
            UserContentApi userContentApi) {
        Preconditions.checkState(
                mExerciseManager == null,
                "Exercise manager initialized without being torn down");

        Preconditions.checkState(
                mSubscriptionManager == null,
                "SubscriptionManager should be torn down before reinitializing ExerciseManager");

        mSubscriptionManager = new CompositeSubscription();
        mExerciseManager = ExerciseManager.forPracticeTask(
                exercise,
                topicPath,
                userContentApi,
                mPerseusConfig,
                // Emits once a WebViewController is available.
                mWebViewControllerSubject.map(ignored -> true),
                exerciseError -> {
                    mLogger.e(new BaseExerciseException(exercise, exerciseError));
                    // Posted to the view's queue so teardown and UI changes run on the main
                    // thread. The null check lets only the first error after initialization act:
                    // cleanup nulls the manager, so later errors are only logged. Initialization
                    // errors get the retry view, and all other errors get the closing dialog.
                    mExerciseView.post(() -> {
                        // Make sure manager is still initialized.
                        if (mExerciseManager != null) {
                            cleanupExerciseManager();
                            if (exerciseError instanceof ExerciseInitializationError) {
                                showRecoverableErrorView();
                            } else {
                                showIrrecoverableErrorView();
                            }
                        }
                    });
                },
                mLoggerFactory.createForTagClass(ExerciseManager.class));

        // Takes the user exercise from the initial render data, loads its related Video items,
        // then their preview data. switchMap drops an unfinished fetch when newer data arrives,
        // and bindWhileAttached stops the flow while detached.
        Observable<List<VideoWithPreviewData>> relatedVideosOnAttachObservable = mExerciseManager
                .getInitialTaskRenderDataObservable()
                .map(ExerciseTaskRenderData::userExercise)
                .switchMap(this::fetchRelatedVideos)
                .switchMap(this::fetchPreviewDataForRelatedVideos)

                // Only run this flow when view is attached
                .compose(mLifecycleBinder.bindWhileAttachedTransformer());

        // Added to mSubscriptionManager so a cleanup after an error or before a retry cancels it.
        mSubscriptionManager.add(relatedVideosOnAttachObservable
                // Should never update ExerciseView if view is detached
                .subscribe(mExerciseView::updateRelatedVideoData));

        // Mark the exercise as started only the first time the ExerciseTask is updated.
        mSubscriptionManager.add(mExerciseManager.getExerciseTaskObservable()
                // Drop the initial ExerciseTask.
                .skip(1)
                .take(1)
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(exerciseTask -> {
            // Runs for the second task emission only: skip(1) drops the initial task and take(1)
            // stops after the first update.
            markExerciseAsStarted();
        }));

        // Waits for the finish flag to turn true, pairs it with the latest promotion criteria, and
        // take(1) ensures showEndOfTaskScreen runs once, since its checkState rejects a second
        // call. For example, (false, c) is filtered out and (true, c) triggers the screen.
        mSubscriptionManager.add(
                Observable.combineLatest(
                        mExerciseManager.getFinishTaskObservable(),
                        mExerciseManager.getPromotionCriteria(),
                        Pair::create)
                .filter(pair -> pair.first)
                .take(1)
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(pair -> {
                    showEndOfTaskScreen(pair.second);
                }));

        // Only handle request retry events if the controller is attached.
        mExerciseManager.getRetriableRequestsObservable()
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe(this::showAlertForRetriableRequestFailed);

        // take(1) wires at most one controller per manager. Because the subject is a
        // BehaviorSubject, a manager created on retry receives the already-warm controller
        // immediately.
        mSubscriptionManager.add(mWebViewControllerSubject
                .compose(mLifecycleBinder.bindTransformer())

                // The web view controller may be emitted on a background thread, so set it up
                // on the main thread.
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(webViewController -> {
            setUpWebViewController(exercise, webViewController);
        }));
    }

    /**
     * Connects the controller to the current manager. The manager bridge gets the manager, and the
     * problem view bridge is bound and handed to ExerciseView. Task and problem state, input
     * focus, content height and JavaScript commands are then streamed across before loadData
     * starts rendering. Requires a live manager.
     */
    private void setUpWebViewController(
            Exercise exercise,
            ExerciseWebViewController webViewController) {
        Preconditions.checkState(mExerciseManager != null);

        webViewController.getExerciseManagerBridge().setExerciseManager(mExerciseManager);
        webViewController.bindProblemViewBridge(mLifecycleBinder);

        ConfirmingProblemViewController problemViewController =
                webViewController.getProblemViewBridge();
        mExerciseView.setProblemViewController(problemViewController);

        // Pass task data to ExerciseView for rendering
        Observable.combineLatest(
                mExerciseManager.getExerciseTaskObservable(),
                problemViewController.getProblemStateObservable(),
                Pair::create)
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .scan((previousPair, newPair) -> {
                    ExerciseTask previousExerciseTask = previousPair.first;
                    ExerciseTask newExerciseTask = newPair.first;
                    ExerciseProblemState newProblemState = newPair.second;

                    // Keeps ExerciseView on the last emitted pair while the problem is ANSWERABLE,
                    // the new task's result history is longer, and the state carries no result.
                    // Example: emitted history size 3 and new size 4 with an answerable state and
                    // no result keeps the size-3 pair, and distinctUntilChanged drops the repeat.
                    // scan compares against its own last output, so the held pair stays until a
                    // pair fails one of the three conditions.
                    if (newProblemState.status().equals(ExerciseProblemStatus.ANSWERABLE)
                            && newExerciseTask.problemResultHistory().size() >
                            previousExerciseTask.problemResultHistory().size()
                            && !newProblemState.hasProblemResult()) {
                        return previousPair;
                    }
                    return newPair;
                })
                .distinctUntilChanged()
                .subscribe(pair -> {
                    mExerciseView.updateExerciseTaskData(pair.first, pair.second);
                });

        // Blur the focused input whenever a new problem or check begins.
        problemViewController.getProblemStateObservable()
                .distinctUntilChanged(problemState ->
                        Pair.create(problemState.itemId(), problemState.checkNumber()))
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe(problemState -> {
                    // Reached only when itemId or checkNumber changes, so a new problem or new
                    // check blurs whatever input is focused at that moment. State changes with the
                    // same key do not blur. The blur observable is subscribed with no handlers.
                    if (problemState.focusedInput().isPresent()) {
                        problemViewController.blurFocusedInput(
                                problemState.itemId(),
                                problemState.focusedInput().get().id()).subscribe();
                    }
                });

        problemViewController.getProblemContentHeightObservable()
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(mExerciseView::setProblemContentHeight);

        // Pass JavaScript commands from ExerciseManager to WebViewController for
        // execution.
        mExerciseManager.getJavaScriptCommandObservable()
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(webViewController::executeJavaScriptCommand);

        // Finally, initialize WebView with content.
        loadData(exercise, webViewController);
    }

    /**
     * Initialize JavaScript bridges and send exercise data to WebView.
     */
    private void loadData(
            Exercise exercise,
            ExerciseWebViewController webViewController) {
        // Fails fast if called before the manager exists or before bindProblemViewBridge produced
        // a problem view bridge.
        Preconditions.checkState(
                mExerciseManager != null,
                "ExerciseManager needs to be initialized");

        Preconditions.checkState(
                webViewController.getProblemViewBridge() != null,
                "ProblemViewBridge needs to be initialized");

        // Resets the loading area to the spinner state, clearing any error text left by a previous
        // attempt.
        hideErrorView();
        // Load the OAuth token of the active user session into the web view.
        mUserManager.getActiveUserSession()
                .filter(Optional::isPresent)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ObservableUtils.cacheTransformer(1))
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe(userSession -> {
                    // Only the first present session is used; an absent session makes this wait
                    // rather than send no token.
                    webViewController.setupOAuth(
                            mApiBaseUrl.getUrl(),
                            userSession.get().authToken(),
                            mOAuthConsumerValues);
                });

        // Emits once, on the first true from the bridge; both subscriptions below start from this
        // shared trigger.
        Observable<Boolean> problemRenderedObservable =
                webViewController.getProblemViewBridge().getProblemRenderedObservable()
                    .filter(hasRenderedProblem -> hasRenderedProblem)
                    .take(1);

        // Cross-fades from the loading view to the exercise view on the main thread once a problem
        // has rendered.
        problemRenderedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(ignored -> AnimationUtils.crossFadeViews(mLoadingView, mExerciseView))
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe();

        // Records the render-completion conversion at most once per manager. skip(1) ignores the
        // replayed current retry value, which is already true after an earlier retry, so only a
        // new retry cancels a pending recording. Without it, the second manager's recording would
        // end at once.
        problemRenderedObservable
                .take(1)
                .takeUntil(mDidRetrySubject.skip(1).filter(didRetry -> didRetry))
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(ignored -> {
            ExerciseUtils.markExerciseRenderCompletionConversion(exercise.getIdentifier(),
                    mInitializedTimestampMillis, mAnalyticsManager, false);
        });
    }

    /**
     * Returns true only when a problem is rendered, an input is focused, and ExerciseView
     * dismissed its keypad for that input. Every other path returns false so the host handles
     * back. Current values are read synchronously with toBlocking().first().
     */
    @Override
    public boolean onBackPressed() {
        boolean handled;
        // If WebView is visible, check with Perseus to see if it needs to capture
        // the back button.
        if (mWebViewControllerSubject.hasValue()) {
            ExerciseWebViewController webViewController = mWebViewControllerSubject.getValue();
            if (webViewController.getProblemViewBridge() == null) {
                handled = false;
            } else {
                boolean isProblemShowing =
                    (boolean) webViewController.getProblemViewBridge()
                        .getProblemRenderedObservable()
                        .toBlocking()
                        .first();
                if (!isProblemShowing) {
                    handled = false;
                } else {
                    ExerciseProblemState problemState =
                        webViewController.getProblemViewBridge()
                            .getProblemStateObservable()
                            .toBlocking()
                            .first();
                    Optional<ExerciseInput> exerciseInputOptional = problemState.focusedInput();
                    if (exerciseInputOptional.isPresent()) {
                        handled = mExerciseView.dismissFauxSoftKeypadIfVisible(
                                problemState.itemId(),
                                exerciseInputOptional.get().id());
                    } else {
                        handled = false;
                    }
                }
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * The ids become a set, so duplicate related ids are fetched once. The returned list follows
     * the order of the database result's values.
     */
    final Observable<List<Video>> fetchRelatedVideos(UserExercise userExercise) {
        return mContentDatabase.fetchContentItems(ImmutableSet.copyOf(
                userExercise.relatedVideoIds()))
                .map(contentItems -> Iterables.downcastElements(contentItems.values(), Video.class))
                .map(ImmutableList::copyOf);
    }

    /**
     * An empty input returns an empty list without querying the database. Otherwise one preview
     * lookup covers all ids, and the result keeps relatedVideos' order, pairing each video with
     * the entry under its identifier.
     */
    final Observable<List<VideoWithPreviewData>> fetchPreviewDataForRelatedVideos(
            List<Video> relatedVideos) {
        if (relatedVideos.isEmpty()) {
            return Observable.just(ImmutableList.of());
        }

        return mContentDatabase.fetchContentItemPreviewData(
                FluentIterable.from(relatedVideos)
                    .transform(Video::getIdentifier)
                    .toSet())
            .map(previewData ->
                    FluentIterable.from(relatedVideos)
                        .transform(relatedVideo ->
                                VideoWithPreviewData.create(
                                        relatedVideo,
                                        previewData.get(relatedVideo.getIdentifier())))
                        .toList());
    }

    /**
     * Switches from the exercise problem view to the end of task screen, showing the loading view
     * until the end of task screen fades in.
     */
    private void showEndOfTaskScreen(PromotionCriteria promotionCriteria) {
        // mEndOfTaskView stays set until onDestroy, so this rejects any second end-of-task screen
        // for the controller's lifetime.
        Preconditions.checkState(
                mEndOfTaskView == null,
                "Unexpectedly showing end of task multiple times");

        mEndOfTaskView = new ReactRootView(mView.getContext());
        mExerciseView.setVisibility(View.GONE);

        // Show the loading view while the end of task screen loads.
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
        mLoadingView.setAlpha(1.0f);
        mLoadingView.setVisibility(View.VISIBLE);

        // Added invisible while the loading view is fully opaque, so crossFadeViews can reveal it
        // once the data below arrives.
        mEndOfTaskView.setVisibility(View.INVISIBLE);
        mExerciseMainContents.addView(mEndOfTaskView);

        // first() takes the first combination after all four sources have emitted, so the screen
        // needs completion data, a task, a session value and the next-item lookup. The promotion
        // criteria are the ones captured when the finish flag fired.
        Observable
                .combineLatest(
                        mExerciseManager.getTaskCompletionDataObservable(),
                        mExerciseManager.getExerciseTaskObservable(),
                        mUserManager.getActiveUserSession(),
                        fetchNextItemInTutorial(),
                        EndOfTaskData::create)
                .first()
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(taskData -> {
            TaskCompletionData data = taskData.completionData();
            ExerciseTask exerciseTask = taskData.exerciseTask();
            Optional<ContentItemIdentifiable> nextItem = taskData.nextItem();
            Optional<UserSession> userSessionOptional = taskData.userSession();

            // Passes correct and total answered counts, for example 8 of 10, for ExerciseUtils to
            // judge against the promotion criteria.
            maybeMarkExerciseAsPracticed(
                    data.problemCorrectCount(),
                    data.problemResultHistory().size(),
                    promotionCriteria);

            Bundle launchOptions = new Bundle();
            Bundle currentItemBundle = getContentItemBundle(mIntentValues.item());
            // The current item is offered with the practice-again referrer and the next item, when
            // present, with the next-item referrer; with no next item, nextContentItem is stored
            // as a null bundle.
            currentItemBundle.putString("context", ConversionExtras.Referrer.PRACTICE_AGAIN.name);
            // If there is a next item, send its data to the end of task screen.
            Bundle nextItemBundle = null;
            if (nextItem.isPresent()) {
                nextItemBundle = getContentItemBundle(nextItem.get());
                nextItemBundle.putString("context", ConversionExtras.Referrer.NEXT_ITEM.name);
            }
            launchOptions.putBundle("thisContentItem", currentItemBundle);
            launchOptions.putBundle("nextContentItem", nextItemBundle);
            launchOptions.putBundle("taskData", getTaskCompletionBundle(data, promotionCriteria));
            launchOptions.putString("languageCode", mCurrentEffectiveLocale.getLanguage());
            launchOptions.putString("avatarUri", getAvatarUri(userSessionOptional));
            launchOptions.putString("criteriaType", getCompletionCriteria(exerciseTask));


            // Starts the React component registered under this name, with launchOptions as its
            // initial properties.
            mEndOfTaskView.startReactApplication(
                    mReactInstanceManager,
                    "EndOfTaskViewController",
                    launchOptions);

            AnimationUtils.crossFadeViews(mLoadingView, mEndOfTaskView)
                    .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                    .subscribe();
        });
    }

    /**
     * Gets completion criteria as a string from the ExerciseTask.
     *
     * @return a String describing the completion criteria type
     */
    private String getCompletionCriteria(ExerciseTask exerciseTask) {
        CompletionCriteria criteria = exerciseTask.completionCriteria();
        return criteria.getType().toString();
    }

    /**
     * Gets user avatar URI as a String using the input Optional passed in.
     *
     * @return either user avatar URI or a default avatar PNG URI.
     */
    static String getAvatarUri(Optional<UserSession> userSessionOptional) {
        String avatarUriString;
        // Needs a present, logged-in session whose user has an avatar URL; if any piece is
        // missing, the fixed default is used. A logged-out session that has an avatar still gets
        // the default.
        if (userSessionOptional.isPresent() && userSessionOptional.get().isLoggedIn()
                && userSessionOptional.get().user().avatarUrl().isPresent()) {
            // Actual user avatar.
            HttpUrl avatarUri = userSessionOptional.get().user().avatarUrl().get();
            avatarUriString = UserUtils.getPngAvatarUrl(avatarUri).toString();
        } else {
            // Hardcoded default avatar.
            HttpUrl hardcodedAvatarUri = HttpUrl.parse(
                    "https://cdn.example/images/avatars/aqualine-ultimate.png");
            avatarUriString = hardcodedAvatarUri.toString();
        }

        return avatarUriString;
    }

    /**
     * Fetches the bundle for React Native that includes task completion
     * data and relevant metadata.
     *
     * @param data a TaskCompletionData value object with information for this exercise session.
     * @return a Bundle that can be read from React Native, and passed into the EndOfTaskViewController.
     */
    private Bundle getTaskCompletionBundle(TaskCompletionData data,
            PromotionCriteria promotionCriteria) {
        Bundle taskData = new Bundle();
        Bundle results = new Bundle();
        Bundle energyPoints = new Bundle();

        // Because 100.0 comes first, the arithmetic is in double: 7 correct of 10 answered gives
        // 70.0, where integer division would give 0.
        double percentCorrect = 100.0 * data.problemCorrectCount() / data.problemResultHistory()
                .size();
        results.putDouble("percentCorrect", percentCorrect);
        results.putInt("totalCorrect", data.problemCorrectCount());
        results.putInt("totalAnswered", data.problemResultHistory().size());
        // Passes the number answered so the criteria can report how many correct answers that
        // count needs.
        results.putInt(
                "neededToPass",
                promotionCriteria.minimumNumNeededToMeet(data.problemResultHistory().size()));
        energyPoints.putInt("energyPointsTotal", data.totalPoints());
        energyPoints.putInt("questionPts", data.problemPoints());
        energyPoints.putInt("badgePts", data.badgePoints());
        energyPoints.putInt("badgeCount", data.badgeCount());
        energyPoints.putInt("completionPts", data.bountyPoints());

        // Boolean array representing the answers provided, where true represents
        // a correct response on the problem index.
        boolean[] problemResultArray = data.problemResultArray();
        results.putBooleanArray("problemResultArray", problemResultArray);

        // Add to bundle.
        taskData.putBundle("energyPoints", energyPoints);
        // The returned bundle nests results and energyPoints under these keys, which are the names
        // the React side reads.
        taskData.putBundle("results", results);

        return taskData;
    }

    /**
     * Fetches a Bundle for React Native that describes the content item's kind abbreviation
     * (e.g. "e"), content id and topic path.
     *
     * @param nextContentItem the content item to describe
     * @return a Bundle that can be read from React Native and describes the content item.
     */
    private Bundle getContentItemBundle(ContentItemIdentifiable nextContentItem) {
        Bundle nextItem = new Bundle();
        nextItem.putString(
                "typeAbbreviation",
                nextContentItem.getIdentifier().itemKind().abbreviation);
        nextItem.putString("contentId", nextContentItem.getIdentifier().contentId());
        // The topic path always comes from the launch intent, even when this bundle describes the
        // next item.
        nextItem.putString("topicPathLocationInformation",
                mIntentValues.topicPath().toSerializedString());
        return nextItem;
    }

    private void markExerciseAsStarted() {
        // Fails fast if called before the constructor's subscription resolved the intent.
        Preconditions.checkState(
                mIntentValues != null,
                "ExerciseViewController not yet initialized");

        ContentItemIdentifier contentItemId = mIntentValues.item().getIdentifier();
        ExerciseUtils.markExerciseAsStarted(contentItemId, mUserProgressManager, mLogger);
    }

    private void maybeMarkExerciseAsPracticed(
            int numCorrect,
            int numAttempted,
            PromotionCriteria promotionCriteria) {
        Preconditions.checkState(
                mIntentValues != null,
                "ExerciseViewController not yet initialized");

        ExerciseUtils.maybeMarkExerciseAsPracticed(
                numCorrect,
                numAttempted,
                promotionCriteria,
                mIntentValues.item().getIdentifier(),
                mUserProgressManager,
                mLogger);
    }

    /**
     * @return an observable that emits the next item in the set of unit tutorial items.
     */
    private Observable<Optional<ContentItemIdentifiable>> fetchNextItemInTutorial() {
        Preconditions.checkState(
                mIntentValues != null,
                "ExerciseViewController not fully initialized");

        // Looks up the item after this exercise within the launch topic path.
        return ExerciseUtils.fetchNextItemInTutorial(
                mIntentValues.item().getIdentifier(),
                mIntentValues.topicPath(),
                mContentDatabase);
    }

    private void hideErrorView() {
        mErrorText.setVisibility(View.GONE);
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
    }

    private void showRecoverableErrorView() {
        // Does nothing once the fatal dialog was scheduled. The spinner sends a retry only while
        // no manager exists, so taps during a running attempt are ignored.
        if (!mHasShownIrrecoverableErrorView) {
            mErrorText.setVisibility(View.VISIBLE);
            mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.ERROR);
            mLoadingRetrySpinner.setOnClickListener(view -> {
                if (mExerciseManager == null) {
                    mDidRetrySubject.onNext(true);
                }
            });
        }
    }

    private void showIrrecoverableErrorViewForException(Throwable e) {
        mLogger.e(e);
        showIrrecoverableErrorView();
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the button that finishes the screen.
     * Posting through the main looper lets callers on other threads trigger it.
     */
    private void showIrrecoverableErrorView() {
        if (!mHasShownIrrecoverableErrorView) {
            // Set this before scheduling the failure dialog to avoid concurrency issues with
            // attempting to schedule multiple failure dialogs.
            mHasShownIrrecoverableErrorView = true;

            // Prompt the user with a dialog that closes the exercise. The dialog is posted
            // through a Handler on the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                new AlertDialog.Builder(mView.getContext())
                        .setTitle(R.string.exercise_broken_dialog_title)
                        .setMessage(R.string.exercise_broken_dialog_message)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.okay,
                                (dialog, which) -> {
                                    finish();
                                })
                        .show();
            });
        }
    }

    /**
     * True only between the warm controller's arrival and onDestroy completing the subject.
     */
    private boolean hasWebViewController() {
        return mWebViewControllerSubject.hasValue()
                && !mWebViewControllerSubject.hasCompleted();
    }

    /**
     * Logs every failure with its attempt index, then only logs again if the controller is gone,
     * or otherwise asks the user. Retry rechecks because the controller may be destroyed while the
     * dialog is open; in that case it tears down the manager and shows the fatal dialog. Abort is
     * forwarded only if the controller still exists.
     */
    final void showAlertForRetriableRequestFailed(
            RetriableRequestParameters requestParameters) {
        Preconditions.checkState(
                mIntentValues != null,
                "ExerciseViewController not fully initialized");

        Exercise exercise = mIntentValues.item();
        mLogger.e(new BaseExerciseException(
                exercise,
                "Retriable request failed with attemptIndex='"
                        + requestParameters.attemptIndex()
                        + "'",
                new ExerciseWebViewNetworkErrorException(requestParameters.networkError())));

        // If the WebViewController has been torn down, e.g. because the user navigated away,
        // only log the failure.
        if (!hasWebViewController()) {
            mLogger.nonFatalFailure(new BaseExerciseException(
                    exercise,
                    "Retriable request failed and user navigated away before retry dialog"));
        } else {
            new AlertDialog.Builder(mView.getContext())
            .setTitle(R.string.exercise_network_error_dialog_title)
            .setMessage(R.string.exercise_network_error_dialog_message)
            .setCancelable(false)
            .setPositiveButton(
                    R.string.exercise_network_error_dialog_retry_button,
                    (dialog, which) -> {
                        if (!hasWebViewController()) {
                            cleanupExerciseManager();
                            showIrrecoverableErrorView();
                        } else {
                            mWebViewControllerSubject.getValue().retryRequest(requestParameters);
                        }
                    })
            .setNegativeButton(
                    R.string.exercise_network_error_dialog_abort_button,
                    (dialog, which) -> {
                        if (hasWebViewController()) {
                            mWebViewControllerSubject.getValue().abortRequest(requestParameters);
                        }
                    })
            .show();
        }
    }

    /**
     * Each part is released and nulled only if present, so the error path, the retry dialog and
     * onDestroy can all call this. Subscriptions are dropped before the manager closes, and
     * nulling the manager is what lets the retry spinner request a new one.
     */
    private void cleanupExerciseManager() {
        if (mSubscriptionManager != null) {
            mSubscriptionManager.unsubscribe();
            mSubscriptionManager = null;
        }

        if (mExerciseManager != null) {
            mExerciseManager.close();
            mExerciseManager = null;
        }
    }

    /**
     * Tears down in order: exercise view, React view, manager, then WebView controller. Completing
     * mWebViewControllerSubject afterwards makes hasWebViewController false and makes a late warm
     * controller destroy itself. Completing mDidRetrySubject ends the retry-driven initialization
     * stream.
     */
    @Override
    protected void onDestroy() {
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }

        // Tear down ExerciseChromeView.
        try {
            // A failure here is logged and the rest of the teardown continues.
            mExerciseView.onDestroy();
        } catch (IOException e) {
            mLogger.nonFatalFailure(
                    new BaseRuntimeException("Failed to teardown ExerciseChromeView", e));
        }

        // Unmount the end of task React application, if shown.
        if (mEndOfTaskView != null) {
            mEndOfTaskView.unmountReactApplication();
            mEndOfTaskView = null;
        }

        cleanupExerciseManager();

        if (mWebViewControllerSubject.hasValue()) {
            mWebViewControllerSubject.getValue().onDestroy();
        }
        mWebViewControllerSubject.onCompleted();
        mDidRetrySubject.onCompleted();

        super.onDestroy();
    }

    /**
     * Called by React Native when its JavaScript does not handle back; passes the press to the
     * activity's default handling.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        ((MainActivity) mHostActivity.get()).invokeDefaultOnBackPressed();
    }

    /**
     * Related videos together with the preview data of each, keyed by video identifier.
     */
    @AutoValue
    abstract static class VideosWithPreviews {

        abstract List<Video> videos();

        abstract Map<ContentItemIdentifier, ContentItemPreviewData> previewData();
    }

    /**
     * Holds one emission of showEndOfTaskScreen's combineLatest; AutoValue supplies the fields,
     * equals and hashCode.
     */
    @AutoValue
    public abstract static class EndOfTaskData {

        public abstract TaskCompletionData completionData();

        public abstract ExerciseTask exerciseTask();

        public abstract Optional<UserSession> userSession();

        public abstract Optional<ContentItemIdentifiable> nextItem();

        /**
         * Parameter order matches the four sources in that combineLatest, so the method can be
         * passed as EndOfTaskData::create.
         */
        static EndOfTaskData create(
                TaskCompletionData completionData,
                ExerciseTask exerciseTask,
                Optional<UserSession> userSessionOptional,
                Optional<ContentItemIdentifiable> nextItem) {
            return new AutoValue_ExerciseViewController_EndOfTaskData(
                    completionData, exerciseTask, userSessionOptional, nextItem);
        }
    }
}
