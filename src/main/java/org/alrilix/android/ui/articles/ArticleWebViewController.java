/*
 * Loads an HTML article template into a WebView, waits until both the template has finished
 * loading and the article data has arrived, then sends the article to the page as a JavaScript
 * "showArticle" command. The page reports a finished render back through a JavaScript interface,
 * which sets the displaying flag. Two BehaviorSubjects hold the displaying and error state, and an
 * error clears the pending article and the displaying flag. setView must run before any template
 * load, refresh is only allowed after an error, and onDestroyView tears the view down so a later
 * setView starts over. Links tapped after display are rewritten, routed to this app's own activity
 * when one matches, and may first show an extra-data warning on zero-rated networks.
 */
package org.alrilix.android.ui.articles;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.FragmentEvent;

import org.alrilix.android.R;
import org.alrilix.android.net.JavaScriptExecutor;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.rx.RxActionBarActivity;
import org.alrilix.android.rx.RxFragment;
import org.alrilix.android.ui.screen.LifecycleBinder;
import org.alrilix.android.ui.screen.ViewControllerLifecycleEvent;
import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.javascript.JavaScriptCommandBuilder;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.util.KAURLs;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.util.Locales;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Responsible for loading articles and managing a WebView for displaying the loaded articles.
 */
public class ArticleWebViewController {
    /**
     * Passed to getTemplateUriWithParams; the resulting URL is what onPageFinished compares
     * against to detect the template load.
     */
    private static final String TEMPLATE_FILE_NAME = "article-view.html";

    final Context mContext;
    final LifecycleBinder mLifecycleBinder;
    private final WebViewConfigurator mWebViewConfigurator;
    /**
     * Starts false, becomes true only in onDisplayedArticle, and drops back to false on a
     * rendering error or in onDestroyView.
     */
    private final BehaviorSubject<Boolean> mDisplayingArticleSubject =
            BehaviorSubject.create(false);
    /**
     * Set true by a WebView load error or by a console error before display; only refresh sets it
     * back to false.
     */
    final BehaviorSubject<Boolean> mErrorSubject = BehaviorSubject.create(false);
    /**
     * Read synchronously with toBlocking().first() when a link is tapped, so it must emit at least
     * one value; the activity constructor supplies a fixed not-zero-rated status.
     */
    final Observable<ZeroRatingStatus> mZeroRatingStatusObservable;
    final KALogger mLogger;
    private final Locale mCurrentEffectiveLocale;

    /**
     * Absent until setView and absent again after onDestroyView.
     */
    Optional<WebView> mWebView = Optional.absent();
    /**
     * Created in setView and cleared in onDestroyView, so it is present exactly when mWebView is
     * present.
     */
    private Optional<JavaScriptExecutor> mJavaScriptExecutor = Optional.absent();
    // Whether the article template page has finished loading.
    boolean mHasTemplateLoaded = false;
    /**
     * Stores the article + domainId until we have finished loading the article template content.
     * If this is not absent and {@code mHasTemplateLoaded} is true, that means we have finished the
     * template load but we haven't dispatched the article data yet.
     *
     * <p>This allows us to successfully handle the race condition between the web view
     * finishing the template load and the article observable firing.
     */
    private Optional<ArticleDataWithDomain> mArticleDataWithDomainOptional = Optional.absent();
    // Web view state saved by an earlier instance, restored into the next view set.
    private Optional<Bundle> mSavedWebViewState = Optional.absent();

    /**
     * Events not in this map, such as resume and pause, are dropped by hostLifecycleBinder. An
     * activity counts as attached from START to STOP, while a fragment counts as attached from
     * CREATE_VIEW to DESTROY_VIEW.
     */
    private static final ImmutableMap<Object, ViewControllerLifecycleEvent> HOST_LIFECYCLE_EVENTS =
            ImmutableMap.<Object, ViewControllerLifecycleEvent>builder()
                    .put(ActivityEvent.CREATE, ViewControllerLifecycleEvent.ADDED)
                    .put(ActivityEvent.START, ViewControllerLifecycleEvent.ATTACHED)
                    .put(ActivityEvent.STOP, ViewControllerLifecycleEvent.DETACHED)
                    .put(ActivityEvent.DESTROY, ViewControllerLifecycleEvent.REMOVED)
                    .put(FragmentEvent.CREATE, ViewControllerLifecycleEvent.ADDED)
                    .put(FragmentEvent.CREATE_VIEW, ViewControllerLifecycleEvent.ATTACHED)
                    .put(FragmentEvent.DESTROY_VIEW, ViewControllerLifecycleEvent.DETACHED)
                    .put(FragmentEvent.DESTROY, ViewControllerLifecycleEvent.REMOVED)
                    .build();

