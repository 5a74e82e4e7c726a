/*
 * Runs a content search screen with a search bar, a list of popular searches, a paged result list
 * and a domain filter overlay. A search request flows from the search bar, a popular search, the
 * filter header or the overlay into mSearchSubject, is fetched together with per-item user
 * progress, and becomes a SearchResultState. That state is pushed to mLatestResultStateSubject and
 * combined with connectivity and downloaded bookmarks to rebuild the adapter. Scrolling to the end
 * pushes the next page query into mNextPageSubject, and that page is appended to the current
 * state. The two BehaviorSubjects hold the shared state (latest results and committed filters) and
 * are read synchronously wherever a current value is needed. The inner SearchListAnimator fades
 * out removed rows and slides new rows up once the removals are done.
 */
package org.alrilix.android.ui.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.animation.AnimatorCompatHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.library.ExtensibleAdapter;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.search.models.ContentSearchResult;
import org.alrilix.core.search.models.ContentSearchResults;
import org.alrilix.core.search.searchers.ContentSearcher;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The back-press and reset hooks let the host activity first close the filter overlay, or clear
 * results, before it handles the event itself.
 */
public class SearchFragment extends AbstractBaseFragment
        implements OnBackPressHandler, MainActivity.ResettingScreen {
    /**
     * None of the injected fields below is assigned in this class; they are expected to be filled
     * by applicationComponent.inject(this) in injectDependencies.
     */
    AnalyticsManager mAnalyticsManager;

    ConnectivityMonitor mConnectivityMonitor;

    ObservableContentDatabase mContentDatabase;

    InputMethodManager mInputMethodManager;

    BookmarkManager mBookmarkManager;

    ContentSearcher mContentSearcher;

    CurrentUserProgressManager mUserProgressManager;

    /**
     * Only the language part of this locale is used, to choose the popular search list.
     */
    Locale mCurrentEffectiveLocale;

    InternalPreferences mInternalPrefs;

    private KALogger mLogger;

    /**
     * Tags the logger with the runtime class, so a subclass logs under its own class rather than
     * SearchFragment.
     */
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(this.getClass());
    }

    /**
     * Created once per fragment, so the overlay state outlives view recreation; views are attached
     * in initSearchFilterUi and released in onDestroyView.
     */
    private final SearchFilterOverlayManager mSearchFilterOverlayManager =
            new SearchFilterOverlayManager();

    @BindView
    Toolbar mToolbar;

    /**
     * mAdapter wraps mSearchResultsAdapter to add header and footer rows: result rows go to the
     * inner adapter, while the count header and loading footer go to the outer one.
     */
    private ExtensibleAdapter<SearchResultAdapter.SearchResultViewHolder> mAdapter;
    private SearchResultAdapter mSearchResultsAdapter;

    /**
     * mResultsView, mPopularSearches and mLoadingIcon form mMainContentViews; setMainContent shows
     * exactly one of them.
     */
    @BindView
    View mResultsView;
    @BindView
    RecyclerView mResultsRecycler;

    @BindView
    ScrollView mPopularSearches;

    @BindView
    LinearLayout mPopularSearchesContent;

    @BindView
    ProgressBar mLoadingIcon;

    @BindView
    ImageButton mClearEditText;

    @BindView
    EditText mEditText;

    @BindView
    ImageView mSearchIcon;

    @BindView
    TextView mSearchFilterInfoText;

    private Unbinder mUnbinder;

    /**
     * Each emission starts a fresh search. It also cancels in-flight fetches through takeUntil in
     * fetchResultsForQuery and restarts the next-page pipeline.
     */
    private final PublishSubject<ContentSearchQuery> mSearchSubject = PublishSubject.create();
    /**
     * Receives requests for further pages of the last successful query from
     * onScrollToEndOfResults.
     */
    private final PublishSubject<ContentSearchQuery> mNextPageSubject = PublishSubject.create();
    /**
     * Fed by SearchResultAdapter when a result row is clicked.
     */
    private final PublishSubject<ContentSearchResult> mOpenContentActivitySubject =
            PublishSubject.create();

    /**
     * Text of the search box kept across pause and saved instance state; it is restored into the
     * box by initSearchQueryState.
     */
    private String mSavedSearchQuery = "";

    /**
     * Committed filter selection, seeded empty so getSelectedFilters always has a value to return;
     * the overlay holds any uncommitted selection separately.
     */
    private final BehaviorSubject<Set<Domain>> mSelectedFiltersSubject =
            BehaviorSubject.create(ImmutableSet.of());

    /**
     * Seeded with INITIAL_STATE. Pushing INITIAL_STATE again means "nothing shown", and callers
     * test for it by identity with != and ==.
     */
    private final BehaviorSubject<SearchResultState> mLatestResultStateSubject =
            BehaviorSubject.create(SearchResultState.INITIAL_STATE);

    /**
     * Empty until onCreateView fills it, so setMainContent fails its argument check if it is
     * called before the view exists.
     */
    private Set<View> mMainContentViews = ImmutableSet.of();

    /**
     * Holds the one watcher added to mEditText so onDestroyView can remove exactly it; absent
     * means no watcher is attached.
     */
    private Optional<TextWatcher> mEditTextWatcher = Optional.absent();

    /**
     * Saved state is restored before initListeners, and the listeners are built here, once per
     * fragment instance rather than once per view, so the same pipelines serve every recreated
     * view.
     */
    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }

        initListeners();
    }

    /**
     * Filter slugs are mapped back to Domain values; any slug for which getDomainBySlug returns
     * absent is dropped, so the restored set may be smaller than the saved list.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        mSavedSearchQuery = savedInstanceState.getString(SAVED_STATE_SEARCH_QUERY);

        Bundle filterState = savedInstanceState.getBundle(SAVED_STATE_FILTER_OVERLAY_STATE);
        if (filterState != null) {
            mSearchFilterOverlayManager.restoreState(filterState);
        }

        List<String> selectedFiltersAsSlugs =
                savedInstanceState.getStringArrayList(SAVED_STATE_SELECTED_FILTERS);
        if (selectedFiltersAsSlugs != null) {
            mSelectedFiltersSubject.onNext(FluentIterable.from(selectedFiltersAsSlugs)
                    .transform(Domain::getDomainBySlug)
                    .filter(Optional::isPresent)
                    .transform(Optional::get)
                    .toSet());
        }
    }

    /**
     * takeUntil(mSearchSubject) ends this fetch as soon as another query is emitted, so neither a
     * first page nor a later page from an older search can arrive after a new search starts.
     */
    private Observable<ContentSearchResults> fetchResultsForQuery(
            final ContentSearchQuery query) {
        return mContentSearcher.fetchContentItemsMatchingSearchQuery(query)
                .takeUntil(mSearchSubject);
    }

    /**
     * Gathers the distinct identifiers into a set so progress is requested once. It then walks the
     * original result list, keeping its order and any repeats, and pairs each result with its
     * level from the summary. A new list is produced for each summary the progress manager emits.
     */
    private Observable<List<ContentSearchResultWithProgress>> getProgressForSearchResults(
            List<ContentSearchResult> searchResults) {
        Set<ContentItemIdentifier> contentItemIds = FluentIterable.from(searchResults)
                .transform(searchResult -> searchResult.contentItem().getIdentifier())
                .toSet();
        return mUserProgressManager.getProgressSummary(contentItemIds)
                .map(UserSessionValue::value)
                .map(summary -> FluentIterable.from(searchResults)
                        .transform(searchResult -> {
                            ContentItemIdentifier contentItemId =
                                    searchResult.contentItem().getIdentifier();
                            return ContentSearchResultWithProgress.create(
                                    searchResult,
                                    summary.getLevel(contentItemId));
                        })
                        .toList());
    }

    private void initListeners() {
        // Switch to a new set of search results whenever mSearchSubject emits, unless another
        // emits first.
        Observable<SearchResultState> results = mSearchSubject
                .doOnNext(ignored -> mEditText.clearFocus())
                .doOnNext(ignored ->
                        mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0))
                .doOnNext(ignored -> setMainContent(mLoadingIcon))
                .doOnNext(this::markSearchConversion)
                .switchMap(query -> fetchResultsForQuery(query)
                        .concatMap(searchResults -> {
                            // z is true when this page returned at least one result, and false for
                            // an empty page; it is passed as the state's last argument.
                            boolean z = !searchResults.resultList().isEmpty();
                            // The first page replaces whatever was shown, unlike
                            // getNextResultsForQuery, which appends; concatMap keeps the states
                            // from one fetch in order.
                            return getProgressForSearchResults(searchResults.resultList())
                                    .map(resultsWithProgress -> SearchResultState.create(
                                            Optional.of(query),
                                            resultsWithProgress,
                                            searchResults.totalResultCount(),
                                            z));
                        }));
        // Each new first-page state goes through switchToNewResults, which also switches to the
        // results view and scrolls to the top.
        results
                .compose(bindForViewUntilFragmentDestroyedTransformer())
                .subscribe(this::switchToNewResults,
                        error -> mLogger.e(error, "Error in search"));

        // Fetch the next page of results every time mNextPageSubject emits, removing duplicates.
        Observable<SearchResultState> nextPageResults = mSearchSubject
                .switchMap(ignored -> mNextPageSubject.distinctUntilChanged())
                .filter(query -> !query.isEmpty())
                .switchMap(this::getNextResultsForQuery);
        // The inner switchMap restarts per search, so distinctUntilChanged only suppresses repeats
        // within one search. For example, two scroll-end events that both ask for page 1 before it
        // arrives cause a single fetch, and the outer switchMap drops an older page fetch when a
        // newer page is requested.
        Observable<SearchResultState> observable = nextPageResults
                .compose(bindForViewUntilFragmentDestroyedTransformer());
        // Page results go straight into the state subject, not through switchToNewResults, so the
        // list keeps its scroll position and the visible main content is unchanged.
        observable
                .subscribe(mLatestResultStateSubject::onNext,
                        error -> mLogger.e(error, "Error in search"));

        // Launch the appropriate content activity in response to search result clicks.
        mOpenContentActivitySubject.compose(bindTransformer())
                .withLatestFrom(mSearchSubject, (result, query) -> Pair.create(result, query))
                .subscribe(pair -> {
                            // withLatestFrom pairs the click with the most recent search query; a
                            // click made before any query has been emitted is dropped. The
                            // conversion is recorded before navigation starts.
                            markNavigationConversion(pair.second, pair.first);
                            navigateToSearchResult(pair.first);
                        },
                        error -> mLogger.e(error, "Error fetching content item"));
    }

    /**
     * Appends the new page to the full results read from the current state when the page arrives.
     * For example, with 10 results shown and 5 new ones, the state holds 15, while the total count
     * and query come from the new page. The stored query carries the new page number, so the next
     * scroll-end asks for the page after it.
     */
    public Observable<SearchResultState> getNextResultsForQuery(ContentSearchQuery query) {
        return fetchResultsForQuery(query)
                .concatMap(searchResults -> getProgressForSearchResults(searchResults.resultList())
                        .map(resultsWithProgress -> {
                            List<ContentSearchResultWithProgress> updatedResults =
                                    FluentIterable.from(getLatestResultState().fullResults())
                                            .append(resultsWithProgress)
                                            .toList();
                            // Same flag as in the first-page pipeline: false once a page comes
                            // back empty.
                            boolean z = !searchResults.resultList().isEmpty();
                            return SearchResultState.create(
                                    Optional.of(query),
                                    updatedResults,
                                    searchResults.totalResultCount(),
                                    z);
                        }));
    }

    /**
     * mMainContentViews must be set before initSearchQueryState, because that method calls
     * setMainContent, which rejects any view not in the set. The status bar color is only set on
     * Lollipop and later, where Window.setStatusBarColor exists.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        // The host must be an AppCompatActivity; any other host makes this cast throw
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.app_color));
        }

        mMainContentViews = ImmutableSet.of(mPopularSearches, mLoadingIcon, mResultsView);
        initResultsUi();
        initSearchBar();
        initPopularSearches();
        initSearchFilterUi(activity, root);
        initSearchQueryState();
        // The banner subscription is tied to this view and ends in onDestroyView.
        OfflineBanners.bindOfflineBanner(mConnectivityMonitor, root.findViewById(R.id.offline_banner))
                .compose(this.bindForViewUntilViewDestroyedTransformer())
                .subscribe();
        return root;
    }

    /**
     * Builds two subscriptions tied to the view: one rebuilds the header when the total count or
     * the filters change, and one rebuilds the rows when the state or the offline download
     * information changes. The item animator starts out empty.
     */
    private void initResultsUi() {
        mResultsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchResultsAdapter = new SearchResultAdapter(
                mOpenContentActivitySubject,
                this::onScrollToEndOfResults);
        mAdapter = new ExtensibleAdapter<>(mSearchResultsAdapter);

        // distinctUntilChanged compares the pair by equals, so a page append that keeps the same
        // total and filters does not rebuild the header.
        Observable.combineLatest(
                mLatestResultStateSubject.map(SearchResultState::totalResultCount),
                mSelectedFiltersSubject,
                (numResults, selectedFilters) -> Pair.create(numResults, selectedFilters))
                .distinctUntilChanged()
                .compose(bindForViewUntilViewDestroyedTransformer())
                .subscribe(pair -> {
                    bindHeader(pair.first, pair.second);
                });

        // When online, every row is treated as available (absent). When offline, the ids of
        // downloaded bookmarks are fetched so each row can be marked. switchMap drops a pending
        // bookmark fetch when connectivity changes again.
        Observable.combineLatest(
                mLatestResultStateSubject,
                mConnectivityMonitor.getConnectivityObservable()
                        .map(ConnectivityMonitor.Connectivity::isOnline)
                        .distinctUntilChanged()
                        .switchMap(isOnline -> isOnline
                                ? Observable.just(Optional.<Set<KhanIdentifier>>absent())
                                : mBookmarkManager.fetchDownloadedBookmarks()
                                        .map(Optional::of)),
                (state, bookmarks) -> Pair.create(state, bookmarks))
                .compose(bindForViewUntilViewDestroyedTransformer())
                .subscribe(pair -> {
                    updateResultList(pair.first, pair.second);
                });

        // No animator at first, so the initial fill of the list is not animated; updateResultList
        // installs SearchListAnimator once a real state arrives.
        mResultsRecycler.setItemAnimator(null);
        mResultsRecycler.setAdapter(mAdapter);
    }

    /**
     * Replaces any previous header with a single lazily built one. Its clear-filters callback
     * empties the committed filters, resets the overlay to match, refreshes the label and re-runs
     * the last successful query without filters.
     */
    private void bindHeader(final int numResults, final Set<Domain> selectedFilters) {
        mAdapter.clearHeaders();
        mAdapter.addHeader(() -> {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            SearchResultsHeader header = (SearchResultsHeader) inflater.inflate(
                    R.layout.search_results_header, mResultsRecycler, false);
            header.updateData(numResults, selectedFilters, () -> {
                mSelectedFiltersSubject.onNext(ImmutableSet.of());
                mSearchFilterOverlayManager.setOverlayState(getSelectedFilters());
                refreshSearchFilterInfoText();
                emitQueryWithUpdatedFilters();
            });
            return header;
        });
    }

    /**
     * Tapping the filter label applies the overlay when it is open and opens it otherwise; the
     * label text tells the user which action a tap will take.
     */
    private void initSearchFilterUi(Context context, View root) {
        mSearchFilterOverlayManager.initViews(context, root);
        mSearchFilterInfoText.setOnClickListener(view -> {
            if (mSearchFilterOverlayManager.isVisible()) {
                applySearchFilterOverlay();
            } else {
                showSearchFilterOverlay();
            }
        });
        refreshSearchFilterInfoText();
    }

    /**
     * Three cases. If results survive from before the view was recreated, they are shown again. If
     * only saved text exists, the search is re-run. Otherwise the popular searches appear. For
     * example, after a restore that has saved text but whose state is still INITIAL_STATE, the
     * query is emitted again.
     */
    private void initSearchQueryState() {
        boolean hasSavedQuery = mSavedSearchQuery != null && !mSavedSearchQuery.trim().isEmpty();
        if (hasSavedQuery) {
            mEditText.setText(mSavedSearchQuery);
            mClearEditText.setVisibility(View.VISIBLE);
        }

        SearchResultState searchResultState = getLatestResultState();
        if (searchResultState != SearchResultState.INITIAL_STATE) {
            switchToNewResults(searchResultState);
        } else if (hasSavedQuery) {
            emitCurrentSearchQuery();
        } else {
            setMainContent(mPopularSearches);
        }
    }

    /**
     * Commits the overlay's selection as the active filters, then calls emitCurrentSearchQuery,
     * which searches only if the box is non-empty and the query differs from the last successful
     * one.
     */
    private void applySearchFilterOverlay() {
        mSelectedFiltersSubject.onNext(mSearchFilterOverlayManager.applyOverlay());
        refreshSearchFilterInfoText();
        emitCurrentSearchQuery();
    }

    /**
     * Discards the overlay's pending changes by resetting it to the committed filters.
     */
    private void cancelSearchFilterOverlay() {
        mSearchFilterOverlayManager.cancelOverlay(getSelectedFilters());
        refreshSearchFilterInfoText();
    }

    /**
     * Focus is cleared first because the focus listener hides the keyboard when focus is lost, and
     * because regaining focus would cancel the overlay.
     */
    private void showSearchFilterOverlay() {
        mEditText.clearFocus();
        mSearchFilterOverlayManager.showOverlay(getSelectedFilters());
        refreshSearchFilterInfoText();
    }

    /**
     * While the overlay is open, the label offers to apply; otherwise it shows "off" for zero
     * filters or the number of active filters.
     */
    private void refreshSearchFilterInfoText() {
        if (mSearchFilterOverlayManager.isVisible()) {
            mSearchFilterInfoText.setText(R.string.apply_filters);
        } else {
            int numFiltersActive = getSelectedFilters().size();
            if (numFiltersActive == 0) {
                mSearchFilterInfoText.setText(R.string.filtering_off);
            } else {
                mSearchFilterInfoText.setText(
                        getString(R.string.filtering_on_num_selected, numFiltersActive));
            }
        }
    }

    /**
     * Slugs are sorted so that the same filter set is always logged as the same list, whatever
     * order the set iterates in.
     */
    final void markSearchConversion(ContentSearchQuery query) {
        mAnalyticsManager.markConversion(
                ConversionId.SEARCH_QUERY,
                ConversionExtras.SEARCH_TERM.withValue(query.searchQuery()),
                ConversionExtras.SEARCH_FILTERS.withValue(
                        FluentIterable.from(query.domains())
                        .transform(domain -> domain.slug)
                        .toSortedList(Ordering.natural())));
    }

    /**
     * Both arguments are checked with checkNotNull, which throws NullPointerException for null;
     * the logged search term and filters are built the same way as in markSearchConversion.
     */
    private void markNavigationConversion(ContentSearchQuery query, ContentSearchResult result) {
        Preconditions.checkNotNull(query);
        Preconditions.checkNotNull(result);
        mAnalyticsManager.markConversion(
                ConversionId.SEARCH_QUERY_SELECTION,
                ConversionExtras.SEARCH_TERM.withValue(query.searchQuery()),
                ConversionExtras.SEARCH_FILTERS.withValue(
                        FluentIterable.from(query.domains())
                        .transform(domain -> domain.slug)
                        .toSortedList(Ordering.natural())),
                ConversionExtras.CONTENT_ID.withValue(
                        result.contentItem().getIdentifier().contentId()),
                ConversionExtras.CONTENT_KIND.withValue(
                        result.contentItem().getIdentifier().itemKind().capitalizedName));
    }

    /**
     * Opens the item with its topic path from the preview data and marks the search screen as the
     * referrer.
     */
    private void navigateToSearchResult(ContentSearchResult result) {
        ContentItemUtils.startContentItemActivity(getActivity(),
                result.contentItem().getIdentifier(),
                result.previewData().topicPath(),
                ConversionExtras.Referrer.SEARCH);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    /**
     * The subject is seeded, so first() returns the current value at once rather than waiting for
     * a new one.
     */
    private SearchResultState getLatestResultState() {
        return mLatestResultStateSubject.toBlocking().first();
    }

    /**
     * Same synchronous read as getLatestResultState, giving the committed filters rather than the
     * overlay's pending ones.
     */
    private Set<Domain> getSelectedFilters() {
        return mSelectedFiltersSubject.toBlocking().first();
    }

    /**
     * Publishes the state first, so the subscriptions in initResultsUi rebuild the list, and then
     * reveals the results and scrolls to the first row.
     */
    final void switchToNewResults(SearchResultState newResultState) {
        mLatestResultStateSubject.onNext(newResultState);
        setMainContent(mResultsView);
        mResultsRecycler.scrollToPosition(0);
    }

    /**
     * The loading footer is added or removed only when its presence must change, so repeated
     * states never stack footers. Rows are marked downloaded through BookmarkUtils when offline,
     * and all are marked true when online.
     */
    private void updateResultList(
            SearchResultState resultState,
            Optional<Set<KhanIdentifier>> downloadItemIdsOptional) {
        boolean hasFooter = mAdapter.getFootersCount() > 0;
        boolean shouldHaveFooter = resultState.moreResultsLeft();
        if (shouldHaveFooter != hasFooter) {
            if (shouldHaveFooter) {
                mAdapter.addFooter(() -> getActivity().getLayoutInflater().inflate(
                        R.layout.search_loading_wheel, mResultsRecycler, false));
            } else {
                mAdapter.clearFooters();
            }
        }

        List<SearchResultViewData> viewData;
        if (downloadItemIdsOptional.isPresent()) {
            viewData = FluentIterable.from(resultState.fullResults())
                .transform(searchResultWithProgress -> {
                    ContentItemIdentifier contentItemId =
                            searchResultWithProgress.contentSearchResult().contentItem()
                                    .getIdentifier();
                    TopicPath topicPath =
                            searchResultWithProgress.contentSearchResult().previewData()
                                    .topicPath();
                    boolean isDownloaded = BookmarkUtils.isDownloaded(contentItemId,
                            topicPath, downloadItemIdsOptional.get());
                    return SearchResultViewData.create(searchResultWithProgress, isDownloaded);
                })
                .toList();
        } else {
            viewData = FluentIterable.from(resultState.fullResults())
                    .transform(searchResultWithProgress ->
                            SearchResultViewData.create(searchResultWithProgress, true))
                    .toList();
        }
        mSearchResultsAdapter.updateList(viewData);

        // Posted so that it runs after the adapter update has been handled. The null check covers
        // a view that was unbound in the meantime. INITIAL_STATE removes the animator so that
        // clearing is not animated, and the first real state installs one.
        mResultsRecycler.post(() -> {
            if (mResultsRecycler != null) {
                if (resultState == SearchResultState.INITIAL_STATE) {
                    mResultsRecycler.setItemAnimator(null);
                } else if (mResultsRecycler.getItemAnimator() == null) {
                    mResultsRecycler.setItemAnimator(new SearchListAnimator());
                }
            }
        });
    }

    /**
     * Does nothing for an empty query or one equal to the last successful query. For example,
     * pressing search twice on the same text after results have arrived sends only one request.
     * Resetting to INITIAL_STATE first clears the shown rows and the header count before the new
     * query starts.
     */
    private void emitCurrentSearchQuery() {
        ContentSearchQuery query = getCurrentSearchQuery();
        if (!query.isEmpty()) {
            boolean queryDiffersFromLastEmitted =
                    !getLatestResultState().lastSuccessfulQuery().equals(Optional.of(query));
            if (queryDiffersFromLastEmitted) {
                // Clear the previous results before running the new query.
                mLatestResultStateSubject.onNext(SearchResultState.INITIAL_STATE);
                mSearchSubject.onNext(query);
            }
        }
    }

    /**
     * Reuses the last successful query's text rather than the current box text, resets it to page
     * 0 and applies the committed filters. If no search has succeeded yet, nothing is emitted.
     */
    private void emitQueryWithUpdatedFilters() {
        SearchResultState searchResultState = getLatestResultState();
        if (searchResultState.lastSuccessfulQuery().isPresent()) {
            ContentSearchQuery query = searchResultState.lastSuccessfulQuery().get();
            query = query.toBuilder()
                    .pageNumber(0)
                    .domains(getSelectedFilters())
                    .build();

            // Clear the previous results before running the new query.
            mLatestResultStateSubject.onNext(SearchResultState.INITIAL_STATE);
            mSearchSubject.onNext(query);
        }
    }

    /**
     * Asks for the page after the one stored in the latest state; for example, a state whose query
     * is on page 0 requests page 1. Nothing is sent before a successful search, or when the state
     * reports no more results.
     */
    final void onScrollToEndOfResults() {
        SearchResultState searchResultState = getLatestResultState();
        if (searchResultState.lastSuccessfulQuery().isPresent()
                && searchResultState.moreResultsLeft()) {
            ContentSearchQuery lastQuery = searchResultState.lastSuccessfulQuery().get();
            mNextPageSubject.onNext(lastQuery.withPageNumber(lastQuery.pageNumber() + 1));
        }
    }

    /**
     * The raw box text is used without trimming, and whether a search runs is decided by the
     * query's own isEmpty check.
     */
    private ContentSearchQuery getCurrentSearchQuery() {
        String searchText = mEditText.getText().toString();
        return ContentSearchQuery.create(
                searchText,
                getSelectedFilters(),
                13,
                0);
    }

    /**
     * Throws IllegalArgumentException for a view outside the set; this includes any call made
     * before onCreateView has filled the set.
     */
    private void setMainContent(View mainContent) {
        Preconditions.checkArgument(mMainContentViews.contains(mainContent));
        for (View view : mMainContentViews) {
            if (view.equals(mainContent)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the keyboard's search and done actions and the search icon to emitCurrentSearchQuery,
     * changes the icon color and keyboard with focus, and installs the watcher that shows or hides
     * the clear button.
     */
    private void initSearchBar() {
        // set listener for enter button
        mEditText.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                emitCurrentSearchQuery();
                handled = true;
            }
            return handled;
        });

        // Set search view focus listener to change colors of icon(s)
        int SEARCH_ICON_UNFOCUSED_COLOR = getResources().getColor(R.color.pure_green);
        // Starts with the unfocused color, because the focus listener only recolors the icon when
        // focus changes.
        mSearchIcon.setColorFilter(SEARCH_ICON_UNFOCUSED_COLOR);

        // The first tap on the icon focuses the box; a tap while it is focused runs the search.
        mSearchIcon.setOnClickListener(view -> {
            if (mEditText.hasFocus()) {
                emitCurrentSearchQuery();
            } else {
                mEditText.requestFocus();
            }
        });

        // Gaining focus closes an open filter overlay without applying it, so the user never types
        // with the overlay open.
        mEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mSearchIcon.setColorFilter(getResources().getColor(R.color.pure_white));
                if (mSearchFilterOverlayManager.isVisible()) {
                    cancelSearchFilterOverlay();
                }
                mInputMethodManager.showSoftInput(mEditText, 0);
            } else {
                mSearchIcon.setColorFilter(SEARCH_ICON_UNFOCUSED_COLOR);
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        });

        // Throws IllegalStateException if a watcher from an earlier view is still attached;
        // onDestroyView resets the field so the next onCreateView can add a new one.
        Preconditions.checkState(!mEditTextWatcher.isPresent(), "TextChangedListener already set");
        mEditTextWatcher = Optional.of(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the same isEmpty test that gates searching, so the clear button appears
                // exactly when a search could run.
                if (!getCurrentSearchQuery().isEmpty()) {
                    mClearEditText.setVisibility(View.VISIBLE);
                } else {
                    mClearEditText.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEditText.addTextChangedListener(mEditTextWatcher.get());
    }

    /**
     * Each term becomes a row that writes itself into the search box and runs the search at once.
     */
    private TextView createPopularSearchTextView(
            final String searchTerm, ViewGroup root) {
        TextView popularSearchText = (TextView) LayoutInflater.from(mPopularSearches.getContext())
                .inflate(R.layout.popular_search_item, root, false);
        popularSearchText.setText(searchTerm);
        popularSearchText.setOnClickListener(view -> {
            mEditText.setText(searchTerm);
            emitCurrentSearchQuery();
        });
        return popularSearchText;
    }

    /**
     * Chooses a list by language code. "en" shares the default branch, so any unlisted language
     * gets the English list, and "nb", "no" and "nn" share one list.
     */
    private List<String> getPopularSearchesForLocale(Locale locale) {
        switch (locale.getLanguage()) {
            case "en":
            default:
                return ImmutableList.of(
                        getString(R.string.pop_science),
                        getString(R.string.rational_numbers),
                        getString(R.string.video_games),
                        getString(R.string.friendszone),
                        getString(R.string.health_and_medicine)
                );
            case "tr":
                return ImmutableList.of(
                    getString(R.string.integer_calculations),
                    getString(R.string.neurophysiology),
                    getString(R.string.pop_science),
                    getString(R.string.inheritance_and_variation),
                    getString(R.string.growth_of_organisms)
                );
            case "hi":
                return ImmutableList.of(
                        getString(R.string.chemistry),
                        getString(R.string.biology),
                        getString(R.string.molecular_biology),
                        getString(R.string.big_idea_learning),
                        getString(R.string.psyc_inquiry)
                );
            case "es":
                return ImmutableList.of(
                        getString(R.string.video_games),
                        getString(R.string.pe_fitness),
                        getString(R.string.friendszone),
                        getString(R.string.inheritance_and_variation),
                        getString(R.string.rational_numbers)
                );
            case "pt":
                return ImmutableList.of(
                        getString(R.string.pop_science),
                        getString(R.string.molecular_biology),
                        getString(R.string.neurophysiology),
                        getString(R.string.rational_numbers),
                        getString(R.string.pe_fitness)
                );
            case "fr":
                return ImmutableList.of(
                    getString(R.string.neurophysiology),
                    getString(R.string.molecular_biology),
                    getString(R.string.rational_numbers),
                    getString(R.string.growth_of_organisms),
                    getString(R.string.psyc_inquiry)
                );
            case "nb":
            case "no":
            case "nn":
                return ImmutableList.of(
                    getString(R.string.biology),
                    getString(R.string.philosophy),
                    getString(R.string.mitosis),
                    getString(R.string.pe_fitness),
                    getString(R.string.balance)
                );
        }
    }

    /**
     * Runs on each onCreateView, adding rows to the layout that was just inflated.
     */
    private void initPopularSearches() {
        List<String> popularSearchesList = getPopularSearchesForLocale(mCurrentEffectiveLocale);
        for (String searchText : popularSearchesList) {
            mPopularSearchesContent
                    .addView(createPopularSearchTextView(searchText, mPopularSearchesContent));
        }
    }

    /**
     * Resetting to INITIAL_STATE makes onBackPressed return false next time. Setting empty text
     * fires the watcher, which hides the clear button. Selected filters are kept.
     */
    @OnClick
    public void clearTextAndResults() {
        mLatestResultStateSubject.onNext(SearchResultState.INITIAL_STATE);
        setMainContent(mPopularSearches);
        mSavedSearchQuery = "";
        mEditText.setText("");
        mEditText.setHint(getResources().getString(R.string.search_hint_text));
    }

    /**
     * Bundle keys for the box text, the committed filter slugs and the overlay's own saved state.
     */
    private static final String SAVED_STATE_SEARCH_QUERY = "search_query";
    private static final String SAVED_STATE_SELECTED_FILTERS = "selected_filters";
    private static final String SAVED_STATE_FILTER_OVERLAY_STATE = "filter_overlay_state";

    /**
     * Reads the current text first so that the latest typing is saved. Filters are stored as an
     * ArrayList of slugs because that is a type a Bundle can hold.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        trySavingStateFromUi();
        outState.putString(SAVED_STATE_SEARCH_QUERY, mSavedSearchQuery);

        Set<Domain> selectedFilters = getSelectedFilters();
        ArrayList<String> selectFiltersAsSlugs =
                Lists.newArrayList(Iterables.transform(selectedFilters, domain -> domain.slug));
        outState.putStringArrayList(SAVED_STATE_SELECTED_FILTERS, selectFiltersAsSlugs);

        outState.putBundle(SAVED_STATE_FILTER_OVERLAY_STATE, mSearchFilterOverlayManager.saveState());
    }

    /**
     * After unbind, mEditText is null, and the previously saved text is kept.
     */
    private void trySavingStateFromUi() {
        if (mEditText != null) {
            mSavedSearchQuery = mEditText.getText().toString();
        }
    }

    @Override
    public void onPause() {
        trySavingStateFromUi();
        super.onPause();
    }

    /**
     * Listeners and the watcher are detached before mUnbinder.unbind, which clears the bound
     * fields these calls go through. The adapter is detached and its header cleared so the
     * recycler no longer holds them.
     */
    @Override
    public void onDestroyView() {
        mEditText.setOnEditorActionListener(null);
        if (mEditTextWatcher.isPresent()) {
            mEditText.removeTextChangedListener(mEditTextWatcher.get());
            mEditTextWatcher = Optional.absent();
        }
        mEditText.setOnFocusChangeListener(null);
        mSearchFilterInfoText.setOnClickListener(null);
        mResultsRecycler.setAdapter(null);
        mAdapter.clearHeaders();
        mUnbinder.unbind();
        mSearchFilterOverlayManager.deinitViews();
        super.onDestroyView();
    }

    /**
     * Completing the subjects ends the pipelines built in initListeners and initResultsUi.
     */
    @Override
    public void onDestroy() {
        mSearchSubject.onCompleted();
        mNextPageSubject.onCompleted();
        mOpenContentActivitySubject.onCompleted();
        mSelectedFiltersSubject.onCompleted();
        mSelectedFiltersSubject.onCompleted();
        mLatestResultStateSubject.onCompleted();
        super.onDestroy();
    }

    /**
     * Acts only while a view exists. It first closes the overlay, then clears shown results;
     * returning false lets the host handle back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (isBetween(FragmentEvent.CREATE_VIEW, FragmentEvent.DESTROY_VIEW)) {
            if (mSearchFilterOverlayManager.isVisible()) {
                cancelSearchFilterOverlay();
                return true;
            } else if (getLatestResultState() != SearchResultState.INITIAL_STATE) {
                clearTextAndResults();
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing without a view. Otherwise it closes an open overlay, or else scrolls the list
     * back to the top.
     */
    @Override
    public void reset() {
        if (!isBetween(FragmentEvent.CREATE_VIEW, FragmentEvent.DESTROY_VIEW)) {
            return;
        }

        if (mSearchFilterOverlayManager.isVisible()) {
            cancelSearchFilterOverlay();
        } else {
            mResultsRecycler.scrollToPosition(0);
        }
    }

    /**
     * Removed rows fade to transparent, and added rows start one row height below their place and
     * slide up once the removals are done. Moves and changes are not animated. Pending lists hold
     * work queued before runPendingAnimations, mAdditionsList holds addition batches waiting for
     * their delay, and the two animation lists track running animators.
     */
    public final class SearchListAnimator extends SimpleItemAnimator {
        private ArrayList<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
        private ArrayList<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
        private ArrayList<ArrayList<RecyclerView.ViewHolder>> mAdditionsList = new ArrayList<>();

        private ArrayList<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
        private ArrayList<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();

        /**
         * Disabling change animations makes RecyclerView reuse the same holder for changed items.
         */
        SearchListAnimator() {
            setSupportsChangeAnimations(false);
        }

        /**
         * Removals start at once. Additions are copied into a batch that starts after the removal
         * duration when removals exist, and immediately otherwise. For example, 2 removals and 3
         * additions start two fades now and post the three slides on the first added view, delayed
         * by getRemoveDuration().
         */
        @Override
        public void runPendingAnimations() {
            boolean removalsPending = !mPendingRemovals.isEmpty();
            boolean additionsPending = !mPendingAdditions.isEmpty();
            if (!removalsPending && !additionsPending) {
                return;
            }

            for (final RecyclerView.ViewHolder holder : mPendingRemovals) {
                animateRemoveImpl(holder);
            }
            mPendingRemovals.clear();

            // Animate new additions after the removals are finished.
            if (additionsPending) {
                final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
                additions.addAll(mPendingAdditions);
                mAdditionsList.add(additions);
                mPendingAdditions.clear();
                Runnable adder = new Runnable() {
                    @Override
                    public void run() {
                        for (RecyclerView.ViewHolder holder : additions) {
                            animateAddImpl(holder);
                        }
                        additions.clear();
                        mAdditionsList.remove(additions);
                    }
                };
                // The delay is only needed when removals are running; with no removals the batch
                // starts at once, just below.
                if (removalsPending) {
                    long l = removalsPending ? getRemoveDuration() : 0;
                    View view = additions.get(0).itemView;
                    ViewCompat.postOnAnimationDelayed(view, adder, l);
                } else {
                    adder.run();
                }
            }
        }

        /**
         * Any running animation on the holder is ended first, and returning true tells
         * RecyclerView to call runPendingAnimations.
         */
        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            resetAnimation(holder);
            mPendingRemovals.add(holder);

            return true;
        }

        /**
         * Empty callbacks so the anonymous listeners below override only the events they need.
         */
        private class VpaListenerAdapter implements ViewPropertyAnimatorListener {
            @Override
            public void onAnimationStart(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {

            }

            @Override
            public void onAnimationCancel(View view) {

            }
        }

        /**
         * On end the listener is detached, so a reused animator on this view does not call back
         * again. Alpha is restored to 1 so the recycled view is visible when it is reused, and the
         * end of all work is reported once nothing else runs.
         */
        private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
            mRemoveAnimations.add(holder);
            animation.setDuration(getRemoveDuration())
                    .alpha(0)
                    .setListener(new VpaListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            dispatchRemoveStarting(holder);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animation.setListener(null);
                            finishRemoveAnimation(holder);
                            mRemoveAnimations.remove(holder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }

        /**
         * The view is offset by its measured height before being queued, so it sits below its
         * final spot until animateAddImpl slides it back to 0.
         */
        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            resetAnimation(holder);
            ViewCompat.setTranslationY(holder.itemView, holder.itemView.getMeasuredHeight());
            mPendingAdditions.add(holder);
            return true;
        }

        /**
         * A cancel snaps the view back to translation 0, so an interrupted slide does not leave a
         * row out of place.
         */
        private void animateAddImpl(final RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
            mAddAnimations.add(holder);
            animation.translationY(0)
                    .setDuration(getAddDuration())
                    .setListener(new VpaListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            dispatchAddStarting(holder);
                        }

                        @Override
                        public void onAnimationCancel(View view) {
                            ViewCompat.setTranslationY(view, 0);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            animation.setListener(null);
                            dispatchAddFinished(holder);
                            mAddAnimations.remove(holder);
                            dispatchFinishedWhenDone();
                        }
                    }).start();
        }

        /**
         * Reports the move as finished right away; returning false means RecyclerView has nothing
         * to schedule, and the row jumps to its new place.
         */
        @Override
        public boolean animateMove(
                final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            dispatchMoveFinished(holder);
            return false;
        }

        /**
         * Both holders are reported finished at once, so changes are shown without animation.
         */
        @Override
        public boolean animateChange(
                RecyclerView.ViewHolder oldHolder,
                RecyclerView.ViewHolder newHolder,
                int fromLeft,
                int fromTop,
                int toLeft,
                int toTop) {
            dispatchChangeFinished(oldHolder, true);
            dispatchChangeFinished(newHolder, false);
            return false;
        }

        /**
         * Cancels the view's animator and settles the holder wherever it is queued: pending
         * removal, pending addition, or a delayed addition batch. Batches are scanned from the end
         * so that removing an emptied batch does not shift the indexes still to be visited.
         */
        @Override
        public void endAnimation(RecyclerView.ViewHolder item) {
            final View view = item.itemView;
            ViewCompat.animate(view).cancel();

            if (mPendingRemovals.remove(item)) {
                finishRemoveAnimation(item);
            }
            if (mPendingAdditions.remove(item)) {
                finishAddAnimation(item);
            }

            for (int i = mAdditionsList.size() - 1; i >= 0; i--) {
                ArrayList<RecyclerView.ViewHolder> additions = mAdditionsList.get(i);
                if (additions.remove(item)) {
                    finishAddAnimation(item);
                    if (additions.isEmpty()) {
                        mAdditionsList.remove(i);
                    }
                }
            }

            dispatchFinishedWhenDone();
        }

        /**
         * Clears any interpolator left on the view and ends its animation, so a holder reused
         * mid-animation starts from a settled state.
         */
        private void resetAnimation(RecyclerView.ViewHolder holder) {
            AnimatorCompatHelper.clearInterpolator(holder.itemView);
            endAnimation(holder);
        }

        /**
         * Puts the row back at its final position before reporting the addition as finished.
         */
        private void finishAddAnimation(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(holder.itemView, 0);
            dispatchAddFinished(holder);
        }

        /**
         * Restores full opacity before reporting the removal, so the recycled view is not left
         * invisible.
         */
        private void finishRemoveAnimation(RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(holder.itemView, 1);
            dispatchRemoveFinished(holder);
        }

        /**
         * Busy while any queued, delayed or running work remains; dispatchFinishedWhenDone relies
         * on this to report completion exactly when everything is idle.
         */
        @Override
        public boolean isRunning() {
            return (!mPendingAdditions.isEmpty()
                    || !mPendingRemovals.isEmpty()
                    || !mRemoveAnimations.isEmpty()
                    || !mAddAnimations.isEmpty()
                    || !mAdditionsList.isEmpty());
        }

        /**
         * Called after each piece of work ends, so completion is reported only when the last one
         * finishes.
         */
        private void dispatchFinishedWhenDone() {
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }

        /**
         * Settles all queued removals and additions first, and returns early when that leaves
         * nothing running. It then finishes every delayed addition batch and cancels the running
         * animators before reporting that all animations are done.
         */
        @Override
        public void endAnimations() {
            int count = mPendingRemovals.size();
            for (int i = count - 1; i >= 0; i--) {
                RecyclerView.ViewHolder item = mPendingRemovals.get(i);
                dispatchRemoveFinished(item);
                mPendingRemovals.remove(i);
            }
            count = mPendingAdditions.size();
            for (int i = count - 1; i >= 0; i--) {
                RecyclerView.ViewHolder item = mPendingAdditions.get(i);
                finishAddAnimation(item);
                mPendingAdditions.remove(i);
            }

            if (!isRunning()) {
                return;
            }

            int listCount = mAdditionsList.size();
            for (int i = listCount - 1; i >= 0; i--) {
                ArrayList<RecyclerView.ViewHolder> additions = mAdditionsList.get(i);
                int additionsSize = additions.size();
                for (int j = additionsSize - 1; j >= 0; j--) {
                    RecyclerView.ViewHolder item = additions.get(j);
                    finishAddAnimation(item);
                    additions.remove(j);
                    if (additions.isEmpty()) {
                        mAdditionsList.remove(additions);
                    }
                }
            }

            cancelAll(mRemoveAnimations);
            cancelAll(mAddAnimations);

            dispatchAnimationsFinished();
        }

        /**
         * Walks from the end, so indexes stay valid if cancelling a holder's animator removes it
         * from the list.
         */
        void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
            for (int i = viewHolders.size() - 1; i >= 0; i--) {
                ViewCompat.animate(viewHolders.get(i).itemView).cancel();
            }
        }
    }
}
