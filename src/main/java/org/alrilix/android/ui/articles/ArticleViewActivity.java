/*
 * Shows one article, whose id comes from the launching intent, inside an ArticleWebViewController
 * that does the actual rendering. onCreate restores any saved web view state, builds the
 * controller and then wires three streams in loadContent: the controller's displaying flag,
 * toolbar data read from the local content database, and a network download of the article
 * content. A successful download is handed to the controller; a failed one shows an unavailable
 * view built from the toolbar data, whose retry calls loadArticleData again. The article-view
 * conversion is recorded only on a fresh start, and the controller's state is saved and destroyed
 * alongside the activity.
 */
package org.alrilix.android.ui.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.squareup.picasso.Picasso;

import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.library.phone.TopicTreeItemHeaderController;
import org.alrilix.core.articleviewer.models.ArticleData;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

/**
 * Wrapper Activity to display an article.
 * <p/>
 * The primary purpose of this class is to handle initialization of the {@link ArticleWebViewController}.
 * The {@link ArticleWebViewController} is responsible for actual display of data.
 */
public class ArticleViewActivity extends AbstractBaseActivity {
    /**
     * These fields, like the logger set through injectLogger, are filled by
     * applicationComponent.inject(this) in injectDependencies.
     */
    @Inject LocaleContentApi mContentApi;
    @Inject WebViewConfigurator mWebViewConfigurator;
    @Inject Picasso mPicasso;
    @Inject InternalPreferences mInternalPreferences;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject UserProgressManager userProgressManager;
    @Inject AnalyticsManager mAnalyticsManager;

    /**
     * Only one of these is installed as the support action bar at a time, depending on whether the
     * article content loaded.
     */
    @InjectView(R.id.article_available_toolbar) Toolbar mArticleAvailableToolbar;
    @InjectView(R.id.article_unavailable_toolbar) Toolbar mArticleUnavailableToolbar;

    /**
     * Stays absent until toolbar data first arrives, so onDestroy destroys a header only when one
     * was built.
     */
    private Optional<TopicTreeItemHeaderController> mArticleHeaderController = Optional.absent();
    private KALogger mLogger;
    private ArticleWebViewController mWebViewController;

    /**
     * The extra keys written here must match those read back in onCreate and
     * markArticleViewConversion; parentDomain may be null, while the referrer may not.
     */
    public static Intent buildIntent(
            Context context,
            Article article,
            @Nullable Domain parentDomain,
            Referrer referrer) {

        Intent intent = new Intent(context, ArticleViewActivity.class);
        intent.putExtra("articleId", article.contentId());
        intent.putExtra("articleTitle", article.translatedTitle());
        intent.putExtra("articleDomain", parentDomain);
        // checkNotNull throws NullPointerException here, when the intent is built, so the
        // conversion recorded later always has a referrer.
        intent.putExtra("referrer", Preconditions.checkNotNull(referrer));

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeForcePortrait();
        setContentView(R.layout.activity_article_view);
        // Must follow setContentView, because the view lookups need the inflated layout to contain
        // both toolbar ids.
        ButterKnife.inject(this);

        Bundle intentExtras = getIntent().getExtras();
        String articleId = intentExtras.getString("articleId");

        // Absent on a first launch, or when no "webView" bundle was saved; the key matches the one
        // written in onSaveInstanceState.
        Optional<Bundle> webViewState = Optional.absent();
        if (savedInstanceState != null) {
            webViewState = Optional.fromNullable(savedInstanceState.getBundle("webView"));
        }

        // The controller has to exist before loadContent, which subscribes to its displaying
        // observable and feeds it downloaded article data.
        mWebViewController = new ArticleWebViewController(this, webViewState, mWebViewConfigurator, mLogger);
        loadContent(articleId);
        // A non-null saved state means the activity is being recreated, for example after
        // rotation, so skipping it here keeps one viewing from being counted twice.
        if (savedInstanceState == null) {
            markArticleViewConversion(articleId, intentExtras);
        }
    }

