/*
 * Shows one article. It resolves the fragment's arguments into an article and its topic path, then
 * downloads the article's content and hands it to an ArticleWebViewController for display. Rx
 * streams drive the UI: one switches between loading views and the web view, one builds the
 * toolbar header from the database, and one swaps in an unavailable view with a retry action when
 * the download or the web view fails. The fragment also records the article as recently worked on,
 * and on first creation it marks a view conversion and sets the article's progress to completed.
 * Saved web view state goes through the instance state Bundle under one key.
 */
package org.alrilix.android.ui.articles;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.Date;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.rx.RxActionBarActivity;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.phone.TopicTreeItemHeaderController;
import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.ExtraValue;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ConversionUtils;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class ArticleViewFragment extends AbstractBaseFragment {

    @Inject AnalyticsManager mAnalyticsManager;
    @Inject CurrentUserProgressManager mCurrentUserProgressManager;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject LocaleContentApi mContentApi;
    @Inject NavigationStrategy mNavigationStrategy;
    @Inject Observable<ZeroRatingStatus> mZeroRatingStatusObservable;
    @Inject WebViewConfigurator mWebViewConfigurator;
    @Inject RecentlyWorkedOnItemMutator mRecentlyWorkedOnItemMutator;

    @InjectView(R.id.article_available_toolbar) Toolbar mArticleAvailableToolbar;
    @InjectView(R.id.article_unavailable_toolbar) Toolbar mArticleUnavailableToolbar;

    // Dependencies
    @Inject Picasso mPicasso;

    /**
     * Stays null until injectLogger runs. onCreateImpl passes it to the web view controller, and
     * the download and progress error handlers log through it.
     */
    private KALogger mLogger;

    /**
     * Created in onCreateImpl and set to null in onDestroy. loadContent and loadArticleData call
     * it in between.
     */
    private ArticleWebViewController mWebViewController;
    /**
     * Holds a header controller only after toolbar data has arrived. onDestroyView destroys it and
     * sets it back to absent.
     */
    private Optional<TopicTreeItemHeaderController> mArticleHeaderController =
            Optional.absent();
    /**
     * Stays null until intent resolution emits. loadContent checks it before it reads the article
     * id and topic path.
     */
    private ContentItemIntents.ResolvedValues<Article> mIntentValues;

    /**
     * Copies args into a new Bundle, so later changes to the caller's Bundle don't reach the
     * fragment's arguments.
     */
    public static ArticleViewFragment newInstance(Bundle args) {
        Bundle argsCopy = new Bundle(args);

        ArticleViewFragment fragment = new ArticleViewFragment();
        fragment.setArguments(argsCopy);
        return fragment;
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {

        Bundle args = getArguments();

        Bundle webViewState = null;
        // With no saved state, webViewState stays null. The controller then receives
        // Optional.absent().
        if (savedInstanceState != null) {
            webViewState = savedInstanceState.getBundle(SAVED_WEB_VIEW_STATE_KEY);
        }

        Observable<ContentItemIntents.ResolvedValues<Article>> intentResolutionObservable =
                ContentItemIntents.resolveIntent(args, mContentDatabase, ContentItemKind.ARTICLE);
        // Every emission loads content and records the recently worked on entry.
        bind(intentResolutionObservable)
                .subscribe(intentValues -> {
                    mIntentValues = intentValues;
                    loadContent();

                    ContentItemIdentifier articleItemId =
                            intentValues.item().getIdentifier();
                    addArticleAsRecentlyWorkedOnItem(articleItemId, intentValues.topicPath());

                    // Skipped when the fragment is recreated from saved state. A rotation
                    // therefore neither counts a second article view nor sends progress again.
                    if (savedInstanceState == null) {
                        markArticleViewConversion(articleItemId, intentValues.referrer());
                        updateProgressAsCompleted(articleItemId);
                    }
                });

        mWebViewController = new ArticleWebViewController(
                this,
                Optional.fromNullable(webViewState),
                mWebViewConfigurator,
                mZeroRatingStatusObservable,
                mLogger);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_view, container, false);
        // Fills the @InjectView toolbars from the inflated layout. ButterKnife.reset in
        // onDestroyView undoes this.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // The web view exists only once the layout is inflated, so the controller gets its view
        // here rather than in onCreateImpl.
        mWebViewController.setView(webView);
    }

    private void markArticleViewConversion(
            ContentItemIdentifier articleItemId,
            ConversionExtras.Referrer referrer) {

        Iterable<ExtraValue> conversionExtras = ConversionUtils.extrasForContentItemViewConversion(
                articleItemId,
                referrer);

        mAnalyticsManager.markConversion(ConversionId.ARTICLE_VIEW, conversionExtras);
    }

    private void addArticleAsRecentlyWorkedOnItem(
            ContentItemIdentifier articleItemId,
            TopicPath topicPath) {

        // The access time is taken when this runs, which is when the intent resolves.
        Date timeAccessed = new Date();
        Observable<Void> recentlyWorkedOnObservable =
                mRecentlyWorkedOnItemMutator.createObservableForAddingItem(
                        articleItemId,
                        timeAccessed,
                        topicPath);
        // Subscribed with no callbacks, only for the side effect of adding the item. bind ties the
        // subscription to the fragment.
        bind(recentlyWorkedOnObservable).subscribe();
    }

    private void showArticleAvailableToolbar() {
        // The host activity must be an RxActionBarActivity, or this cast throws
        // ClassCastException. The available toolbar uses the light back arrow and the unavailable
        // one uses the dark arrow.
        RxActionBarActivity activity = (RxActionBarActivity) getActivity();
        activity.setSupportActionBar(mArticleAvailableToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.back_light));
    }

    private void showArticleUnavailableToolbar() {
        RxActionBarActivity activity = (RxActionBarActivity) getActivity();
        activity.setSupportActionBar(mArticleUnavailableToolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.back_dark));
    }

    private void showArticleContents() {
        // Hides progress_bar and shows web_view. This is a different pair of views from
        // loading_view and main_view, which showArticleLoadingViews and hideArticleLoadingViews
        // toggle.
        View loadingView = getView().findViewById(R.id.progress_bar);
        View contents = getView().findViewById(R.id.web_view);

        loadingView.setVisibility(View.GONE);
        contents.setVisibility(View.VISIBLE);
    }

    private void showArticleLoadingViews() {
        getView().findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.main_view).setVisibility(View.GONE);
    }

    private void hideArticleLoadingViews() {
        getView().findViewById(R.id.loading_view).setVisibility(View.GONE);
        getView().findViewById(R.id.main_view).setVisibility(View.VISIBLE);
    }

    void injectLogger(KALogger.Factory loggerFactory) {
        // The logger is tagged with the runtime class of this fragment.
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /** Sets up the UI and starts fetching content. */
    private void loadContent() {
        // Throws IllegalStateException if intent resolution has not yet stored its values.
        Preconditions.checkState(mIntentValues != null);
        String articleId = mIntentValues.item().getIdentifier().contentId();
        TopicPath topicPath = mIntentValues.topicPath();

        Observable<Boolean> displayingArticleObservable =
                mWebViewController.getDisplayingArticleObservable();
        // Every emission reinstalls the available toolbar. true shows the web view contents, and
        // false returns to the loading views.
        bindForViewUntilFragmentDestroyed(displayingArticleObservable)
                .subscribe(displayingArticle -> {
                    showArticleAvailableToolbar();

                    if (displayingArticle) {
                        showArticleContents();
                    } else {
                        showArticleLoadingViews();
                    }
                });

        // The same observable is subscribed here for the header and passed to loadArticleData. A
        // failure then reuses it to fill in the unavailable view's title without building a new
        // query.
        final Observable<ToolbarViewData> toolbarViewDataObservable =
                createToolbarViewDataObservable(articleId, topicPath);
        Observable<ToolbarViewData> bindToolbarViewDataObservable =
                bindForViewUntilFragmentDestroyed(toolbarViewDataObservable);
        bindToolbarViewDataObservable
                .subscribe(new Action1<ToolbarViewData>() {
                    public void call(ToolbarViewData toolbarViewData) {
                        ContentItemPreviewData previewData =
                                toolbarViewData.previewData();

                        RxActionBarActivity activity = (RxActionBarActivity) getActivity();
                        // Each new toolbar value replaces the held controller with a fresh one for
                        // the current article and preview data.
                        mArticleHeaderController = Optional.of(
                                TopicTreeItemHeaderController.forArticle(
                                        activity,
                                        mPicasso,
                                        toolbarViewData.article(),
                                        previewData));

                        // The parent title opens its topic in MainActivity only under the PHONE
                        // navigation strategy. Other strategies get no click listener.
                        if (mNavigationStrategy == NavigationStrategy.PHONE) {
                            mArticleHeaderController.get().setParentTitleClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = MainActivity.createOpenTopicIntent(
                                                    activity,
                                                    previewData.topicPath(),
                                                    false);
                                            activity.startActivity(intent);
                                        }
                                    });
                        }
                    }
                });

        // Starts the download only after the display and toolbar subscriptions are in place.
        loadArticleData(articleId, topicPath, toolbarViewDataObservable);
    }

    private Observable<ToolbarViewData> createToolbarViewDataObservable(
            String articleId,
            TopicPath topicPath) {

        final ContentItemIdentifier contentItemId = ContentItemIdentifier.create(
                ContentItemKind.ARTICLE,
                articleId);

        // Optional.get on an absent value throws IllegalStateException. A missing article
        // therefore ends this stream with an error instead of emitting.
        final Observable<Article> articleObservable =
                mContentDatabase.fetchContentItem(contentItemId)
                        .map(contentItem -> (Article) contentItem.get());

        // The topic goes through three steps: unwrapped (throwing if absent), reduced to its
        // translated title, then wrapped with the item id and topic path as preview data.
        final Observable<ContentItemPreviewData> previewDataObservable =
                mContentDatabase.fetchTopic(
                        topicPath.getTopicId())
                        .map(
                                new Func1<Optional<Topic>, Topic>() {
                                    @Override
                                    public Topic call(Optional<Topic> topic) {
                                        return topic.get();
                                    }
                                })
                        .map(
                                new Func1<Topic, String>() {
                                    @Override
                                    public String call(Topic topic) {
                                        return topic.getTranslatedTitle();
                                    }
                                })
                        .map(
                                new Func1<String, ContentItemPreviewData>() {
                                    @Override
                                    public ContentItemPreviewData call(String topicTitle) {
                                        return ContentItemPreviewData.create(
                                                contentItemId,
                                                topicPath,
                                                topicTitle);
                                    }
                                });

        // combineLatest waits until both the article and the preview data have emitted once. After
        // that, a new value from either source produces a new ToolbarViewData paired with the
        // other's latest value.
        return Observable
                .combineLatest(
                        articleObservable,
                        previewDataObservable,
                        new Func2<Article, ContentItemPreviewData, ToolbarViewData>() {
                            @Override
                            public ToolbarViewData call(Article article, ContentItemPreviewData contentItemPreviewData) {
                                return ToolbarViewData.create(article, contentItemPreviewData);
                            }
                        })
                .compose(ObservableUtils.cacheTransformer(1));
    }

    private void loadArticleData(
            final String articleId,
            final TopicPath topicPath,
            final Observable<ToolbarViewData> toolbarViewDataObservable) {
        // A download error is logged and turned into Optional.absent(), so the stream ends
        // normally instead of with an error. Both subscribers below read the result through
        // ObservableUtils.cacheTransformer(1).
        Observable<Optional<ArticleData>> articleDataObservable =
                mContentApi.downloadArticleContent(articleId)
                        .map(new Func1<ArticleData, Optional<ArticleData>>() {
                            @Override
                            public Optional<ArticleData> call(ArticleData articleData) {
                                return Optional.of(articleData);
                            }
                        })
                        .onErrorReturn(
                                new Func1<Throwable, Optional<ArticleData>>() {
                                    @Override
                                    public Optional<ArticleData> call(Throwable throwable) {
                                        mLogger.e(
                                                throwable,
                                                "Failed to load ArticleData for article with id " +
                                                        articleId);
                                        return Optional.absent();
                                    }
                                })
                        .compose(ObservableUtils.<Optional<ArticleData>>cacheTransformer(1));

        // Only a successful download reaches the web view. An absent result is dropped here and
        // handled by the failure stream instead.
        Observable<ArticleData> loadedArticleDataObservable =
                articleDataObservable
                        .filter(articleData -> articleData.isPresent())
                        .map(articleData -> articleData.get());
        bind(loadedArticleDataObservable)
                .subscribe(articleData -> {
                            mWebViewController.onLoadArticle(articleData, topicPath.getDomainId());
                        });

        // Show the unavailable view when the download or the web view fails.
        Observable<ToolbarViewData> failedLoadArticleDataObservable =
                articleDataObservable
                .map(articleData -> !articleData.isPresent())
                .mergeWith(mWebViewController.getErrorObservable())
                .filter(failedToLoadArticle -> failedToLoadArticle)
                .switchMap(ignored -> toolbarViewDataObservable);

        // Example: a failed download emits absent. That maps to true, passes the filter, and
        // switchMap emits the latest toolbar data. A successful download maps to false and is
        // filtered out, unless the web view's error observable later emits true. switchMap drops
        // the previous toolbar subscription on each new failure.
        bindForViewUntilFragmentDestroyed(failedLoadArticleDataObservable)
                .subscribe(toolbarViewData -> {
                    String articleTitle = toolbarViewData.article().translatedTitle();
                    ContentItemPreviewData previewData = toolbarViewData.previewData();

                    ViewGroup containerView = (ViewGroup) getView().findViewById(R.id.offline_container);
                    ContentItemUtils.populateUnavailableView(
                            articleTitle,
                            previewData,
                            containerView,
                            view -> {
                                // Retrying shows the loading views again and calls loadArticleData
                                // with the same arguments. That starts a new download and new
                                // subscriptions and reuses the toolbar data observable.
                                showArticleLoadingViews();
                                loadArticleData(articleId, topicPath, toolbarViewDataObservable);
                            });

                    showArticleUnavailableToolbar();
                    hideArticleLoadingViews();
                });
    }

    private void updateProgressAsCompleted(ContentItemIdentifier articleItemId) {
        // The true argument creates progress marked as completed for this article.
        final ArticleUserProgress userProgress =
                ArticleUserProgress.create(articleItemId, true);

        // take(1) limits the write to the first manager that comes out of the session value and
        // the transformer. Later session changes therefore don't repeat setContentProgress.
        Observable<Void> progressSyncObservable = mCurrentUserProgressManager
                .userProgressManager()
                .map(UserSessionValue::value)
                .compose(ObservableUtils.presentOptionalValuesTransformer())
                .take(1)
                .switchMap(userProgressManager ->
                        userProgressManager.setContentProgress(userProgress, true));

        // The outcome is only logged: info on success, error with the throwable on failure.
        ObservableUtils.performOperation(
                progressSyncObservable,
                () -> mLogger.i("Set progress as completed for article " + articleItemId),
                throwable -> mLogger.e(
                    throwable,
                    "Could not set progress as completed for article " + articleItemId));
    }

    /**
     * Shared key. onSaveInstanceState writes the web view state under it, and onCreateImpl reads
     * it back.
     */
    private static final String SAVED_WEB_VIEW_STATE_KEY = "webView";

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The controller's saved Bundle is stored so that onCreateImpl can hand it back through
        // Optional.fromNullable.
        savedInstanceState.putBundle(
                SAVED_WEB_VIEW_STATE_KEY,
                mWebViewController.onSaveInstanceState());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.article_menu, menu);
    }

    @Override
    public void onDestroyView() {
        // Resetting to absent keeps a later onDestroyView from destroying the same controller
        // twice.
        if (mArticleHeaderController.isPresent()) {
            mArticleHeaderController.get().destroy();
            mArticleHeaderController = Optional.absent();
        }

        // The controller is released before ButterKnife.reset nulls the toolbar fields and before
        // the superclass runs.
        mWebViewController.onDestroyView();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mWebViewController.onDestroy();
        // Drops the controller reference after it is destroyed. Nothing here recreates it until a
        // new onCreateImpl.
        mWebViewController = null;
        super.onDestroy();
    }

    /**
     * Pairs the article with its preview data, so combineLatest can emit both as one value.
     * AutoValue supplies the implementing class and its value equality.
     */
    @AutoValue
    abstract static class ToolbarViewData {
        abstract Article article();

        abstract ContentItemPreviewData previewData();

        public static ToolbarViewData create(Article article, ContentItemPreviewData previewData) {
            return new AutoValue_ArticleViewFragment_ToolbarViewData(article, previewData);
        }
    }
}
