/*
 * Shows the current student's bookmarks in a RecyclerView, with a multi-select edit mode for
 * downloading, undownloading and removing items. Every push on mRefetchSubject switch-maps to
 * fetchBookmarksWithProgress, which loads bookmarks in ascending date order and pairs each with
 * the user's progress level. The result, bounded by RESUME and PAUSE through deliverBetween, goes
 * to updateAdapterViewData, which rebuilds the rows with their selection state and swaps between
 * the list and the empty view. Bookmark events, selection-mode changes, taps and failed operations
 * all request a refetch rather than editing rows in place. Selection and scroll state are kept in
 * mPendingInstanceState: captured in onPause, written out in onSaveInstanceState, replaced from
 * savedInstanceState in onCreateView, and consumed by the next delivered list.
 */
package org.alrilix.android.ui.yourlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.google.auto.value.AutoValue;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.library.ExtensibleAdapter;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.YourListPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Shows a list of all bookmarked resources for a specific student.
 */
public class YourListFragment extends AbstractBaseFragment implements
        OnBackPressHandler, BookmarkViewHolder.ClickHandler {
    /**
     * These three views are bound by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are usable only while a view exists.
     */
    @InjectView(android.R.id.list) RecyclerView mRootList;
    @InjectView(R.id.empty_your_list) View mEmptyListView;
    @InjectView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Filled by applicationComponent.inject in injectDependencies.
     */
    @Inject BookmarkManager mBookmarkManager;
    @Inject BookmarkedContentManager mBookmarkedContentManager;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject ConnectivityMonitor mConnectivityMonitor;
    @Inject CurrentUserProgressManager mProgressManager;
    @Inject InternalPreferences mInternalPreferences;


    /**
     * Holds the current rows; getSelectedBookmarkViewData maps selector positions back to rows
     * through it. Created in onCreateImpl and dropped in onDestroy, so it outlives individual
     * views.
     */
    private BookmarksAdapter mBookmarksAdapter;
    /**
     * Wraps mBookmarksAdapter to add the auto-download header row; it is attached to the
     * RecyclerView in configurePopulatedListView and detached in onDestroyView.
     */
    private ExtensibleAdapter<BookmarkViewHolder> mAdapter;
    /**
     * Tracks whether edit mode is on and which positions are selected; positions index the
     * bookmark list from 0, matching the positions given to each BookmarkViewData.
     */
    private final MultiSelector mMultiSelector = new MultiSelector();
    /**
     * Carries no data; each signal starts a fresh fetch, and switchMap in onCreateImpl drops any
     * fetch still running. Completed in onDestroy.
     */
    private final PublishSubject<Void> mRefetchSubject = PublishSubject.create();
    /**
     * Saved state waiting to be applied to the next delivered list; absent means the live selector
     * state is used instead.
     */
    private Optional<Bundle> mPendingInstanceState = Optional.absent();

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * The empty view's visibility records whether the last delivered list was empty; the data
     * subscriber compares it with the new list before changing it.
     */
    private boolean isDisplayingEmptyList() {
        return mEmptyListView.getVisibility() == View.VISIBLE;
    }

    /**
     * Triggers a fetch / refetch of all the bookmarked content.
     */
    private void refetchBookmarks() {
        mRefetchSubject.onNext(null);
    }

    /**
     * Present only in edit mode; an empty set means edit mode with nothing selected, which
     * createViewData turns into NOT_SELECTED rather than NOT_EDIT_STATE. Ids come from the
     * adapter's current rows at the selected positions, so this must be read before those rows are
     * replaced.
     */
    private Optional<Set<ContentItemIdentifier>> getSelectedContentItemIds() {
        if (mMultiSelector.isSelectable()) {
            final Set<ContentItemIdentifier> selectedContentItemIds =
                    FluentIterable.from(getSelectedBookmarkViewData())
                            .transform(new Function<BookmarkViewData, ContentItemIdentifier>() {
                                public ContentItemIdentifier apply(
                                        BookmarkViewData viewData) {
                                    return ((ContentItemIdentifiable) viewData.bookmarkedContent().content()).getIdentifier();
                                }
                            })
                            .toSet();
            return Optional.of(selectedContentItemIds);
        } else {
            return Optional.absent();
        }
    }

    /**
     * Example: content [A, B, C] gives A→0, B→1, C→2. ImmutableMap.Builder.build throws
     * IllegalArgumentException if two bookmarks share an identifier.
     */
    private Map<ContentItemIdentifier, Integer> getContentIdsByPosition(
            List<BookmarkedContent> bookmarkedContentList) {
        ImmutableMap.Builder<ContentItemIdentifier, Integer> contentIdsByPositionBuilder =
                ImmutableMap.builder();
        int position = 0;
        for (BookmarkedContent bookmarkedContent : bookmarkedContentList) {
            contentIdsByPositionBuilder
                    .put(((ContentItemIdentifiable) bookmarkedContent.content()).getIdentifier(), position);
            position++;
        }
        return contentIdsByPositionBuilder.build();
    }

    /**
     * Edit mode is turned on only when there are rows and the saved state held a selected-id list;
     * an empty saved list still turns it on, with nothing selected.
     */
    private void restoreMultiSelectorState(
            List<BookmarkedContent> bookmarkedContentList,
            Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional) {
        if (!bookmarkedContentList.isEmpty() && selectedContentItemIdsOptional.isPresent()) {
            mMultiSelector.setSelectable(true);
            updateSelectedItems(
                    bookmarkedContentList,
                    selectedContentItemIdsOptional.get());
        } else {
            mMultiSelector.setSelectable(false);
        }
    }

    /**
     * Re-selects by id rather than by old position, so a selection follows its item when the list
     * changes: selected {B} with new list [C, B] selects position 1, and ids missing from the new
     * list are dropped. An empty list leaves edit mode instead.
     */
    private void updateSelectedItems(
            List<BookmarkedContent> bookmarkedContentList,
            Set<ContentItemIdentifier> selectedContentItemIds) {
        Preconditions.checkState(mMultiSelector.isSelectable());
        if (!bookmarkedContentList.isEmpty()) {
            mMultiSelector.clearSelections();
            Map<ContentItemIdentifier, Integer> contentIdsByPosition =
                    getContentIdsByPosition(bookmarkedContentList);
            for (ContentItemIdentifier selectedContentItemId : selectedContentItemIds) {
                Integer position = contentIdsByPosition.get(selectedContentItemId);
                if (position != null) {
                    mMultiSelector.setSelected(position, -1L, true);
                }
            }
        } else {
            mMultiSelector.setSelectable(false);
        }
    }

    /**
     * Hands the layout manager the scroll state saved under "view_state"; callers must first check
     * that pending state exists.
     */
    private void restoreRecyclerViewState() {
        Preconditions.checkState(mPendingInstanceState.isPresent());
        mRootList.getLayoutManager().onRestoreInstanceState(
                mPendingInstanceState.get().getParcelable("view_state"));
    }

    /**
     * Rebuilds the rows and selector from a freshly fetched list. When saved state is pending,
     * selection comes from the saved id keys and scroll is restored. Otherwise selection is taken
     * from the live selector and re-mapped onto the new order. In both branches the ids are read
     * before updateList replaces the rows they are read from.
     */
    private void updateAdapterViewData(
            final List<BookmarkedContentWithProgress> bookmarkedContentWithProgressList) {
        final List<BookmarkedContent> bookmarkedContentList =
                FluentIterable.from(bookmarkedContentWithProgressList)
                        .transform(new Function<BookmarkedContentWithProgress, BookmarkedContent>() {
                            public BookmarkedContent apply(
                                    BookmarkedContentWithProgress bookmarkedContentWithProgress) {
                                return bookmarkedContentWithProgress.bookmarkedContent();
                            }
                        })
                        .toList();

        if (mPendingInstanceState.isPresent()) {
            final Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional =
                    getSelectedContentItemIdsFromInstanceState(mPendingInstanceState.get());
            restoreMultiSelectorState(
                    bookmarkedContentList,
                    selectedContentItemIdsOptional);
            final List<BookmarkViewData> viewDataList = createViewDataList(
                    bookmarkedContentWithProgressList,
                    selectedContentItemIdsOptional);
            mBookmarksAdapter.updateList(viewDataList);
            // Restore the saved scroll state once the list has been filled.
            restoreRecyclerViewState();
            // Clearing the state here makes later refetches use the live selector instead of
            // restoring the same saved selection again.
            mPendingInstanceState = Optional.absent();
        } else {
            final Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional =
                    getSelectedContentItemIds();
            // get() is valid here because getSelectedContentItemIds is present exactly when the
            // selector is selectable.
            if (mMultiSelector.isSelectable()) {
                updateSelectedItems(
                        bookmarkedContentList,
                        selectedContentItemIdsOptional.get());
            }
            final List<BookmarkViewData> viewDataList = createViewDataList(
                    bookmarkedContentWithProgressList,
                    selectedContentItemIdsOptional);
            mBookmarksAdapter.updateList(viewDataList);
        }

        // Always runs, so the up arrow, the selected-count title and the menu follow every
        // delivery, including each refetch that toggleSelectionMode triggers.
        updateActionBarForSelectionMode();
    }

    /**
     * Copies each emitted bookmark set into a list that keeps its date order, collects the content
     * ids into a set, and asks for their progress summary. Every summary emission rebuilds the
     * list with each item's level. switchMap drops the progress stream for an older bookmark list
     * as soon as a newer one arrives.
     */
    private Observable<List<BookmarkedContentWithProgress>> fetchBookmarksWithProgress() {
        return mBookmarkedContentManager
                .fetchAllBookmarkedContentSortedByAscendingDate()
                .map(all -> ImmutableList.<BookmarkedContent>copyOf(all.bookmarkedContentItems()))
                .switchMap(new Func1<List<BookmarkedContent>,
                                     Observable<List<BookmarkedContentWithProgress>>>() {
                    @Override
                    public Observable<List<BookmarkedContentWithProgress>> call(
                            final List<BookmarkedContent> bookmarkedContentList) {
                        Set<ContentItemIdentifier> contentItemIds =
                                FluentIterable.from(bookmarkedContentList)
                                        .transform(new Function<BookmarkedContent, ContentItemIdentifiable>() {
                                            @Override
                                            public ContentItemIdentifiable apply(BookmarkedContent bookmarkedContent) {
                                                return (ContentItemIdentifiable) bookmarkedContent.content();
                                            }
                                        })
                                        .transform(new Function<ContentItemIdentifiable, ContentItemIdentifier>() {
                                            @Override
                                            public ContentItemIdentifier apply(ContentItemIdentifiable contentItem) {
                                                return contentItem.getIdentifier();
                                            }
                                        })
                                        .toSet();
                        return mProgressManager
                                .getProgressSummary(contentItemIds)
                                .map(new Func1<UserSessionValue<UserProgressSummary>, UserProgressSummary>() {
                                    @Override
                                    public UserProgressSummary call(UserSessionValue<UserProgressSummary> sessionValue) {
                                        return sessionValue.value();
                                    }
                                })
                                .map(new Func1<UserProgressSummary, List<BookmarkedContentWithProgress>>() {
                                    @Override
                                    public List<BookmarkedContentWithProgress> call(final UserProgressSummary summary) {
                                        return FluentIterable.from(bookmarkedContentList)
                                                .transform(new Function<BookmarkedContent, BookmarkedContentWithProgress>() {
                                                    @Override
                                                    public BookmarkedContentWithProgress apply(BookmarkedContent bookmarkedContent) {
                                                        ContentItemIdentifier contentItemId = ((ContentItemIdentifiable) bookmarkedContent.content()).getIdentifier();
                                                        // AutoValue's generated constructor rejects null
                                                        // properties, so getLevel must return a level for
                                                        // every id in the set.
                                                        return BookmarkedContentWithProgress.create(bookmarkedContent, summary.getLevel(contentItemId));
                                                    }
                                                }).toList();
                                    }
                                });
                    }
                });
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    /**
     * Adapters and subscriptions are created once per fragment instance, before any view;
     * configurePopulatedListView relies on mAdapter already existing when onCreateView runs.
     */
    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mBookmarksAdapter = new BookmarksAdapter(this);
        mAdapter = new ExtensibleAdapter<>(mBookmarksAdapter);

        deliverBetween(
                bind(mRefetchSubject
                        .switchMap(new Func1<Void, Observable<List<BookmarkedContentWithProgress>>>() {
                            @Override
                            public Observable<List<BookmarkedContentWithProgress>> call(
                                    Void ignored) {
                                return fetchBookmarksWithProgress();
                            }
                        })),
                FragmentEvent.RESUME,
                FragmentEvent.PAUSE).subscribe(new Action1<List<BookmarkedContentWithProgress>>() {
            public void call(List<BookmarkedContentWithProgress> bookmarkedContentWithProgressList) {
                // Must run before the visibility changes below, because it reads the old state:
                // showing the empty view while 2 items arrive gives true != false, which redraws
                // the menu.
                if (isDisplayingEmptyList() != bookmarkedContentWithProgressList.isEmpty()) {
                    // If, at some point, we transition into or out of the empty list,
                    // we need to update the menu options.
                    final AppCompatActivity activity = ((AppCompatActivity) getActivity());
                    activity.invalidateOptionsMenu();
                }

                // Updating the rows before showing the list means the list is not made visible
                // with the previous contents.
                updateAdapterViewData(bookmarkedContentWithProgressList);

                if (bookmarkedContentWithProgressList.isEmpty()) {
                    mEmptyListView.setVisibility(View.VISIBLE);
                    mRootList.setVisibility(View.GONE);
                } else {
                    mRootList.setVisibility(View.VISIBLE);
                    mEmptyListView.setVisibility(View.GONE);
                }
            }
        });

        final Observable<BookmarkEvent> bookmarkEvents = mBookmarkManager.getBookmarkEvents();
        final Observable<BookmarkEvent> nonDownloadEvents = bookmarkEvents
                .filter(new Func1<BookmarkEvent, Boolean>() {
                    @Override
                    public Boolean call(BookmarkEvent bookmarkEvent) {
                        return !bookmarkEvent.isForDownload();
                    }
                });
        // Throttle download events so that several downloads finishing at once
        // trigger only one refetch.
        final Observable<BookmarkEvent> throttledDownloadEvents = bookmarkEvents
                .filter(new Func1<BookmarkEvent, Boolean>() {
                    @Override
                    public Boolean call(BookmarkEvent bookmarkEvent) {
                        return bookmarkEvent.isForDownload();
                    }
                })
                .throttleLast(800, TimeUnit.MILLISECONDS, Schedulers.io());
        // throttleLast emits only the latest download event in each 800 ms window on the io
        // scheduler: events at 100, 300 and 700 ms give one refetch at the end of the window.
        // Non-download events pass straight through.
        bindForViewUntilFragmentDestroyed(Observable.merge(nonDownloadEvents, throttledDownloadEvents))
                .subscribe(new Action1<BookmarkEvent>() {
                    @Override
                    public void call(BookmarkEvent bookmarkEvent) {
                        refetchBookmarks();
                    }
                });

        // distinctUntilChanged tells the adapter only when connectivity actually changes, as
        // judged by Connectivity's equals.
        bindForViewUntilFragmentDestroyed(mConnectivityMonitor.getConnectivityObservable())
                .distinctUntilChanged()
                .subscribe(new Action1<ConnectivityMonitor.Connectivity>() {
                    @Override
                    public void call(ConnectivityMonitor.Connectivity connectivity) {
                        mBookmarksAdapter.updateIsOnline(connectivity.isOnline());
                    }
                });
    }

    /**
     * Views are injected before the configure calls, which use them. A null savedInstanceState
     * keeps whatever onPause captured, so a view rebuilt without a saved bundle still restores
     * selection and scroll.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.your_list, container, false);
        ButterKnife.inject(this, root);
        configureEmptyListView();
        configurePopulatedListView(inflater);

        if (savedInstanceState != null) {
            mPendingInstanceState = Optional.fromNullable(savedInstanceState);
        }

        // The offline banner subscription is tied to this view and ends when the view is
        // destroyed.
        bindForViewUntilViewDestroyed(OfflineBanners.bindOfflineBanner(mConnectivityMonitor,
                root.findViewById(R.id.offline_banner),
                getResources().getText(R.string.downloading_disabled_notice))).subscribe();
        return root;
    }

    /**
     * Positions count from 0 in list order, the same indexing that getContentIdsByPosition and the
     * multi-selector use.
     */
    private List<BookmarkViewData> createViewDataList(
            List<BookmarkedContentWithProgress> bookmarkedContentWithProgressList,
            Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional) {

        ImmutableList.Builder<BookmarkViewData> viewDataBuilder = ImmutableList.builder();
        int position = 0;
        for (BookmarkedContentWithProgress bookmarkedContentWithProgress : bookmarkedContentWithProgressList) {
            BookmarkViewData viewData = createViewData(
                    position,
                    bookmarkedContentWithProgress.bookmarkedContent(),
                    bookmarkedContentWithProgress.userProgressLevel(),
                    selectedContentItemIdsOptional);
            viewDataBuilder.add(viewData);
            position++;
        }
        return viewDataBuilder.build();
    }

    /**
     * Absent ids give NOT_EDIT_STATE; present ids give SELECTED or NOT_SELECTED for this item's
     * identifier.
     */
    private BookmarkViewData createViewData(int position,
                                            BookmarkedContent bookmarkContent,
                                            UserProgressLevel userProgressLevel,
                                            Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional) {
        final BookmarkViewData bookmarkViewData;
        if (selectedContentItemIdsOptional.isPresent()) {
            Set<ContentItemIdentifier> selectedContentItemIds = selectedContentItemIdsOptional.get();
            if (selectedContentItemIds.contains(bookmarkContent.content().getIdentifier())) {
                bookmarkViewData = BookmarkViewData
                        .create(position, bookmarkContent, userProgressLevel, BookmarkViewData.MultiSelectState.SELECTED);
            } else {
                bookmarkViewData = BookmarkViewData
                        .create(position, bookmarkContent, userProgressLevel, BookmarkViewData.MultiSelectState.NOT_SELECTED);
            }
        } else {
            bookmarkViewData = BookmarkViewData
                    .create(position, bookmarkContent, userProgressLevel, BookmarkViewData.MultiSelectState.NOT_EDIT_STATE);
        }

        return bookmarkViewData;
    }

    /**
     * checkNotNull makes a layout without the find-videos button fail at view creation instead of
     * at the first tap.
     */
    private void configureEmptyListView() {
        final Button findVideosButton = Preconditions.checkNotNull(
                (Button) mEmptyListView.findViewById(R.id.find_videos));
        findVideosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                Intent openHomeIntent = MainActivity.createOpenHomeIntent(getActivity());
                startActivity(openHomeIntent);
            }
        });
    }

    /**
     * The header is supplied as a factory that inflates it into mRootList and wires the
     * auto-download switch.
     */
    private void configurePopulatedListView(final LayoutInflater inflater) {
        final Context context = getActivity();

        mRootList.setLayoutManager(new LinearLayoutManager(context));

        mAdapter.addHeader(new Func0<View>() {
            @Override
            public View call() {
                final View headerView = inflater.inflate(R.layout.your_list_header,
                                                         mRootList,
                                                         false);
                final Switch autoDownloadSwitch = (Switch) headerView
                        .findViewById(R.id.your_list_auto_download_switch);
                // The stored preference is applied before the listener is attached; in the other
                // order, the initial setChecked would fire the listener, record a conversion and
                // rewrite the preference.
                autoDownloadSwitch.setChecked(
                        mInternalPreferences.getValue(YourListPreferences.AUTO_DOWNLOAD));

                autoDownloadSwitch.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                onAutoDownloadSwitchChanged(isChecked);
                            }
                        });

                return headerView;
            }
        });

        mRootList.setAdapter(mAdapter);
    }

    /**
     * Sets the toolbar as the support action bar, which updateActionBarForSelectionMode later
     * reads, then requests the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(R.string.title_your_list);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        refetchBookmarks();
    }

    /**
     * Because the state is set here, the first delivery after resuming takes the restore branch of
     * updateAdapterViewData.
     */
    @Override
    public void onPause() {
        // Captures the multi-selector and recycler view state while the view still exists.
        mPendingInstanceState = Optional.of(createInstanceState());
        super.onPause();
    }

    /**
     * Writes out only what onPause captured; when nothing was captured, only the superclass state
     * is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mPendingInstanceState.isPresent()) {
            outState.putAll(mPendingInstanceState.get());
        }
    }

    /**
     * The selected-id list is written only in edit mode, so on restore a missing key means edit
     * mode was off and an empty list means edit mode with nothing selected. Identifiers are stored
     * as string keys; needs a bound mRootList.
     */
    public Bundle createInstanceState() {
        Bundle instanceState = new Bundle();

        final Optional<Set<ContentItemIdentifier>> selectedContentItemIdsOptional =
                getSelectedContentItemIds();
        if (selectedContentItemIdsOptional.isPresent()) {
            instanceState.putStringArrayList("selected_bookmark_ids",
                    Lists.newArrayList(FluentIterable.from(selectedContentItemIdsOptional.get())
                            .transform(new Function<ContentItemIdentifier, String>() {
                                public String apply(ContentItemIdentifier identifier) {
                                    return KhanIdentifiers.convertIdentifierToKey(identifier);
                                }
                            })));
        }

        // We need to save off the RecyclerView state here.
        instanceState.putParcelable(
                "view_state",
                mRootList.getLayoutManager().onSaveInstanceState());
        return instanceState;
    }

    /**
     * Reverses the key conversion done in createInstanceState; a missing "selected_bookmark_ids"
     * entry gives absent.
     */
    private static Optional<Set<ContentItemIdentifier>> getSelectedContentItemIdsFromInstanceState(
            Bundle instanceState) {
        ArrayList<String> selectedIdentifierKeys =
                instanceState.getStringArrayList("selected_bookmark_ids");
        if (selectedIdentifierKeys != null) {
            Set<ContentItemIdentifier> selectedContentItemIds =
                    FluentIterable.from(selectedIdentifierKeys)
                            .transform(new Function<String, ContentItemIdentifier>() {
                                public ContentItemIdentifier apply(String key) {
                                    return KhanIdentifiers.convertKeyToContentIdentifier(key);
                                }
                            })
                            .toSet();
            return Optional.of(selectedContentItemIds);
        } else {
            return Optional.absent();
        }
    }

    /**
     * The adapter outlives the view, so it is detached, and its header is cleared because each
     * onCreateView adds a new one; without clearing, headers would pile up across view rebuilds.
     * Both steps run before ButterKnife.reset nulls mRootList.
     */
    @Override
    public void onDestroyView() {
        mRootList.setAdapter(null);
        mAdapter.clearHeaders();

        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Completing the subject ends the refetch stream for good; the adapters are dropped because no
     * later view will use them.
     */
    @Override
    public void onDestroy() {
        mRefetchSubject.onCompleted();
        mAdapter = null;
        mBookmarksAdapter = null;
        super.onDestroy();
    }

    /**
     * Records the conversion with the new switch value, then persists it as the auto-download
     * preference.
     */
    private void onAutoDownloadSwitchChanged(boolean isChecked) {
        mAnalyticsManager.markConversion(
                ConversionId.YOUR_LIST_AUTOMATIC_DOWNLOAD,
                ConversionExtras.YOUR_LIST_AUTOMATIC_DOWNLOAD.withValue(isChecked));
        mInternalPreferences.setValue(YourListPreferences.AUTO_DOWNLOAD, isChecked);
    }

    /**
     * Items go on the toolbar's own menu, which is cleared first so inflating does not duplicate
     * them. An empty list shows no items; edit mode uses the selection menu with its items
     * adjusted.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mToolbar.getMenu().clear();
        if (!isDisplayingEmptyList()) {
            if (mMultiSelector.isSelectable()) {
                mToolbar.inflateMenu(R.menu.menu_your_list_selection_mode);
                updateMenuOptions(mToolbar.getMenu());
            } else {
                mToolbar.inflateMenu(R.menu.menu_your_list);
            }
        }
    }

    /**
     * With nothing selected, download is shown but disabled and remove is disabled. Otherwise
     * download is shown if any selected row lacks a download and undownload if all have one: of
     * two selected rows with one downloaded, download is shown.
     */
    private void updateMenuOptions(Menu menu) {
        if (mMultiSelector.getSelectedPositions().isEmpty()) {
            MenuItem download = menu.findItem(R.id.action_download);
            MenuItem undownload = menu.findItem(R.id.action_undownload);

            download.setVisible(true);
            undownload.setVisible(false);
            menu.findItem(R.id.action_download).setEnabled(false);
            menu.findItem(R.id.action_remove).setEnabled(false);
        } else {
            if (undownloadedBookmarksSelected()) {
                MenuItem download = menu.findItem(R.id.action_download);
                MenuItem undownload = menu.findItem(R.id.action_undownload);
                download.setVisible(true);
                undownload.setVisible(false);
            } else {
                MenuItem download = menu.findItem(R.id.action_download);
                MenuItem undownload = menu.findItem(R.id.action_undownload);
                download.setVisible(false);
                undownload.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = true;
        switch (id) {
            case R.id.action_edit:
                toggleSelectionMode(true);
                break;
            case R.id.action_download:
                processOperationAndShowToast(
                        downloadBookmarks(getSelectedBookmarkViewData()),
                        R.plurals.download_toast_content);
                break;
            case R.id.action_undownload:
                processOperationAndShowToast(
                        undownloadBookmarks(getSelectedBookmarkViewData()),
                        R.plurals.removed_download_toast_content);
                break;
            case R.id.action_remove:
                removeBookmarksWithPromptIfNecessary(getSelectedBookmarkViewData());
                break;
            // The up arrow shown in edit mode arrives as android.R.id.home and leaves edit mode.
            case android.R.id.home:
                toggleSelectionMode(false);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Observes on the main thread because the toast and the toolbar changes touch views, and
     * delivers only while the view exists. Selection mode ends only once the whole operation has
     * completed and been counted; a failed operation refetches the rows instead.
     */
    private void processOperationAndShowToast(Observable<Integer> operation,
                                              final int pluralResId) {
        deliverBetween(operation.observeOn(AndroidSchedulers.mainThread()),
                FragmentEvent.CREATE_VIEW,
                FragmentEvent.DESTROY_VIEW).subscribe(new Action1<Integer>() {
            // count emits a single value on completion, so this runs once per operation with the
            // total.
            public void call(Integer numAffected) {
                showToastWithPlurals(pluralResId, numAffected);
                toggleSelectionMode(false);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                refetchBookmarks();
            }
        });
    }

    /**
     * getQuantityString picks the plural form for the quantity and also formats the quantity into
     * the text, e.g. 3 gives the form for 3 with "3" filled in.
     */
    private void showToastWithPlurals(int pluralResId, int quantity) {
        String itemPluralText = getResources().getQuantityString(
                pluralResId,
                quantity,
                quantity);
        Toast.makeText(
                getActivity(),
                itemPluralText,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the mode is already as asked. Entering edit mode clears stale selections,
     * and the refetch rebuilds every row with its new state, which also refreshes the action bar
     * and menu.
     */
    private void toggleSelectionMode(boolean selectable) {
        if (selectable != mMultiSelector.isSelectable()) {
            mMultiSelector.setSelectable(selectable);
            if (selectable) {
                mMultiSelector.clearSelections();
            }
            refetchBookmarks();
        }
    }

    /**
     * In edit mode the title is the number of selected rows, e.g. "2"; the up arrow is shown only
     * then.
     */
    private void updateActionBarForSelectionMode() {
        final boolean selectable = mMultiSelector.isSelectable();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(selectable);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.back_dark));
        activity.invalidateOptionsMenu();

        if (selectable) {
            mToolbar.setTitle(Integer.toString(mMultiSelector.getSelectedPositions().size()));
        } else {
            mToolbar.setTitle(R.string.title_your_list);
        }
    }

    private boolean downloadExists(BookmarkedContent bookmarkedContent) {
        return bookmarkedContent.bookmark().download().isPresent();
    }

    /**
     * Skips items that already have a download, and items other than videos, which cannot be
     * downloaded, so they are neither requested nor counted in the toast.
     */
    public Observable<Integer> downloadBookmarks(List<BookmarkViewData> bookmarkViewDataList) {
        // Example: selecting an undownloaded video, a downloaded video and a non-video starts one
        // download, and the toast reports 1.
        List<BookmarkViewData> undownloadedViewData = FluentIterable.from(bookmarkViewDataList)
                .filter(new Predicate<BookmarkViewData>() {
                    @Override
                    public boolean apply(BookmarkViewData viewData) {
                        return !downloadExists(viewData.bookmarkedContent())
                                && ((ContentItemIdentifiable) viewData.bookmarkedContent().content())
                                        .getIdentifier().itemKind() == ContentItemKind.VIDEO;
                    }
                })
                .toList();

        return applyBookmarksOp(undownloadedViewData, new Function<BookmarkViewData, Observable<?>>() {
            @Override
            public Observable<?> apply(BookmarkViewData viewData) {
                return startDownload((ContentItemIdentifiable) viewData.bookmarkedContent().content());
            }
        });
    }

    /**
     * Keeps only rows whose bookmark already has a download; used both for undownloading and to
     * decide whether removal needs a prompt.
     */
    private List<BookmarkViewData> selectViewDataWithDownloads(List<BookmarkViewData> bookmarkViewDataList) {
        return FluentIterable.from(bookmarkViewDataList)
                .filter(new Predicate<BookmarkViewData>() {
                    @Override
                    public boolean apply(BookmarkViewData viewData) {
                        return downloadExists(viewData.bookmarkedContent());
                    }
                })
                .toList();
    }

    /**
     * Rows without a download are skipped, so they are not counted in the toast.
     */
    public Observable<Integer> undownloadBookmarks(List<BookmarkViewData> bookmarkViewDataList) {
        List<BookmarkViewData> downloadedViewData = selectViewDataWithDownloads(bookmarkViewDataList);
        return applyBookmarksOp(downloadedViewData, new Function<BookmarkViewData, Observable<?>>() {
            @Override
            public Observable<?> apply(BookmarkViewData viewData) {
                return removeDownload((ContentItemIdentifiable) viewData.bookmarkedContent().content());
            }
        });
    }

    /**
     * With no downloads among the rows, removal starts at once. Otherwise the dialog title is
     * pluralised by all selected rows, not only downloaded ones: 3 selected with 1 downloaded uses
     * the form for 3. Cancelling leaves edit mode and selection as they were.
     */
    private void removeBookmarksWithPromptIfNecessary(
            final List<BookmarkViewData> bookmarkViewDataList) {
        List<BookmarkViewData> downloadedViewData = selectViewDataWithDownloads(bookmarkViewDataList);
        if (downloadedViewData.isEmpty()) {
            removeBookmarks(bookmarkViewDataList);
        } else {
            // We need to prompt the user and confirm that they want to remove
            // both the resource and the download.
            final int numSelectedBookmarks = bookmarkViewDataList.size();
            String title = getResources().getQuantityString(R.plurals.confirm_remove_bookmarks_dialog_title,
                    numSelectedBookmarks,
                    numSelectedBookmarks);
            new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(R.string.confirm_remove_bookmarks_dialog_body)
                    .setPositiveButton(
                            R.string.confirm_remove_bookmarks_dialog_positive_button_value,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    removeBookmarks(bookmarkViewDataList);
                                }
                            })
                    .setNegativeButton(
                            R.string.confirm_remove_bookmarks_dialog_negative_button_value,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Intentionally does nothing.
                                }
                            })
                    .show();
        }
    }

    /**
     * Removes every row given, with or without a download, and reports the count through the
     * removed-bookmarks toast.
     */
    private void removeBookmarks(List<BookmarkViewData> bookmarkViewDataList) {
        processOperationAndShowToast(
                applyBookmarksOp(bookmarkViewDataList,
                        new Function<BookmarkViewData, Observable<?>>() {
                            @Override
                            public Observable<?> apply(BookmarkViewData viewData) {
                                return removeBookmark(viewData.bookmarkedContent());
                            }
                        }),
                R.plurals.removed_bookmarks_toast_content);
    }

    /**
     * op is applied to every row while the list is built, so its side effects, such as
     * conversions, happen before anything subscribes. concat then subscribes to the inner
     * observables one at a time, and an error stops the chain before the rest. The result counts
     * emitted values, which equals the row count only when each inner observable emits exactly
     * one; an empty list yields 0.
     */
    private Observable<Integer> applyBookmarksOp(final List<BookmarkViewData> bookmarkViewDataList,
                                                 Function<BookmarkViewData, Observable<?>> op) {
        ImmutableList.Builder<Observable<?>> builder = ImmutableList.builder();
        for (BookmarkViewData bookmarkViewData : bookmarkViewDataList) {
            Observable<?> downloadObservable = op.apply(bookmarkViewData);
            builder.add(downloadObservable);
        }
        final Observable<?> downloadOperations = Observable.concat(Observable.from(builder.build()));
        return downloadOperations.count();
    }

    /**
     * True as soon as one selected row lacks a download; no selection gives false.
     */
    public boolean undownloadedBookmarksSelected() {
        for (BookmarkViewData bookmarkViewData : getSelectedBookmarkViewData()) {
            if (!downloadExists(bookmarkViewData.bookmarkedContent())) {
                return true;
            }
        }
        return false;
    }

    public List<BookmarkViewData> getSelectedBookmarkViewData() {
        return mBookmarksAdapter.getSelectedBookmarks(mMultiSelector.getSelectedPositions());
    }

    /**
     * The conversion is recorded when this is called, whether or not the returned observable is
     * ever subscribed.
     */
    private Observable<Void> startDownload(ContentItemIdentifiable contentItem) {
        Preconditions.checkState(contentItem.getIdentifier().itemKind() == ContentItemKind.VIDEO);
        markContentItemConversion(
                contentItem,
                ConversionId.YOUR_LIST_DOWNLOAD_BUTTON_PRESS);
        return mBookmarkManager.addDownload(contentItem);
    }

    /**
     * Records the undownload conversion, then returns the manager's observable for removing the
     * download by identifier.
     */
    private Observable<Boolean> removeDownload(ContentItemIdentifiable contentItem) {
        markContentItemConversion(contentItem, ConversionId.YOUR_LIST_UNDOWNLOAD);
        return mBookmarkManager.removeDownload(contentItem.getIdentifier());
    }

    /**
     * Records the removal conversion, then returns the manager's observable for removing the
     * bookmark by identifier.
     */
    private Observable<Boolean> removeBookmark(BookmarkedContent bookmarkedContent) {
        markContentItemConversion(
                (ContentItemIdentifiable) bookmarkedContent.content(),
                ConversionId.YOUR_LIST_REMOVE);
        return mBookmarkManager.removeBookmark(bookmarkedContent.content().getIdentifier());
    }

    /**
     * In edit mode the tap toggles selection and the final refetch redraws the rows and the count
     * in the title. Otherwise a row tap opens the content and returns without a refetch, while a
     * download-button tap starts or removes the download, refetching once now and again if it
     * fails.
     */
    @Override
    public void onClick(BookmarkViewHolder bookmarkViewHolder, boolean didTapDownloadButton) {
        // selectionFailed is true if the multi-selector did not handle the tap,
        // i.e. it is not in the selectable state.
        final boolean selectionFailed = !mMultiSelector.tapSelection(
                bookmarkViewHolder.getBookmarkPosition(),
                bookmarkViewHolder.getItemId());

        if (selectionFailed) {
            BookmarkedContent bookmarkedContent =
                    bookmarkViewHolder.getBookmarkViewData().bookmarkedContent();
            ContentItemIdentifiable contentItem = (ContentItemIdentifiable) bookmarkedContent.content();
            if (!didTapDownloadButton) {
                ContentItemUtils.startContentItemActivity(
                        getActivity(),
                        contentItem.getIdentifier(),
                        ((BookmarkedContentItem) bookmarkedContent).contentItemPreviewData(),
                        ConversionExtras.Referrer.YOUR_LIST);
                return;
            } else {
                if (!downloadExists(bookmarkedContent)) {
                    startDownload(contentItem).subscribe(ignored -> { }, throwable -> refetchBookmarks());
                } else {
                    removeDownload(contentItem).subscribe(ignored -> { }, throwable -> refetchBookmarks());
                }
            }
        }

        refetchBookmarks();
    }

    /**
     * Entering edit mode clears selections and requests a refetch. The pressed row is then
     * selected, so the refetched rows keep it selected by id, and that row is redrawn at once.
     */
    @Override
    public boolean onLongClick(BookmarkViewHolder bookmarkViewHolder) {
        if (!mMultiSelector.isSelectable()) {
            // If the multi selector is not selectable, we transition to that
            // state on a long click.
            toggleSelectionMode(true);

            mMultiSelector.setSelected(
                    bookmarkViewHolder.getBookmarkPosition(),
                    bookmarkViewHolder.getItemId(),
                    true);
            mBookmarksAdapter.notifyItemChanged(bookmarkViewHolder.getBookmarkPosition());

            return true;
        } else {
            // If the multi-selector is already selectable, we don't do anything.
            return false;
        }
    }

    /**
     * Returning true tells the caller the press was consumed.
     */
    @Override
    public boolean onBackPressed() {
        // We only want to consume the back press option if we are already
        // in the selectable state.
        if (mMultiSelector.isSelectable()) {
            toggleSelectionMode(false);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Attaches the content id and the capitalised kind name of the item to each conversion.
     */
    private void markContentItemConversion(
            ContentItemIdentifiable contentItem,
            ConversionId conversionId) {
        mAnalyticsManager.markConversion(
                conversionId,
                ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(
                        contentItem.getIdentifier().contentId()),
                ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue(
                        contentItem.getIdentifier().itemKind().capitalizedName));
    }

    /**
     * Immutable pair of a bookmark and its progress level, with value equality generated by
     * AutoValue; fetchBookmarksWithProgress builds these and updateAdapterViewData consumes them.
     */
    @AutoValue
    abstract static class BookmarkedContentWithProgress {
        abstract BookmarkedContent bookmarkedContent();
        abstract UserProgressLevel userProgressLevel();
        static BookmarkedContentWithProgress create(BookmarkedContent bookmarkedContent, UserProgressLevel userProgressLevel) {
            return new AutoValue_YourListFragment_BookmarkedContentWithProgress(bookmarkedContent, userProgressLevel);
        }
    }
}