    private void markArticleViewConversion(String articleId, Bundle intentExtras) {
        // buildIntent stored the referrer with putExtra, so it comes back through getSerializable
        // and is cast to its own type.
        Referrer referrer = (Referrer) intentExtras.getSerializable("referrer");
        mAnalyticsManager.markConversion(
                ConversionId.ARTICLE_VIEW,
                ConversionExtras.REFERRER.withValue(referrer),
                ConversionExtras.CONTENT_ID.withValue(articleId),
                ConversionExtras.CONTENT_KIND.withValue(ContentItemKind.ARTICLE.capitalizedName));
    }

    private void showArticleAvailableToolbar() {
        setSupportActionBar(mArticleAvailableToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.empty_string);
    }

    private void showArticleUnavailableToolbar() {
        setSupportActionBar(mArticleUnavailableToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
    }

    /**
     * mLogger is only assigned here, so it stays null until injection has run; onCreate passes it
     * on to the controller.
     */
    @Inject
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_article_view, menu);
        return true;
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);

    }

    /**
     * The up arrow behaves like back, returning to whatever screen launched this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    @Nullable
    @Override
    public Intent getSupportParentActivityIntent() {
        throw new UnsupportedOperationException("Not implemented");
    }

    private void loadContent(String articleId) {
        // Only true emissions pass the filter, and each one hides the progress bar, shows the web
        // view container and marks the article as completed.
        bind(mWebViewController.getDisplayingArticleObservable())
                .filter(isDisplayed -> isDisplayed)
                .subscribe(ignored -> {
                    View progressBar = ArticleViewActivity.this.findViewById(R.id.articleview_progress_bar);
                    View webViewContainer = ArticleViewActivity.this.findViewById(R.id.webview_container);
                    progressBar.setVisibility(View.GONE);
                    webViewContainer.setVisibility(View.VISIBLE);
                    updateProgressAsCompleted(articleId);
                });

        // Built once here, then shared by the header subscription below and by the failure path of
        // loadArticleData, including every retry.
        Observable<ToolbarViewData> toolbarViewDataObservable =
                createToolbarViewDataObservable(articleId);

        bind(toolbarViewDataObservable)
                .subscribe(toolbarViewData -> {
                    // The header is built from the article and thumbnail carried by the latest
                    // toolbar data.
                    mArticleHeaderController = Optional.of(TopicTreeItemHeaderController.forArticle(
                            this,
                            mPicasso,
                            toolbarViewData.article(),
                            toolbarViewData.thumbnailData()));
                });

        loadArticleData(articleId, toolbarViewDataObservable);
    }

    /**
     * combineLatest emits only after both sources have produced a value, then again whenever
     * either changes: article A1 with thumbnail T1 gives (A1, T1), and a later thumbnail T2 gives
     * (A1, T2).
     */
    private Observable<ToolbarViewData> createToolbarViewDataObservable(String articleId) {
        ContentItemIdentifier articleIdentifier =
                ContentItemIdentifier.create(ContentItemKind.ARTICLE, articleId);
        // The article is expected to exist in the database, since Guava's get() throws
        // IllegalStateException on an absent Optional and that would reach the stream as an error.
        Observable<Article> toolbarArticleObservable =
                mContentDatabase.fetchContentItem(articleIdentifier)
                        .map(contentItemOptional -> (Article) ((Optional) contentItemOptional).get());
        // The thumbnail map is looked up by the same identifier, so it must hold an entry for this
        // article; Map.get returns null for a missing key.
        Observable<ContentItemThumbnailData> thumbnailDataObservable =
                mContentDatabase.fetchContentItemThumbnailData(ImmutableSet.of(articleIdentifier))
                    .map(thumbnailDataMap ->
                            (ContentItemThumbnailData) ((Map) thumbnailDataMap).get(articleIdentifier));
        return ObservableUtils.cache(
                Observable.combineLatest(
                        toolbarArticleObservable, thumbnailDataObservable, ToolbarViewData::create),
                1);
    }

    /**
     * Each call, whether first or a retry, puts the screen back into its loading state before
     * starting a new download.
     */
    private void loadArticleData(String articleId, Observable<ToolbarViewData> toolbarViewDataObservable) {
        showArticleAvailableToolbar();
        ArticleViewActivity.this.findViewById(R.id.ka_loading_view).setVisibility(View.VISIBLE);
        ArticleViewActivity.this.findViewById(R.id.article_container_unavailable).setVisibility(View.GONE);

        // Download errors are logged and turned into an absent Optional, so a failure is routed by
        // the two filters below rather than ending subscribers with an error.
        Observable<Optional<ArticleData>> articleDataObservable =
                mContentApi.downloadArticleContent(articleId)
                        .map(articleData -> Optional.of(articleData))
                        .onErrorReturn(error -> {
                            mLogger.e(error, "Failed to load ArticleData for article with id " + articleId);
                            return Optional.absent();
                        });

        Observable<ArticleData> loadedArticleDataObservable =
                articleDataObservable
                        .filter(articleDataOptional -> articleDataOptional.isPresent())
                        .map(articleDataOptional -> articleDataOptional.get());
        // Successful content goes straight to the controller, whose displaying flag later drives
        // the subscription set up in loadContent.
        bind(loadedArticleDataObservable)
                .subscribe(mWebViewController::onLoadArticle);

        // A failure is swapped for the toolbar data so the unavailable view can show the article's
        // title and thumbnail even without downloaded content.
        Observable<ToolbarViewData> failedLoadArticleDataObservable =
                articleDataObservable
                        .filter(articleDataOptional -> !articleDataOptional.isPresent())
                        .switchMap(ignored -> toolbarViewDataObservable);

        bind(failedLoadArticleDataObservable)
                .subscribe(toolbarViewData -> {
                    String articleTitle = toolbarViewData.article().translatedTitle();
                    ContentItemThumbnailData thumbnailData = toolbarViewData.thumbnailData();
                    ViewGroup offlineViewGroup = (ViewGroup) findViewById(R.id.article_unavailable_container);
                    // The retry listener calls loadArticleData again with the same toolbar
                    // observable, which shows the loading view again and adds a fresh set of
                    // subscriptions.
                    ContentItemUtils.populateUnavailableView(
                            articleTitle,
                            thumbnailData,
                            offlineViewGroup,
                            v -> loadArticleData(articleId, toolbarViewDataObservable));
                    // Installing the other toolbar and swapping the loading and unavailable
                    // containers reverses the state set at the start of loadArticleData.
                    showArticleUnavailableToolbar();
                    ArticleViewActivity.this.findViewById(R.id.ka_loading_view).setVisibility(View.GONE);
                    ArticleViewActivity.this.findViewById(R.id.article_container_unavailable).setVisibility(View.VISIBLE);
                });
    }

    private void updateProgressAsCompleted(String articleId) {
        // The true flag marks the article as completed; this runs once the controller reports that
        // the article is displayed.
        ArticleUserProgress userProgress = ArticleUserProgress.create(
                ContentItemIdentifier.create(ContentItemKind.ARTICLE, articleId), true);
        Observable<Void> observable = bind(userProgressManager.setContentProgress(userProgress, true));

        // Success and failure are only logged under the activity's logging tag, so a failed
        // progress update leaves the article on screen.
        ObservableUtils.performOperation(observable,
                () -> Logger.i(getLoggingTag(), "Set progress as completed for article " + articleId),
                throwable -> Logger.e(getLoggingTag(), throwable, "Could not set progress as completed for article " + articleId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "webView" so that onCreate can hand the bundle back to a new controller on
        // recreation.
        outState.putBundle("webView", mWebViewController.onSaveInstanceState());
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed and released first, then the header if one was built, and
        // the view bindings are cleared before the superclass call.
        mWebViewController.onDestroy();
        mWebViewController = null;
        if (mArticleHeaderController.isPresent()) {
            mArticleHeaderController.get().destroy();
            mArticleHeaderController = Optional.absent();
        }
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Immutable pair of an article and its thumbnail data, produced by combineLatest and read by
     * both the header and the unavailable view.
     */
    @AutoValue
    static abstract class ToolbarViewData {
        public static ToolbarViewData create(
                Article article,
                ContentItemThumbnailData thumbnailData) {
            return new AutoValue_ArticleViewActivity_ToolbarViewData(article, thumbnailData);
        }

        abstract Article article();
        abstract ContentItemThumbnailData thumbnailData();
    }
}