    /**
     * The generated subclass supplies null checks and value equality over both fields.
     */
    abstract static class ArticleDataWithDomain {
        static ArticleDataWithDomain create(
                ArticleData articleData, Optional<TopicIdentifier> domainId) {
            return new AutoValue_ArticleWebViewController_ArticleDataWithDomain(
                    articleData, domainId);
        }

        abstract ArticleData articleData();
        abstract Optional<TopicIdentifier> domainId();
    }

    /**
     * Exposed to the page's script under the name "AndroidNativeHost"; only public methods
     * annotated with JavascriptInterface are callable from the page.
     */
    private final class ArticleNativeHost {
        ArticleNativeHost() {
        }

        @JavascriptInterface
        public void onArticleRendered() {
            // JavascriptInterface methods run on a WebView background thread, so the state change
            // is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(ArticleWebViewController.this::onDisplayedArticle);
        }
    }

    public ArticleWebViewController(
            LifecycleBinder lifecycleBinder,
            Context context,
            WebViewConfigurator webViewConfigurator,
            Observable<ZeroRatingStatus> zeroRatingStatusObservable,
            KALogger logger,
            Locale currentEffectiveLocale) {
        // Must be assigned before the error subscription below, which binds through it.
        mLifecycleBinder = checkNotNull(lifecycleBinder);
        mContext = checkNotNull(context);
        mWebViewConfigurator = checkNotNull(webViewConfigurator);
        // The zero-rating observable and the locale are not null-checked, unlike the other
        // arguments.
        mZeroRatingStatusObservable = zeroRatingStatusObservable;
        mLogger = checkNotNull(logger);
        mCurrentEffectiveLocale = currentEffectiveLocale;

        // Reset the article state whenever an error is reported.
        getErrorObservable()
                .compose(mLifecycleBinder.<Boolean>bindWhileAttachedTransformer())
                .filter(Boolean::booleanValue)
                .subscribe(ignored -> onRenderingError());
    }

    /**
     * Older form for an activity: the controller shows its own web view in the activity's
     * webview_container and loads the template at once.
     */
    public ArticleWebViewController(
            RxActionBarActivity activity,
            Optional<Bundle> webViewState,
            WebViewConfigurator webViewConfigurator,
            KALogger logger) {
        // The activity's own lifecycle drives binding; zero rating is fixed to off and the locale
        // is the device default.
        this(hostLifecycleBinder(activity.lifecycle()), activity, webViewConfigurator,
                Observable.just(ZeroRatingStatus.create(false)), logger, Locale.getDefault());
        // Assigned after the delegated constructor but before setView, so setView below restores
        // it.
        mSavedWebViewState = webViewState;
        // The view is added to the activity's container and handed to setView, which loads the
        // template at once.
        WebView webView = new WebView(activity);
        ((ViewGroup) activity.findViewById(R.id.webview_container)).addView(webView);
        setView(webView);
    }

    /**
     * Older form for a fragment, which hands over its web view through setView.
     */
    public ArticleWebViewController(
            RxFragment fragment,
            Optional<Bundle> webViewState,
            WebViewConfigurator webViewConfigurator,
            Observable<ZeroRatingStatus> zeroRatingStatusObservable,
            KALogger logger) {
        // No view is attached here; the fragment supplies one later through setView, which also
        // applies the saved state.
        this(hostLifecycleBinder(fragment.lifecycleWarmObservable()), fragment.getActivity(),
                webViewConfigurator, zeroRatingStatusObservable, logger, Locale.getDefault());
        mSavedWebViewState = webViewState;
    }

    private static LifecycleBinder hostLifecycleBinder(Observable<?> hostLifecycle) {
        // Filtering before mapping means the map lookup never yields null.
        return new LifecycleBinder(hostLifecycle
                .filter(HOST_LIFECYCLE_EVENTS::containsKey)
                .map(HOST_LIFECYCLE_EVENTS::get));
    }

    /**
     * The web view's state, for the host's saved instance state.
     */
    public Bundle onSaveInstanceState() {
        // Returns an empty bundle when there is no view, so the caller always gets a non-null
        // result.
        Bundle state = new Bundle();
        if (mWebView.isPresent()) {
            mWebView.get().saveState(state);
        }
        return state;
    }

