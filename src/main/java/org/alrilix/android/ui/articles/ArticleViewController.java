/*
 * Shows one article inside a host activity by pairing a web view helper (ArticleWebViewController)
 * with loading, error and "unavailable" views and two toolbars. The constructor injects
 * dependencies, builds the web view helper, starts the article download, marks the article as
 * completed in user progress and relays pause/resume events to the web view. The download result
 * goes to the web view helper. A download failure or the web view's first error switches the
 * screen to the unavailable view, which offers a retry. onAttach creates the header and logs the
 * view event, and onDestroy tears down the header and the web view helper in that order.
 */
package org.alrilix.android.ui.articles;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.rx.RxActionBarActivity;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.phone.TopicTreeItemHeaderController;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ArticleViewController extends ViewController {
    /**
     * Signals pushed through the subject given to the constructor; each one pauses or resumes the
     * article's WebView.
     */
    public enum PlayBackState {
        PAUSE,
        RESUME
    }

    @BindView(R.id.article_available_toolbar)
    Toolbar mArticleAvailableToolbar;
    @BindView(R.id.article_unavailable_toolbar)
    Toolbar mArticleUnavailableToolbar;

    @Inject AnalyticsManager mAnalyticsManager;
    @Inject CurrentUserProgressManager mCurrentUserProgressManager;
    @Inject Picasso mPicasso;
    @Inject Locale mCurrentEffectiveLocale;
    @Inject LocaleContentApi mContentApi;
    @Inject NavigationStrategy mNavigationStrategy;
    @Inject Observable<ZeroRatingStatus> mZeroRatingStatusObservable;
    @Inject WebViewConfigurator mWebViewConfigurator;

    /**
     * Absent until onAttach builds it, and reset to absent by loadContent and onDestroy, so code
     * that reads it must check isPresent first.
     */
    private Optional<TopicTreeItemHeaderController> mArticleHeaderController =
            Optional.absent();
    /**
     * Set to null in onDestroy, so callbacks that may run afterwards must check it for null first.
     */
    private ArticleWebViewController mWebViewController;
    private KALogger mLogger;
    private final Activity mHostActivity;
    private Article mArticle;
    private ContentItemPreviewData mPreviewData;

    public ArticleViewController(
            Activity hostActivity,
            OnFinishHandler onFinishHandler,
            Article article,
            ContentItemPreviewData previewData,
            ApplicationComponent applicationComponent,
            PublishSubject<PlayBackState> onPlayBackRelayKalog) {
        super(hostActivity, onFinishHandler);
        // Must run before anything below reads an injected field, since the web view helper is
        // built from mWebViewConfigurator, mLogger and the locale.
        applicationComponent.inject(this);

        mArticle = article;
        mPreviewData = previewData;
        mHostActivity = hostActivity;
        mWebViewController = new ArticleWebViewController(
                mLifecycleBinder,
                mHostActivity,
                mWebViewConfigurator,
                mZeroRatingStatusObservable,
                mLogger,
                mCurrentEffectiveLocale);

        // The helper must hold its WebView before loadContent subscribes to its observables.
        mWebViewController.setView((WebView) mView.findViewById(R.id.article_webview));
        loadContent(article, previewData);
        // Progress is marked when the controller is built, not when the page finishes loading.
        updateProgressAsCompleted(article.getIdentifier());

        // Pause or resume the web view when the playback state changes.
        onPlayBackRelayKalog.subscribe(relay -> {
            // Guards against events that arrive after onDestroy has nulled the helper, or before
            // the helper holds a WebView.
            if (mWebViewController != null && mWebViewController.mWebView.isPresent()) {
                switch (relay) {
                    case PAUSE:
                        mWebViewController.mWebView.get().onPause();
                        break;
                    case RESUME:
                        mWebViewController.mWebView.get().onResume();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the article view event with the topic path ids. When the path has no domain, the
     * literal "unknown" is sent as the domain id.
     */
    private void markArticleViewConversion(ContentItemIdentifier articleIdentifier) {
        TopicPath topicPath = mPreviewData.topicPath();
        String domainId = "unknown";
        if (topicPath.getDomainId().isPresent()) {
            domainId = topicPath.getDomainId().get().topicId();
        }
        mAnalyticsManager.markArticleView(
                "",
                domainId,
                topicPath.getSubjectId().topicId(),
                topicPath.getTopicId().topicId(),
                topicPath.getTutorialId().topicId(),
                articleIdentifier.contentId(),
                mArticle.getTranslatedTitle());
    }

    /**
     * Makes the toolbar for a loaded article the activity's action bar and gives it an up arrow.
     * The host must be an RxActionBarActivity or the cast throws.
     */
    private void showArticleAvailableToolbar() {
        RxActionBarActivity activity = ((RxActionBarActivity)mHostActivity);
        activity.setSupportActionBar(mArticleAvailableToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                mHostActivity
                    .getResources()
                    .getDrawable(org.alrilix.android.R.drawable.ic_arrow_back_white_vd));
    }

    /**
     * Same as showArticleAvailableToolbar, but uses the unavailable toolbar and a dark back
     * drawable.
     */
    private void showArticleUnavailableToolbar() {
        RxActionBarActivity activity = ((RxActionBarActivity)mHostActivity);
        activity.setSupportActionBar(mArticleUnavailableToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                mHostActivity
                        .getResources()
                        .getDrawable(R.drawable.back_dark));
    }

    private void showArticleContents() {
        final View articleLoadingContainer = mView.findViewById(R.id.article_loading_container);
        final View webView = mView.findViewById(R.id.article_webview);

        articleLoadingContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress spinner and hides the error container. A retry calls this before it
     * reloads.
     */
    private void showArticleLoadingViews() {
        mView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.error_container).setVisibility(View.GONE);
    }

    /**
     * Despite its name, this also shows the error container, so after it runs the screen shows the
     * error state rather than a blank one.
     */
    private void hideArticleLoadingViews() {
        mView.findViewById(R.id.progress_container).setVisibility(View.GONE);
        mView.findViewById(R.id.error_container).setVisibility(View.VISIBLE);
    }

    /**
     * Runs during applicationComponent.inject, after the field injections, so mLogger is set
     * before the constructor goes on.
     */
    @Inject
    void injectLogger(KALogger.Factory factory) {
        mLogger = factory.createForTagClass(this.getClass());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_viewer;
    }

    /**
     * Every emission from the helper sets the available toolbar, then shows the web view if true
     * or the spinner if false. The subscription is tied to mLifecycleBinder.
     */
    private void loadContent(Article article, ContentItemPreviewData previewData) {
        mWebViewController.getDisplayingArticleObservable()
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(displayingArticle -> {
                    showArticleAvailableToolbar();
                    if (displayingArticle) {
                        showArticleContents();
                    } else {
                        showArticleLoadingViews();
                    }
                });

        mArticleHeaderController = Optional.absent();
        loadArticleData(article, previewData);
    }

    @Override
    protected void onAttach() {
        // Rebuilt on each attach and released in onDestroy.
        mArticleHeaderController = Optional.of(TopicTreeItemHeaderController.forArticle(
                (RxActionBarActivity) mHostActivity,
                mArticle,
                mPreviewData));
        markArticleViewConversion(mArticle.getIdentifier());
    }

    /**
     * Downloads the article content and subscribes to the result twice: once to hand the data to
     * the web view helper, once to spot failures. Retry calls this method again, which adds a
     * fresh pair of subscriptions.
     */
    private void loadArticleData(Article article, ContentItemPreviewData previewData) {
        Observable<ArticleData> articleDataObservable = mContentApi
                .downloadArticleContent(article.contentId())
                .compose(ObservableUtils.cacheTransformer(1));

        // A download error is only logged here. The merge below is what switches the screen to the
        // unavailable state.
        articleDataObservable
            .compose(mLifecycleBinder.bindTransformer())
            .subscribe(
                    articleData -> mWebViewController.onLoadArticle(
                        articleData,
                        previewData.topicPath().getDomainId()),
                    throwable -> mLogger.e(
                            throwable,
                            "Failed to load ArticleData for article with id "
                                    + article.contentId())
            );

        // Merges two failure signals and reacts to the first one only. The first branch drops all
        // data items and emits null only if the download errors, so a successful download adds
        // nothing. The second branch waits for the first true value from the web view's error
        // stream, asks the helper to refresh, then emits null. For example, if the download fails,
        // the first branch emits null, take(1) passes it on, and the unavailable view appears
        // once.
        Observable.merge(
                articleDataObservable
                    .ignoreElements()
                    .cast(Void.class)
                    .onErrorResumeNext(Observable.just(null)),
                mWebViewController.getErrorObservable()
                    .filter(webviewHasErrored -> webviewHasErrored)
                    .take(1)
                    .doOnNext(webviewHasErrored -> mWebViewController.refresh())
                    .switchMap(webviewHasErrored -> Observable.just(null)))
            .take(1)
            .compose(mLifecycleBinder.bindTransformer())
            .subscribe(nullResponse -> {
                // Fills the unavailable view with the title and preview data. Its click handler
                // shows the spinner again and restarts the download.
                ContentItemUtils.populateUnavailableView(
                        article.translatedTitle(),
                        previewData,
                        (ViewGroup) mView.findViewById(R.id.article_unavailable),
                        view -> {
                            showArticleLoadingViews();
                            loadArticleData(article, previewData);
                        });
                showArticleUnavailableToolbar();
                // Ends with the progress view hidden and the error container visible.
                hideArticleLoadingViews();
            });
    }

    /**
     * Takes the first progress manager from the user session stream and saves this article's
     * progress through it. Success and failure are only logged, so a failure leaves the screen as
     * it is.
     */
    private void updateProgressAsCompleted(ContentItemIdentifier item) {
        final ArticleUserProgress articleUserProgress = ArticleUserProgress.create(item, true);

        ObservableUtils.performOperation(
                mCurrentUserProgressManager
                        .userProgressManager()
                        .map(UserSessionValue::value)
                        .compose(ObservableUtils.presentOptionalValuesTransformer())
                        .take(1)
                        .switchMap(userProgressManager ->
                                userProgressManager.setContentProgress(articleUserProgress, true)),
                () -> mLogger.i("Set progress as completed for article " + item),
                throwable -> mLogger.e(
                        throwable,
                        "Could not set progress as completed for article " + item));
    }

    @Override
    protected void onDestroy() {
        // Header teardown comes first. The web view helper then gets onDestroyView before
        // onDestroy and is nulled before the superclass cleans up.
        if (mArticleHeaderController.isPresent()) {
            mArticleHeaderController.get().destroy();
            mArticleHeaderController = Optional.absent();
        }

        mWebViewController.onDestroyView();
        mWebViewController.onDestroy();
        mWebViewController = null;
        super.onDestroy();
    }

    /**
     * AutoValue value type that pairs an article with its preview data.
     */
    @AutoValue
    abstract static class ToolbarViewData {
        abstract Article article();

        abstract ContentItemPreviewData previewData();
    }
}
