/*
 * Runs a topic quiz screen. The constructor resolves the quiz from its arguments, waits for the
 * first UserContentApi, sets up the toolbar and analytics, and warms an exercise web view
 * controller, which it publishes through a BehaviorSubject. An ExerciseManager is built once at
 * start and again after each retry. Its subscriptions sit in a CompositeSubscription that is torn
 * down with it, and setUpWebViewController wires it to the web view once one is available. When
 * the task reports completion, a React Native root view shows the end-of-task screen with a
 * results bundle. Initialization errors offer a retry spinner, other errors raise one modal dialog
 * that closes the screen, and onDestroy releases everything and completes both subjects.
 */
package org.alrilix.android.ui.exercises;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.ReactNativeProgressModule;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.TopicQuizIntents;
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
import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.exercises.models.errors.BaseExerciseException;
import org.alrilix.core.exercises.models.errors.ExerciseInitializationError;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewConsoleErrorException;
import org.alrilix.core.exercises.models.errors.ExerciseWebViewNetworkErrorException;
import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.net.api.UserContentApi;
import org.alrilix.core.net.oauth.OAuthConsumerValues;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.ExerciseTaskRenderData;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.tasks.models.UserExercise;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicQuiz;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.DeviceInfo;
import org.alrilix.core.util.Iterables;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements React Native's back-button fallback, so presses the JavaScript side does not consume
 * come back through invokeDefaultOnBackPressed, and the app's own back-press hook, which dismisses
 * the faux keypad.
 */