    public void setView(WebView webView) {
        // Only one view at a time; onDestroyView must run before a second setView.
        checkState(!mWebView.isPresent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Enable storing of third-party cookies for the WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Built-in zoom is enabled later in loadTemplate, so hiding the display controls leaves
        // pinch zoom without on-screen buttons.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        mWebView = Optional.of(webView);
        mJavaScriptExecutor = Optional.of(
            new JavaScriptExecutor(mWebView.get(), ArticleWebViewController.class.getSimpleName()));
        // Restoring happens before loadTemplate, which still loads the template URL afterwards.
        if (mSavedWebViewState.isPresent()) {
            webView.restoreState(mSavedWebViewState.get());
            mSavedWebViewState = Optional.absent();
        }

        // Requires mHasTemplateLoaded to be false, which holds on a fresh controller and after
        // onDestroyView.
        loadTemplate();
    }

    private WebView getWebView() {
        // Throws IllegalStateException when no view has been set or after onDestroyView.
        checkState(mWebView.isPresent());
        return mWebView.get();
    }

    public void refresh() {
        // refresh can only be called once the WebView is in the "errored" state.
        checkState(mHasTemplateLoaded, "Invalid state: " + mHasTemplateLoaded);
        checkState(isErrored(), "Invalid state: " + isErrored());
        checkState(!isDisplayingArticle(), "Invalid state: " + isDisplayingArticle());

        // This allows us to re-enter loadTemplate()
        mHasTemplateLoaded = false;
        // Clearing the error lets the next onLoadArticle pass its check; the article was already
        // dropped by onRenderingError, so it must be supplied again.
        mErrorSubject.onNext(false);
        loadTemplate();
    }

    @SuppressLint("AddJavascriptInterface")
    private void loadTemplate() {
        // Guards against a second template load without a reset through refresh or onDestroyView.
        checkState(!mHasTemplateLoaded, "Invalid state: " + mHasTemplateLoaded);

        final WebView webView = getWebView();
        // Configuration is reapplied on every template load, including after refresh.
        mWebViewConfigurator.configureWebView(webView);
        // Built once per load; the same string is loaded below and compared in onPageFinished.
        final String articleTemplateUrl =
                mWebViewConfigurator.getTemplateUriWithParams(
                        mContext, TEMPLATE_FILE_NAME, "android", Optional.absent()).toString();
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for other URLs and more than once; only the first finish
                // of the exact template URL counts. For example, a link followed inside the
                // WebView before display finishes with a different URL and changes nothing.
                if (!mHasTemplateLoaded && url.equals(articleTemplateUrl)) {
                    mHasTemplateLoaded = true;
                    // Covers the case where the article data arrived before the template finished.
                    showArticleIfReady();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only have to handle url loading once the article is displayed.
                // before it's better to let it open the in-webView browser
                if (!isDisplayingArticle()) {
                    // Returning false lets the WebView load the URL itself.
                    return false;
                }

                // Blocks until the observable emits its first status.
                boolean onZeroRatedNetwork = mZeroRatingStatusObservable
                        .toBlocking().first().isOnZeroRatedNetwork();
                Context context = view.getContext();
                Uri uriToOpen = normalizeWebViewLinkUrl(Uri.parse(url), onZeroRatedNetwork);
                Intent intent = new Intent(Intent.ACTION_VIEW, uriToOpen);
                // Checks whether any activity can handle the rewritten URL before launching.
                List<ResolveInfo> handlersList = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                if (handlersList.isEmpty()) {
                    mLogger.w("Unable to handle webview link: ", url);
                    return false;
                }

                // Use the app-specific handler if it exists.
                // Otherwise, infer that any other handler must be the web browser
                for (ResolveInfo resolveInfo : handlersList) {
                    // A handler in this app's own package wins: the intent is made explicit to
                    // that activity class; otherwise the implicit intent goes to whatever handler
                    // the system picks.
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                        try {
                            intent = new Intent(
                                    Intent.ACTION_VIEW,
                                    uriToOpen,
                                    context,
                                    Class.forName(resolveInfo.activityInfo.name));
                        } catch (ClassNotFoundException e) {
                            mLogger.w("Unable to handle webview link: " + e);
                            return false;
                        }
                        // Stops at the first handler from this app's package.
                        break;
                    }
                }

                // Launches through the controller's context rather than the view's context.
                maybeWarnZeroRating(mContext::startActivity, intent, uriToOpen);

                // Returning true stops the WebView from loading the URL, even while a warning
                // dialog is still open.
                return true;
            }

            private void maybeWarnZeroRating(
                    final Action1<Intent> doAfter, final Intent intent, final Uri uri) {
                HttpUrl url = HttpUrl.parse(uri.toString());
                // Zero-rated destinations open directly; others warn first when the device is on a
                // zero-rated network.
                if (!KAURLs.isZeroRated(url)) {
                    // Takes one status and is bound while attached, so if the host detaches first
                    // nothing is opened.
                    mZeroRatingStatusObservable
                            .compose(mLifecycleBinder.<ZeroRatingStatus>bindWhileAttachedTransformer())
                            .take(1)
                            .subscribe(zeroRatingStatus -> {
                                if (zeroRatingStatus.isOnZeroRatedNetwork()) {
                                    // Continue launches the intent; Cancel just closes the dialog.
                                    new AlertDialog.Builder(mContext)
                                            .setTitle(R.string.ad_extra_data_title)
                                            .setMessage(R.string.ad_extra_data)
                                            .setPositiveButton(
                                                    R.string.continue_,
                                                    (dialog, which) -> doAfter.call(intent))
                                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                                /* left intentionally blank */
                                            })
                                            .show();
                                } else {
                                    doAfter.call(intent);
                                }
                            });
                } else {
                    doAfter.call(intent);
                }
            }

            @Override
            // If an error occurs, we want to show an error to the user.
            public void onReceivedError(
                    WebView webView, int errorCode, String description, String failingUrl) {
                // Logs the failing URL, code and description as a non-fatal failure.
                mLogger.nonFatalFailure(new BaseRuntimeException(
                        "WebView failed to load URL '" + failingUrl
                                + "' with error code '" + errorCode
                                + "' and description '" + description + "'"));
                // The constructor's subscription reacts by clearing the pending article and the
                // displaying flag; distinctUntilChanged means repeated errors reach outside
                // subscribers only once.
                mErrorSubject.onNext(true);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // Once the view has been torn down, messages are passed on without logging.
                if (!mWebView.isPresent()) {
                    return super.onConsoleMessage(consoleMessage);
                }

                boolean isError = consoleMessage.messageLevel()
                        == ConsoleMessage.MessageLevel.ERROR;

                // Only ERROR-level messages are logged; other levels go straight to the default
                // handling.
                if (isError) {
                    mLogger.nonFatalFailure(new BaseRuntimeException(
                            "WebView received error '" + consoleMessage.message() + "' at "
                                    + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber()));
                }

                // A script error counts as a failed load only before the article is displayed;
                // afterwards it is just logged. Returning true marks the message as handled.
                if (!isDisplayingArticle() && isError) {
                    mErrorSubject.onNext(true);
                    return true;
                } else {
                    return super.onConsoleMessage(consoleMessage);
                }
            }
        });
        // The page's script calls onArticleRendered through this name once the article is drawn.
        webView.addJavascriptInterface(new ArticleNativeHost(), "AndroidNativeHost");

        // When this URL finishes, onPageFinished calls showArticleIfReady.
        webView.loadUrl(articleTemplateUrl);
    }

    public void onLoadArticle(ArticleData articleData) {
        // Loads with no domain, so the command's domainId is null.
        onLoadArticle(articleData, Optional.absent());
    }

    public void onLoadArticle(ArticleData articleData, Optional<TopicIdentifier> domainId) {
        // Protect against double loading.
        checkState(!mArticleDataWithDomainOptional.isPresent(),
                "Article already loaded: " + mArticleDataWithDomainOptional.orNull());
        // After an error, refresh must run before a new article can be loaded.
        checkState(!isErrored(), "Attempted to load with errored WebView");

        // Stored before showing and kept after display.
        mArticleDataWithDomainOptional = Optional.of(
                ArticleDataWithDomain.create(articleData, domainId));
        showArticleIfReady();
    }

    /**
     * If we have loaded the template and we have both article data and a WebView,
     * then display the article. Otherwise, don't.
     */
    void showArticleIfReady() {
        // Called from both onLoadArticle and onPageFinished, so whichever arrives second actually
        // shows the article. Example: article first, stored here and skipped; template finishes,
        // flag set, article shown.
        if (mHasTemplateLoaded && mArticleDataWithDomainOptional.isPresent() && mWebView.isPresent()) {
            showArticle(mArticleDataWithDomainOptional.get());
        }
    }

    private void showArticle(ArticleDataWithDomain articleDataWithDomain) {
        JavaScriptCommand command = buildShowArticleCommand(articleDataWithDomain);
        // The executor is present whenever the view check above passed; the command runs only
        // while the host is attached.
        mJavaScriptExecutor.get()
                .execute(command)
                .compose(mLifecycleBinder.bindWhileAttachedTransformer())
                .subscribe();
    }

    /**
     * Called by the JavaScript host when an article is successfully rendered.
     */
    void onDisplayedArticle() {
        // Throws if the page reports a render twice without a reset in between.
        checkState(!isDisplayingArticle(), "Invalid state: " + isDisplayingArticle());
        mDisplayingArticleSubject.onNext(true);
    }

    public Observable<Boolean> getDisplayingArticleObservable() {
        // New subscribers get the current value at once from the BehaviorSubject, then only
        // changes.
        return mDisplayingArticleSubject.distinctUntilChanged();
    }

    boolean isDisplayingArticle() {
        // A completed BehaviorSubject emits no value to new subscribers, so the completion check
        // returns false instead of letting first() fail.
        return !mDisplayingArticleSubject.hasCompleted() &&
                mDisplayingArticleSubject.toBlocking().first();
    }

    /**
     * Observable that emits an onNext to the subscriber when an error occurs while rendering
     * the web view.
     */
    public Observable<Boolean> getErrorObservable() {
        // Subscribers receive the current error state immediately, then only changes.
        return mErrorSubject.distinctUntilChanged();
    }

    private boolean isErrored() {
        // Same completion guard as isDisplayingArticle, so this is false after onDestroy.
        return !mErrorSubject.hasCompleted() && mErrorSubject.toBlocking().first();
    }

    /**
     * Notifies the ArticleWebViewController that there was an error displaying the article
     * contents to the user.
     */
    private void onRenderingError() {
        // Clearing the article lets onLoadArticle be called again after refresh.
        mArticleDataWithDomainOptional = Optional.absent();
        mDisplayingArticleSubject.onNext(false);
    }

    /**
     * Destroy any view resource associated with ArticleWebViewController, if present.
     */
    public void onDestroyView() {
        if (mWebView.isPresent()) {
            // Stops loading, shuts down the executor and detaches the client so page callbacks no
            // longer reach this controller.
            mWebView.get().stopLoading();
            mJavaScriptExecutor.get().onDestroy();
            mJavaScriptExecutor = Optional.absent();
            mWebView.get().setWebViewClient(null);

            // Defer the teardown of the webview.
            destroyWebViewDelayed(mWebView.get());

            // With the view absent, showArticleIfReady does nothing and setView is allowed again.
            mWebView = Optional.absent();

            // This allows us to re-enter loadTemplate() on the next setView()
            mHasTemplateLoaded = false;
            // The stored article is left in place so the next setView shows it again.
            mDisplayingArticleSubject.onNext(false);
        }
    }

    private static void destroyWebViewDelayed(final WebView view) {
        // A Handler created without a looper uses the calling thread's looper, so this must run on
        // a looper thread; destroy happens 500 ms later.
        new Handler().postDelayed(
                view::destroy,
                500);
    }

    /**
     * Destroy resources associated with the controller.
     * ArticleWebViewController instances cannot be reused once destroyed.
     */
    public void onDestroy() {
        // After completion, subscribers receive onCompleted, further onNext calls are ignored, and
        // both state checks return false.
        mDisplayingArticleSubject.onCompleted();
        mErrorSubject.onCompleted();
    }

    /**
     * Processes the given url to get around problems with embedding local html articles
     * within a web view.
     */
    final Uri normalizeWebViewLinkUrl(Uri url, boolean onZeroRatedNetwork) {
        if (url.getScheme().equals("file")) {
            String authority = url.getAuthority();
            if (Strings.isNullOrEmpty(authority)) {
                authority = Locales.getAuthorityForLocale(mCurrentEffectiveLocale, onZeroRatedNetwork);
            }

            // An authority already present in the file URL is kept, and only the scheme changes.
            return url.buildUpon().scheme("https").authority(authority).build();
        } else {
            // Any non-file URL is returned unchanged.
            return url;
        }
    }

    private static JavaScriptCommand buildShowArticleCommand(ArticleDataWithDomain articleData) {
        // Gson stores a null domainId as a JSON null, so the page gets an explicit null when no
        // domain is given.
        JsonObject paramsJson = new JsonObject();
        ArticleData data = articleData.articleData();
        Optional<TopicIdentifier> domainId = articleData.domainId();

        paramsJson.addProperty("perseusContent", data.jsonContent());
        paramsJson.addProperty("slug", data.slug());
        paramsJson.addProperty("domainId", domainId.transform(TopicIdentifier::topicId).orNull());

        // The JSON object is passed as the single argument of the page's showArticle function.
        return JavaScriptCommandBuilder.buildCommand(
                "showArticle",
                JavaScriptCommandBuilder.parameter(paramsJson));
    }
}