public class TopicQuizViewController extends ViewController
        implements
            DefaultHardwareBackBtnHandler,
            OnBackPressHandler {
    /**
     * Bound to the view carrying the layout's own id and used as the loading overlay; it is
     * cross-faded out when the first problem renders and shown again while the end screen loads.
     */
    @BindView(R.id.topic_quiz_view_controller) ViewGroup mLoadingView;
    @BindView(R.id.ka_toolbar) Toolbar mToolbar;
    @BindView(R.id.exercise_webview_container) ViewGroup mWebViewContainer;
    @BindView(R.id.exercise_main_contents) ViewGroup mExerciseMainContents;
    @BindView(R.id.exercise_view) ExerciseView mExerciseView;
    @BindView(R.id.error_retry_loading_text_view) TextView mErrorText;
    @BindView(R.id.loading_retry_spinner) LoadingRetrySpinner mLoadingRetrySpinner;

    /**
     * These package-visible fields are filled by applicationComponent.inject(this) in the
     * constructor. That is why injection comes first: the logger factory, device info and API
     * observable are read immediately afterwards.
     */
    ObservableContentDatabase mContentDatabase;
    DeviceInfo mDeviceInfo;
    SendFeedbackApi mSendFeedbackApi;
    UserManager mUserManager;
    AnalyticsManager mAnalyticsManager;
    KALogger.Factory mLoggerFactory;
    Observable<UserContentApi> mUserContentApiObservable;
    Locale mCurrentEffectiveLocale;
    PerseusConfig mPerseusConfig;
    ApiBaseUrl mApiBaseUrl;
    OAuthConsumerValues mOAuthConsumerValues;

    /**
     * The host activity is held weakly, and get() is dereferenced in the constructor, onAttach and
     * invokeDefaultOnBackPressed, so those paths expect the activity to still be reachable.
     */
    private final WeakReference<Activity> mHostActivity;
    /**
     * Comes from the host activity, which must be a MainActivity. The cast in the constructor
     * throws ClassCastException for any other host, and checkNotNull fails if no manager exists
     * yet.
     */
    private final ReactInstanceManager mReactInstanceManager;

    /**
     * Created by showEndOfTaskScreen and unmounted in onDestroy. A non-null value means the end
     * screen has started, which showEndOfTaskScreen checks so that it runs only once.
     */
    private ReactRootView mEndOfTaskView = null;
    private final TopicQuiz mTopicQuiz;
    private final KALogger mLogger;
    private final Optional<NavigationChromeHost> mNavigationChromeHost;
    /**
     * Set once at construction; markRenderCompletionConversion subtracts it from the time of the
     * first render to report load time in milliseconds.
     */
    private final long mInitializedTimestampMillis = new Date().getTime();

    /**
     * Starts at false. Each tap on the retry spinner pushes true, which rebuilds the
     * ExerciseManager. Because the subject replays its latest value, later subscribers see that
     * true at once.
     */
    private final BehaviorSubject<Boolean> mDidRetrySubject = BehaviorSubject.create(false);
    /**
     * Caches the warmed controller for late subscribers. Completion in onDestroy marks teardown,
     * which the warm-up callback and hasWebViewController both check.
     */
    private BehaviorSubject<ExerciseWebViewController> mWebViewControllerSubject =
            BehaviorSubject.create();

    /** ExerciseManager is reinitialized on each retry. */
    private ExerciseManager mExerciseManager = null;

    /**
     * Subscriptions tied to the current {@link ExerciseManager}, torn down together with it.
     */
    private CompositeSubscription mSubscriptionManager = null;

    public TopicQuizViewController(Activity hostActivity,
            OnFinishHandler finishDelegate,
            ApplicationComponent applicationComponent,
            Bundle args,
            ExerciseWebViewControllerProvider exerciseWebViewControllerProvider) {
        super(hostActivity, finishDelegate);
        applicationComponent.inject(this);

        mHostActivity = new WeakReference<>(hostActivity);
        mReactInstanceManager = checkNotNull(((MainActivity) mHostActivity.get())
                .getReactInstanceManager());
        mLogger = mLoggerFactory.createForTagClass(TopicQuizViewController.class);

        // Hiding and restoring the chrome is optional; hosts that are not a NavigationChromeHost
        // receive no chrome requests in onAttach, onDetach or onDestroy.
        if (hostActivity instanceof NavigationChromeHost) {
            mNavigationChromeHost = Optional.of(((NavigationChromeHost) hostActivity));
        } else {
            mNavigationChromeHost = Optional.absent();
        }

        // The device type is given to the exercise view before any web view or task data arrives.
        mExerciseView.setDeviceType(mDeviceInfo.deviceSizeInfo().deviceType());

        // The quiz identity is fixed for this controller's whole life; every manager rebuilt on
        // retry uses the same quiz.
        mTopicQuiz = TopicQuizIntents.resolveIntent(args);

        // lifecycle is for the entire topic quiz (loading spinner and end of task screen
        // together), but initializing the ExerciseManager must happen anew on each retry.

        mUserContentApiObservable
                .first()
                .compose(mLifecycleBinder.<UserContentApi>bindTransformer())
                .subscribe(userContentApi -> {

                    // Everything in this lambda runs once, on the first emitted UserContentApi,
                    // and only while the lifecycle binder lets it through. That single API
                    // instance is reused for every ExerciseManager built later, including after
                    // retries.
                    mExerciseView.setSendFeedbackCallback((feedback) -> {
                        // TODO: Actually submit feedback instead of just logging
                        mLogger.nonFatalFailure(
                                new BaseRuntimeException("User submitted feedback on a topic quiz with " +
                                        "text: " + feedback));
                    });

                    initializeToolbar();

                    // Records one view conversion per controller, keyed by the quiz's position
                    // key, before any exercise data loads.
                    mAnalyticsManager.markConversion(
                            ConversionId.TOPIC_QUIZ_VIEW,
                            ImmutableList.of(
                                    ConversionExtras.TOPIC_QUIZ_ID.withValue(
                                            mTopicQuiz.positionKey())));

                    // Requests a pre-warmed controller. JavaScript console errors reported through
                    // the callback are wrapped with the quiz and treated as fatal, leading to the
                    // irrecoverable dialog.
                    exerciseWebViewControllerProvider
                            .getWarmController((webViewError) -> {
                                showIrrecoverableErrorViewForException(
                                        new ExerciseWebViewConsoleErrorException(
                                                mTopicQuiz, webViewError));
                            })
                            .compose(mLifecycleBinder.<ExerciseWebViewController>bindTransformer())
                            .subscribe(exerciseWebViewController -> {
                                        if (mWebViewControllerSubject.hasCompleted()) {
                                            // onDestroy() was called before controller is ready,
                                            // so destroy it now and do not cache
                                            exerciseWebViewController.onDestroy();
                                            return;
                                        }

                                        // Publishing here both feeds the readiness observable
                                        // given to each ExerciseManager and releases the take(1)
                                        // subscription in initializeExerciseManager, whichever of
                                        // the two is subscribed first.
                                        mWebViewControllerSubject.onNext(exerciseWebViewController);
                                        mExerciseView.insertWebView(
                                                exerciseWebViewController.getWebView(),
                                                exerciseWebViewController);
                                    },
                                    (Throwable error) -> {
                                        mLogger.e("Failed to warm up WebViewController");
                                        showIrrecoverableErrorViewForException(error);
                                    });

                    // Emits one null straight away, so the first manager is built without waiting,
                    // and then one more for each true from the retry subject; the initial false is
                    // filtered out. Example: on start the manager is built once, and one retry tap
                    // builds it a second time.
                    Observable<Void> triggerInitializationObservable =
                            mDidRetrySubject.filter((didRetry) -> didRetry)
                            .compose(ObservableUtils.<Boolean>voidTransformer())
                            .map(ignored -> (Void) null)
                            .startWith((Void) null);

                    // Each emission calls initializeExerciseManager, whose state checks require
                    // the previous manager and its subscriptions to be released first. The error
                    // handler in initializeExerciseManager does that before it offers a retry.
                    triggerInitializationObservable
                            .compose(mLifecycleBinder.<Void>bindTransformer())
                            .subscribe((ignored) -> initializeExerciseManager(userContentApi));
                });

    }

    @Override
    protected void onAttach() {
        // Hides the chrome and resumes the React host on every attach. Passing this controller as
        // the back handler routes unhandled React back presses to invokeDefaultOnBackPressed.
        super.onAttach();
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestHideChrome();
        }

        mReactInstanceManager.onHostResume(mHostActivity.get(), this);
    }

    @Override
    protected void onDetach() {
        // Restores the chrome before detaching, undoing the request made in onAttach; onDestroy
        // makes the same request again.
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }
        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_quiz_view_controller;
    }

    /**
     * Styles the toolbar for the quiz. Its navigation click finishes the controller directly
     * rather than going through onBackPressed.
     */
    private void initializeToolbar() {
        Resources resources = mToolbar.getResources();
        mToolbar.setBackgroundColor(resources.getColor(R.color.plus_peach_chrome));
        mToolbar.setTitle(mTopicQuiz.translatedTitle());
        mToolbar.setNavigationIcon(R.drawable.back_light);
        mToolbar.setNavigationContentDescription(R.string.common_back_arrow);
        mToolbar.setNavigationOnClickListener((View view) -> finish());
    }

    private void initializeExerciseManager(UserContentApi userContentApi) {
        // Both fields must be null here. Building a second manager without cleanupExerciseManager
        // throws IllegalStateException.
        checkState(mExerciseManager == null,
                "Exercise manager initialized without being torn down");
        checkState(mSubscriptionManager == null,
                "SubscriptionManager should be torn down before reinitializing ExerciseManager");

        mSubscriptionManager = new CompositeSubscription();

        // The readiness observable passed in emits true for each controller held in
        // mWebViewControllerSubject, so the manager can tell when a web view exists.
        mExerciseManager = ExerciseManager.forTopicQuiz(
                mTopicQuiz,
                userContentApi,
                mPerseusConfig,
                mWebViewControllerSubject.map(ignored -> true),
                (Throwable error) -> {
                    // Handling is posted to the exercise view's queue. By the time it runs,
                    // onDestroy may already have cleared the manager, and the null check below
                    // then skips all work.
                    mLogger.e(new BaseExerciseException(mTopicQuiz, error));
                    mExerciseView.post(() -> {
                        if (mExerciseManager == null) {
                            // User already navigated away
                            return;
                        }
                        // Releasing the manager and its subscriptions first is what lets the next
                        // retry pass the state checks in initializeExerciseManager.
                        cleanupExerciseManager();

                        // Only initialization failures get the retry spinner; every other error
                        // ends in the modal dialog, which finishes the screen.
                        if (error instanceof ExerciseInitializationError) {
                            showRecoverableErrorView();
                            return;
                        }

                        showIrrecoverableErrorView();
                    });
                },
                mLoggerFactory.createForTagClass(ExerciseManager.class));

        // Maps the initial render data to its user exercise, loads the related videos and then
        // their preview data. switchMap drops an older lookup when new data arrives, and results
        // reach the view only while the controller is attached.
        mSubscriptionManager.add(
                mExerciseManager.getInitialTaskRenderDataObservable()
                        .map(ExerciseTaskRenderData::userExercise)
                        .switchMap(this::fetchRelatedVideos)
                        .switchMap(this::fetchPreviewDataForRelatedVideos)
                        .compose(mLifecycleBinder.<List<VideoWithPreviewData>>bindWhileAttachedTransformer())
                        .subscribe(mExerciseView::updateRelatedVideoData));

        // Calls showEndOfTaskScreen once, on the first true completion value; false values are
        // ignored.
        mSubscriptionManager.add(
                mExerciseManager.getFinishTaskObservable()
                        .filter(isComplete -> isComplete)
                        .take(1)
                        .compose(mLifecycleBinder.<Boolean>bindTransformer())
                        .subscribe((ignored) -> showEndOfTaskScreen()));

        // Every failed retriable request reported by the manager raises the retry or abort dialog
        // while the screen is attached.
        mExerciseManager.getRetriableRequestsObservable()
                .compose(mLifecycleBinder.<RetriableRequestParameters>bindWhileAttachedTransformer())
                .subscribe(requestParameters ->
                        showAlertForRetriableRequestFailed(requestParameters));

        // The take(1) placed after observeOn means setup runs once per manager, on the main
        // thread. Because the subject replays its latest value, a controller warmed before a retry
        // is reused by the new manager.
        mSubscriptionManager.add(
                mWebViewControllerSubject
                        .compose(mLifecycleBinder.<ExerciseWebViewController>bindTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1) // Use first controller
                        .subscribe(this::setUpWebViewController));
    }

    private void setUpWebViewController(ExerciseWebViewController exerciseWebViewController) {
        // Requires a live manager; handing it to the bridge lets the web view's JavaScript calls
        // reach it.
        checkState(mExerciseManager != null);

        exerciseWebViewController.getExerciseManagerBridge()
                .setExerciseManager(mExerciseManager);
        exerciseWebViewController.bindProblemViewBridge(mLifecycleBinder);

        ConfirmingProblemViewController problemViewBridge =
                exerciseWebViewController.getProblemViewBridge();
        mExerciseView.setProblemViewController(problemViewBridge);

        // Pairs every task update with the latest problem state. scan decides which pair to keep,
        // and distinctUntilChanged drops a kept pair equal to the one already shown.
        Observable.combineLatest(
                mExerciseManager.getExerciseTaskObservable(),
                problemViewBridge.getProblemStateObservable(),
                Pair::create
        ).compose(mLifecycleBinder.<Pair<ExerciseTask, ExerciseProblemState>>bindWhileAttachedTransformer())
        .scan((previousPair, newPair) -> {
            // previousPair is the last pair scan returned, not the last pair from upstream. While
            // a state is held back, later emissions are still compared against the older task.
            ExerciseTask previousExerciseTask = previousPair.first;
            ExerciseTask newExerciseTask = newPair.first;
            ExerciseProblemState newProblemState = newPair.second;

            // Hold back an answerable state for a task with a new problem result until the
            // problem state itself carries a problem result, to avoid showing a stale problem.
            boolean isAnsweringNextProblem = newProblemState.status()
                    .equals(ExerciseProblemStatus.ANSWERABLE) &&
                    newExerciseTask.problemResultHistory().size() >
                            previousExerciseTask.problemResultHistory().size();
            boolean hasRefreshedProblemAfterAnswer = newProblemState.hasProblemResult();

            // Example: the result history grows from 2 to 3 entries while the state is ANSWERABLE
            // but carries no problem result yet, so the old pair is kept. Once the state carries a
            // result, the new pair passes through.
            if (isAnsweringNextProblem && !hasRefreshedProblemAfterAnswer) {
                // Keep the previous state so that it is not re-emitted
                return previousPair;
            }

            return newPair;
        })
        .distinctUntilChanged()
        .subscribe(pair ->
                mExerciseView.updateExerciseTaskData(pair.first, pair.second));

        problemViewBridge.getProblemStateObservable()
                // blur focused inputs on any content change (happens on retry/new problem)
                .distinctUntilChanged((ExerciseProblemState exerciseProblemState) ->
                        Pair.create(exerciseProblemState.itemId(),
                                exerciseProblemState.checkNumber()))
                .compose(mLifecycleBinder.<ExerciseProblemState>bindWhileAttachedTransformer())
                .subscribe((ExerciseProblemState problemState) -> {
                    // Reached only when the item id or check number has changed. With no focused
                    // input there is nothing to blur.
                    if (!problemState.focusedInput().isPresent()) {
                        return;
                    }
                    // Subscribing starts the blur call; its emitted value is not used.
                    problemViewBridge
                            .blurFocusedInput(problemState.itemId(), problemState.focusedInput().get().id())
                            .subscribe();
                });

        // Content heights are forwarded for the controller's whole lifecycle, not only while it is
        // attached.
        problemViewBridge.getProblemContentHeightObservable()
                .compose(mLifecycleBinder.<Integer>bindTransformer())
                .subscribe((Integer height) -> mExerciseView.setProblemContentHeight(height));

        // JavaScript commands from the manager run in this web view for as long as the lifecycle
        // binder allows.
        mExerciseManager.getJavaScriptCommandObservable()
                .compose(mLifecycleBinder.<JavaScriptCommand>bindTransformer())
                .subscribe(exerciseWebViewController::executeJavaScriptCommand);

        // trigger the initial JavaScript call ordering to load the exercise data
        loadData(exerciseWebViewController);
    }

    /**
     * Runs once per web view setup. It clears any error view, configures OAuth from the first
     * present user session, and reacts to the first rendered problem.
     */
    private void loadData(ExerciseWebViewController exerciseWebViewController) {
        checkState(mExerciseManager != null, "ExerciseManager needs to be initialized");
        checkState(exerciseWebViewController.getProblemViewBridge() != null,
                "ProblemViewBridge needs to be initialized");

        hideErrorView();

        // Absent sessions are skipped, so OAuth is configured once, on the main thread, with the
        // token of the first session that is present.
        mUserManager.getActiveUserSession()
                .filter(userSession -> userSession.isPresent())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ObservableUtils.<Optional<UserSession>>cacheTransformer(1))
                .compose(mLifecycleBinder.<Optional<UserSession>>bindWhileAttachedTransformer())
                .subscribe(userSession -> {
                    exerciseWebViewController.setupOAuth(
                            mApiBaseUrl.getUrl(), userSession.get().authToken(), mOAuthConsumerValues);
                });

        // Completes after the first true render signal. It is subscribed to twice below: once for
        // the cross-fade and once for the load-time conversion.
        Observable<Boolean> problemRenderedObservable = exerciseWebViewController.getProblemViewBridge()
                .getProblemRenderedObservable()
                .filter((Boolean hasRenderedProblem) -> hasRenderedProblem)
                .take(1);

        problemRenderedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(ignored -> AnimationUtils.crossFadeViews(mLoadingView, mExerciseView))
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe();

        // Because the retry subject replays its latest value, once any retry has happened it emits
        // true at subscription and this chain ends at once. The render conversion is therefore
        // reported only for a load that needed no retry.
        problemRenderedObservable.take(1)
                .takeUntil(mDidRetrySubject.filter(didRetry -> didRetry))
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(ignored -> markRenderCompletionConversion());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a faux soft keypad was dismissed for the focused input. With no
        // controller, no bridge, no rendered problem or no focused input, it returns false so the
        // host handles the back press.
        boolean wasBackPressHandled = false;
        if (mWebViewControllerSubject.hasValue()) {
            ExerciseWebViewController exerciseWebViewController =
                    mWebViewControllerSubject.getValue();
            if (exerciseWebViewController.getProblemViewBridge() == null) {
                return wasBackPressHandled;
            }
            // toBlocking().first() blocks the calling thread until the bridge's observable emits
            // its first value.
            boolean isShowingProblem = exerciseWebViewController.getProblemViewBridge()
                    .getProblemRenderedObservable()
                    .toBlocking()
                    .first();

            if (!isShowingProblem) {
                return wasBackPressHandled;
            }

            ExerciseProblemState problemState = exerciseWebViewController.getProblemViewBridge()
                    .getProblemStateObservable()
                    .toBlocking()
                    .first();
            Optional<ExerciseInput> exerciseInputOptional =
                    problemState.focusedInput();
            if (exerciseInputOptional.isPresent()) {
                wasBackPressHandled = mExerciseView
                        .dismissFauxSoftKeypadIfVisible(problemState.itemId(),
                                exerciseInputOptional.get().id());
            }
        }

        return wasBackPressHandled;

    }

    /**
     * Returns an {@link Observable} of all {@link Video}s related to the {@link UserExercise}.
     */
    @VisibleForTesting
    final Observable<List<Video>> fetchRelatedVideos(UserExercise userExercise) {
        // Looks up all related ids in one query, with duplicate ids collapsed by the set. The
        // result is the map's values, downcast to Video.
        Observable<List<Video>> queryResult = mContentDatabase.fetchContentItems(
                ImmutableSet.copyOf(userExercise.relatedVideoIds()))
                .map(contentItemMap -> contentItemMap.values())
                .map(contentItems -> Iterables.downcastElements(contentItems, Video.class));
        return queryResult;
    }

    /**
     * Returns an {@link Observable} of the {@link VideoWithPreviewData}s for the given videos.
     * @param relatedVideos List of {@link Video}s.
     */
    @VisibleForTesting
    final Observable<List<VideoWithPreviewData>> fetchPreviewDataForRelatedVideos(
            List<Video> relatedVideos) {
        if (relatedVideos.isEmpty()) {
            // just emit an empty list if there are no related videos.
            return Observable.just(ImmutableList.of());
        }

        // Preview data is fetched by identifier. The output keeps the order and length of
        // relatedVideos, and each video is paired with its map entry, which is null when the map
        // has no entry for that id.
        Set<ContentItemIdentifier> itemIds = FluentIterable.from(relatedVideos)
                .transform(video -> video.getIdentifier())
                .toSet();

        return mContentDatabase.fetchContentItemPreviewData(itemIds)
                .map(previewDataMap ->
                    FluentIterable.from(relatedVideos)
                            .transform(
                                    relatedVideo -> VideoWithPreviewData.create(relatedVideo,
                                            previewDataMap.get(relatedVideo.getIdentifier())))
                            .toList());
    }

    private void showEndOfTaskScreen() {
        checkState(mEndOfTaskView == null, "Unexpectedly showing end of task multiple times");

        // The React view is added invisible, and the loading overlay is reset to a fully opaque
        // spinner, so the cross-fade later runs from loading to the end screen.
        mEndOfTaskView = new ReactRootView(mView.getContext());

        mExerciseView.setVisibility(GONE);
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
        mLoadingView.setAlpha(1.0f);
        mLoadingView.setVisibility(VISIBLE);
        mEndOfTaskView.setVisibility(INVISIBLE);

        mExerciseMainContents.addView(mEndOfTaskView);

        // first() takes the earliest pair only after both the task and the session streams have
        // emitted.
        Observable.combineLatest(
                mExerciseManager.getExerciseTaskObservable(),
                mUserManager.getActiveUserSession(),
                TopicQuizViewController.EndOfTaskData::create)
            .first()
            .compose(mLifecycleBinder.<EndOfTaskData>bindTransformer())
            .subscribe(taskData -> {

                mAnalyticsManager.markConversion(ConversionId.TOPIC_QUIZ_COMPLETED);

                // Progress is pushed to the React side only when the module is registered in the
                // current React context.
                ReactNativeProgressModule progressModule =
                        mReactInstanceManager.getCurrentReactContext()
                                .getNativeModule(ReactNativeProgressModule.class);

                if (progressModule != null) {
                    ExerciseTask exerciseTask = taskData.exerciseTask();
                    progressModule.sendTopicQuizProgress(
                            mTopicQuiz.topicPath().getTopicId().topicId(),
                            mTopicQuiz.positionKey(), exerciseTask.numAttempted(),
                            exerciseTask.numCorrect());
                }

                // These launch options are what the React end-of-task app receives: the referrer
                // context, the UI language and the results bundle.
                Bundle launchOptions = new Bundle();
                launchOptions.putString("context", ConversionExtras.Referrer.TOPIC_QUIZ.name);
                launchOptions.putString("languageCode", mCurrentEffectiveLocale.getLanguage());
                launchOptions.putBundle("resultData", getResultsBundle(taskData.exerciseTask()));

                mEndOfTaskView.startReactApplication(
                        mReactInstanceManager,
                        "TopicQuizEndOfTaskViewController",
                        launchOptions);

                // The fade runs only while the controller is attached.
                AnimationUtils.crossFadeViews(mLoadingView, mEndOfTaskView)
                        .compose(mLifecycleBinder.<Void>bindWhileAttachedTransformer())
                        .subscribe();
            });
    }

    private Bundle getResultsBundle(ExerciseTask exerciseTask) {
        Bundle results = new Bundle();

        // Example: three CORRECT results and one other result give totalAnswered 4, totalCorrect 3
        // and percentCorrect 75.0. With an empty history, the division is 0.0/0.0 and yields NaN.
        int numberOfQuestionsAnswered = exerciseTask.problemResultHistory().size();
        int numCorrect = FluentIterable.from(exerciseTask.problemResultHistory())
                .filter(result -> result == ProblemResult.CORRECT).size();
        results.putDouble("percentCorrect",
                100.0 * ((double) numCorrect / (double) numberOfQuestionsAnswered));
        results.putInt("totalCorrect", numCorrect);
        results.putInt("totalAnswered", numberOfQuestionsAnswered);
        // neededToPass is the promotion criteria's minimum, evaluated for the number of problems
        // answered.
        results.putInt("neededToPass", exerciseTask.promotionCriteria()
                .minimumNumNeededToMeet(numberOfQuestionsAnswered));
        results.putBooleanArray("problemResultArray",
                TaskCompletionData.problemResultArray(exerciseTask.problemResultHistory()));
        return results;
    }

    /**
     * Returns the spinner to loading so a retried load starts from a clean state.
     */
    private void hideErrorView() {
        mErrorText.setVisibility(View.GONE);
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.LOADING);
    }

    private void showRecoverableErrorView() {
        // Once the irrecoverable dialog has been shown, the retry UI is never shown.
        if (mHasShownIrrecoverableErrorView) {
            return;
        }

        mErrorText.setVisibility(VISIBLE);
        mLoadingRetrySpinner.setState(LoadingRetrySpinner.LoadingState.ERROR);

        // A tap pushes true into the retry subject, which rebuilds the manager through the trigger
        // observable set up in the constructor.
        mLoadingRetrySpinner.setOnClickListener(view -> mDidRetrySubject.onNext(true));
    }

    /**
     * Logs the cause before showing the dialog.
     */
    private void showIrrecoverableErrorViewForException(Throwable throwable) {
        mLogger.e(throwable);
        showIrrecoverableErrorView();
    }

    /**
     * Latches to true on the first irrecoverable error and guards both error views, so the dialog
     * appears at most once.
     */
    private boolean mHasShownIrrecoverableErrorView = false;
    private void showIrrecoverableErrorView() {
        if (mHasShownIrrecoverableErrorView) {
            return;
        }
        mHasShownIrrecoverableErrorView = true;

        // Posting to the main looper lets this be called from any thread. The dialog cannot be
        // cancelled, so it closes only by finishing the screen.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            new AlertDialog.Builder(mView.getContext())
                    .setTitle(R.string.exercise_error_dialog_title)
                    .setMessage(R.string.exercise_error_dialog_body)
                    .setCancelable(false)
                    .setPositiveButton(R.string.exercise_error_dialog_ok,
                            (dialogInterface, i) -> finish())
                    .show();
        });
    }

    /**
     * True only between a controller being published and onDestroy completing the subject.
     */
    private boolean hasWebViewController() {
        return mWebViewControllerSubject.hasValue() && !mWebViewControllerSubject.hasCompleted();
    }

    @VisibleForTesting
    final void showAlertForRetriableRequestFailed(RetriableRequestParameters requestParameters) {
        // Every failure is logged with its attempt index before the code decides whether a dialog
        // can still be shown.
        mLogger.e(new BaseExerciseException(mTopicQuiz, "Retriable request failed with " +
                "attemptIndex='" + requestParameters.attemptIndex() + "'",
                new ExerciseWebViewNetworkErrorException(requestParameters.networkError())));
        if (!hasWebViewController()) {
            // WebViewController may have been destroyed by onDestroy() teardown,
            // so the user probably navigated away.
            mLogger.nonFatalFailure(
                    new BaseExerciseException(mTopicQuiz,
                            "Retriable request failed and user navigated away before retry dialog"));
            return;
        }

        new AlertDialog.Builder(mView.getContext())
                .setTitle(R.string.exercise_network_error_2_dialog_title)
                .setMessage(R.string.exercise_network_error_2_dialog_body)
                .setCancelable(false)
                .setPositiveButton(R.string.exercise_network_error_2_dialog_ok, (dialog, which) -> {
                    // Checked again because the dialog may outlive the controller. In that case
                    // the manager is released and the fatal dialog replaces the retry.
                    if (!hasWebViewController()) {
                        // User probably navigated away.
                        cleanupExerciseManager();
                        showIrrecoverableErrorView();
                        return;
                    }
                    mWebViewControllerSubject
                            .getValue()
                            .retryRequest(requestParameters);
                })
                .setNegativeButton(R.string.exercise_network_error_2_dialog_cancel, (dialog, which) -> {
                    // If the controller is already gone, the cancel button closes the dialog
                    // without aborting anything.
                    if (!hasWebViewController()) {
                        // Cancel gracefully if user is already gone
                        return;
                    }

                    mWebViewControllerSubject
                            .getValue()
                            .abortRequest(requestParameters);
                })
                .show();
    }

    private void markRenderCompletionConversion() {
        long now = new Date().getTime();
        // Example: a controller created at 1,000 ms that first renders at 3,500 ms reports a load
        // time of 2,500 ms.
        long loadTimeMillis = now - mInitializedTimestampMillis;
        mAnalyticsManager.markConversion(
                ConversionId.TOPIC_QUIZ_RENDERED,
                ConversionExtras.TOPIC_QUIZ_ID.withValue(mTopicQuiz.positionKey()),
                ConversionExtras.TOPIC_QUIZ_LOAD_TIME_MILLIS.withValue(loadTimeMillis));
    }

    /**
     * Safe to call repeatedly: each part is released only if present and then set to null, so
     * calls from the error handler, the retry dialog and onDestroy can overlap.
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

    @Override
    protected void onDestroy() {
        // Teardown order is views, the React end screen, the manager and the web view controller,
        // and then the subjects are completed. A controller that finishes warming after this sees
        // the completed subject and destroys itself.
        if (mNavigationChromeHost.isPresent()) {
            mNavigationChromeHost.get().requestRestoreChrome();
        }

        // An IOException from the exercise view's teardown is logged and does not stop the rest of
        // the cleanup.
        try {
            mExerciseView.onDestroy();
        } catch (IOException e) {
            mLogger.nonFatalFailure(new BaseRuntimeException("Failed to teardown ExerciseChromeView", e));
        }

        if (mEndOfTaskView != null) {
            mEndOfTaskView.unmountReactApplication();
            mEndOfTaskView = null;
        }
        cleanupExerciseManager();

        if (mWebViewControllerSubject.hasValue()) {
            mWebViewControllerSubject.getValue().onDestroy();
        }
        mWebViewControllerSubject.onCompleted();
        // Completing the retry subject ends the initialization trigger, so no new manager is built
        // after destroy.
        mDidRetrySubject.onCompleted();
        super.onDestroy();
    }

    /**
     * Called by React Native when its JavaScript side does not consume a back press; it forwards
     * to MainActivity's fallback handling.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        ((MainActivity) mHostActivity.get()).onReactNativeBackPressedFallThrough();
    }

    /**
     * Immutable value pairing the first task snapshot with the session seen alongside it.
     * AutoValue generates its constructor, equals and hashCode.
     */
    @AutoValue
    public abstract static class EndOfTaskData {
        @NonNull
        public abstract ExerciseTask exerciseTask();
        @NonNull
        public abstract Optional<UserSession> userSession();

        /**
         * Serves as the combiner for combineLatest in showEndOfTaskScreen.
         */
        static EndOfTaskData create(ExerciseTask exerciseTask,
                Optional<UserSession> userSession) {
            return new AutoValue_TopicQuizViewController_EndOfTaskData(exerciseTask, userSession);
        }
    }
}
