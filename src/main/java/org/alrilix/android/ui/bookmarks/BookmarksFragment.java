/*
 * Shows the user's bookmarked topics and content items in a list topped by an auto-download
 * switch, and lets the user select several bookmarks to download, undownload or remove them. Every
 * reload goes through one refetch subject: each emission re-queries the bookmarks sorted by
 * ascending date, joins in per-item progress, and feeds the result to the adapter and the
 * empty-list view. The MultiSelector tracks the selection by list position, but across reloads and
 * saved state it is carried as identifiers, which are mapped back to positions after each fetch.
 * Bookmark events, selection changes, taps and failed operations all request a refetch, and state
 * captured in onPause is applied by the next fetch.
 */
package org.alrilix.android.ui.bookmarks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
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
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.google.auto.value.AutoValue;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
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
import org.alrilix.android.ui.TopicIntents;
import org.alrilix.android.ui.library.ExtensibleAdapter;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.bookmarks.AllBookmarkedContent;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.bookmarks.BookmarkedTopic;
import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.BookmarksPreferences;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.transformers.TopicTransformer;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class BookmarksFragment extends AbstractBaseFragment
    implements OnBackPressHandler, BookmarkViewHolder.ClickHandler {
  /**
   * Holds the selected identifiers as a list of string keys. The key is written only in selection
   * mode, so its absence on restore means selection mode was off.
   */
  private static final String SELECTED_BOOKMARK_IDS_STATE_KEY = "selected_bookmark_ids";

  @BindView RecyclerView mRootList;
  @BindView Toolbar mToolbar;
  @BindView View mEmptyListView;
  @Inject BookmarkManager mBookmarkManager;
  @Inject BookmarkedContentManager mBookmarkedContentManager;
  @Inject CurrentUserProgressManager mProgressManager;
  @Inject ConnectivityMonitor mConnectivityMonitor;
  @Inject InternalPreferences mInternalPreferences;
  @Inject AnalyticsManager mAnalyticsManager;

  /**
   * Created once in onCreateImpl and kept across view recreation. The RecyclerView shows it
   * through mAdapter, which adds the auto-download header ahead of its rows, so adapter positions
   * run one header count ahead of bookmark positions.
   */
  private BookmarksAdapter mBookmarksAdapter;
  private ExtensibleAdapter<BookmarkViewHolder> mAdapter;
  /**
   * Selection positions here are bookmark indices, the same indices createViewDataList assigns and
   * getContentIdsByPosition reports, not RecyclerView adapter positions.
   */
  private final MultiSelector mMultiSelector = new MultiSelector();
  private Unbinder mUnbinder;
  /**
   * Each emission starts a full reload; switchMap in onCreateImpl drops a fetch still in flight
   * when a newer one is requested.
   */
  private final PublishSubject<Void> mRefetchSubject = PublishSubject.create();
  /**
   * Filled from savedInstanceState in onCreateView or by the snapshot built in onPause, and
   * cleared by the next updateAdapterViewData after it restores selection and scroll from it.
   * Because onPause always fills it, a plain pause and resume also restores from that snapshot.
   */
  private Optional<Bundle> mPendingInstanceState = Optional.absent();

  @Override
  public boolean shouldAbortOnLocaleChange() {
    return false;
  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  /**
   * The empty view's visibility is the only record of whether the last delivered list was empty;
   * the subscriber in onCreateImpl and onPrepareOptionsMenu both read it.
   */
  private boolean isDisplayingEmptyList() {
    return mEmptyListView.getVisibility() == View.VISIBLE;
  }

  private void refetchBookmarks() {
    mRefetchSubject.onNext(null);
  }

  /**
   * Absent means selection mode is off; a present but empty set means selection mode is on with
   * nothing selected. The identifiers come from the adapter's current rows, so this must be read
   * before the adapter receives new rows.
   */
  private Optional<Set<KhanIdentifier>> getSelectedContentIds() {
    if (mMultiSelector.isSelectable()) {
      return Optional.of(
          FluentIterable
              .from(getSelectedBookmarkViewData())
              .transform(data -> data.bookmarkedContent().content().getIdentifier())
              .toSet());
    } else {
      return Optional.absent();
    }
  }

  /**
   * For the list [topic A, item B] this gives A→0 and B→1. Guava's ImmutableMap builder throws on
   * duplicate keys, so an identifier may appear only once in the list.
   */
  private Map<KhanIdentifier, Integer> getContentIdsByPosition(
      AllBookmarkedContent allBookmarkedContent) {
    ImmutableMap.Builder<KhanIdentifier, Integer> positionMap = ImmutableMap.builder();
    int position = 0;
    for (BookmarkedContent bookmarkedContent : allBookmarkedContent.bookmarkedTopicsAndContentItems()) {
      positionMap.put(bookmarkedContent.content().getIdentifier(), position);
      position += 1;
    }

    return positionMap.build();
  }

  /**
   * An empty bookmark list always leaves selection mode off, even when saved identifiers exist.
   */
  private void restoreMultiSelectorState(
      AllBookmarkedContent content, Optional<Set<KhanIdentifier>> selectedContentIds) {
    if (!content.bookmarkedTopicsAndContentItems().isEmpty() && selectedContentIds.isPresent()) {
      mMultiSelector.setSelectable(true);
      updateSelectedItems(content, selectedContentIds.get());
    } else {
      mMultiSelector.setSelectable(false);
    }
  }

  /**
   * Fails with IllegalStateException unless selection mode is on. Identifiers are mapped to their
   * positions in the new list: with {B} selected and a new list [C, B], position 1 becomes
   * selected. Identifiers missing from the new list, such as removed bookmarks, are dropped
   * without error.
   */
  private void updateSelectedItems(
      AllBookmarkedContent allBookmarkedContent, Set<KhanIdentifier> selectedContentIds) {
    Preconditions.checkState(mMultiSelector.isSelectable());
    if (!allBookmarkedContent.bookmarkedTopicsAndContentItems().isEmpty()) {
      mMultiSelector.clearSelections();
      Map<KhanIdentifier, Integer> contentIdsByPosition =
          getContentIdsByPosition(allBookmarkedContent);

      for (KhanIdentifier selectedContentId : selectedContentIds) {
        Integer position = contentIdsByPosition.get(selectedContentId);
        if (position != null) {
          mMultiSelector.setSelected(position, -1, true);
        }
      }
    }
    else {
      // An empty list also ends selection mode here, so a list emptied while selecting returns to
      // the normal menu.
      mMultiSelector.setSelectable(false);
    }
  }

  /**
   * Requires a pending snapshot. The "view_state" parcelable is the layout manager state written
   * by createInstanceState; it is applied only after updateList has given the adapter its rows.
   */
  private void restoreRecyclerViewState() {
    Preconditions.checkState(mPendingInstanceState.isPresent());
    Parcelable viewState = mPendingInstanceState.get().getParcelable("view_state");
    mRootList.getLayoutManager().onRestoreInstanceState(viewState);
  }

  private void updateAdapterViewData(AllBookmarkedContentWithProgress bookmarkedContentWithProgress) {
    AllBookmarkedContent allBookmarkedContent = bookmarkedContentWithProgress.allBookmarkedContent();
    // Restore path: the saved identifiers drive both the selector and the rows' selected state,
    // and the snapshot is cleared afterward so it is applied only once.
    if (mPendingInstanceState.isPresent()) {
      Optional<Set<KhanIdentifier>> contentIds =
          getSelectedContentItemIdsFromInstanceState(mPendingInstanceState.get());
      restoreMultiSelectorState(allBookmarkedContent, contentIds);
      List<BookmarkViewData> viewModels =
          createViewDataList(bookmarkedContentWithProgress, contentIds);
      mBookmarksAdapter.updateList(viewModels);
      restoreRecyclerViewState();
      mPendingInstanceState = Optional.absent();
    } else {
      // The identifiers are captured from the old rows before updateList replaces them, then
      // re-mapped onto the new positions. When selection mode is on the Optional is always
      // present, so get() cannot fail.
      Optional<Set<KhanIdentifier>> selectedContentIdsForState = getSelectedContentIds();
      if (mMultiSelector.isSelectable()) {
        updateSelectedItems(allBookmarkedContent, selectedContentIdsForState.get());
      }

      List<BookmarkViewData> viewModels =
          createViewDataList(bookmarkedContentWithProgress, selectedContentIdsForState);
      mBookmarksAdapter.updateList(viewModels);
    }
    // Runs after every update so the title's selection count and the menu follow the new
    // selection.
    updateActionBarForSelectionMode();
  }

  /**
   * For each emitted bookmark list, only content items (not topics) are looked up for progress,
   * and the result maps each item to its level. switchMap drops a pending progress lookup when a
   * newer bookmark list arrives. create then checks that every content item has a level.
   */
  private Observable<AllBookmarkedContentWithProgress> fetchBookmarksWithProgress() {
    return mBookmarkedContentManager
        .fetchAllBookmarkedContentSortedByAscendingDate()
        .switchMap(allBookmarkedContent -> {
          List<BookmarkedContentItem> bookmarkedContentItems =
              allBookmarkedContent.bookmarkedContentItems();
          ImmutableSet<ContentItemIdentifier> contentItemIds =
              FluentIterable.from(bookmarkedContentItems)
                  .transform(BookmarkedContentItem::content)
                  .transform(ContentItemIdentifiable::getIdentifier)
                  .toSet();
          return mProgressManager.getProgressSummary(contentItemIds)
              .map(UserSessionValue::value)
              .map(progressSummary -> {
                ImmutableMap<BookmarkedContentItem, UserProgressLevel> progressMap =
                    FluentIterable.from(bookmarkedContentItems)
                        .toMap(bookmarkedContent -> progressSummary.getLevel(
                            bookmarkedContent.content().getIdentifier()));

                return AllBookmarkedContentWithProgress.create(
                    allBookmarkedContent, progressMap);
              });
        });
  }

  /**
   * These subscriptions are made once per fragment instance and outlive view recreation; the
   * view-dependent parts read the bound fields when results arrive.
   */
  @Override
  public void onCreateImpl(Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    mBookmarksAdapter = new BookmarksAdapter(this, getResources());
    mAdapter = new ExtensibleAdapter<>(mBookmarksAdapter);

    // Reload the bookmarks with their progress every time the refetch subject emits. Results are
    // only delivered between resume and pause; the subject is completed in onDestroy.
    deliverBetween(
        mRefetchSubject.switchMap(v -> fetchBookmarksWithProgress()).compose(bindTransformer()),
            FragmentEvent.RESUME,
            FragmentEvent.PAUSE).subscribe(bookmarkedContentWithProgress -> {
              // The menu check below compares against the old visibility, so it must run before
              // the visibility is switched further down.
              AllBookmarkedContent bookmarks = bookmarkedContentWithProgress.allBookmarkedContent();
              boolean displayingEmptyList = bookmarks.bookmarkedTopicsAndContentItems().isEmpty();
              if (isDisplayingEmptyList() != displayingEmptyList) {
                // invalidate menu iff the visibility is changing
                ((AppCompatActivity) getActivity()).invalidateOptionsMenu();
              }

              updateAdapterViewData(bookmarkedContentWithProgress);

              // The switch happens only after updateAdapterViewData, so the empty-view visibility
              // still reflects the previous list while the adapter is updated.
              if (displayingEmptyList) {
                // set the empty list view
                mEmptyListView.setVisibility(View.VISIBLE);
                mRootList.setVisibility(View.GONE);
              } else {
                mRootList.setVisibility(View.VISIBLE);
                mEmptyListView.setVisibility(View.GONE);
              }
            });

    // Both streams below come from the same bookmark event source; only download events are
    // throttled.
    Observable<BookmarkEvent> bookmarkEvents = mBookmarkManager.getBookmarkEvents();

    // Immediately refetch on bookmark/unbookmark events.
    Observable<BookmarkEvent> nonDownloadBookmarkEvents = bookmarkEvents
        .filter(bookmarkEvent -> !bookmarkEvent.isForDownload());

    // Throttle download events and refetch once to avoid spamming the list with lots of
    // duplicate events and wasting CPU when bulk-downloading a large number of items.
    Observable<BookmarkEvent> debouncedDownloadEvents = bookmarkEvents
        .filter(BookmarkEvent::isForDownload)
        .throttleLast(800, TimeUnit.MILLISECONDS, Schedulers.io());

    // throttleLast emits the last download event of each 800 ms window on the io scheduler, so a
    // burst of events spread over two seconds produces about three refetches instead of one per
    // event.
    Observable.merge(nonDownloadBookmarkEvents, debouncedDownloadEvents)
        .compose(bindForViewUntilFragmentDestroyedTransformer())
        .subscribe(downloadEvent -> refetchBookmarks());

    // distinctUntilChanged passes on only changes of state, so the adapter is told about each
    // switch between online and offline, not every repeat.
    mConnectivityMonitor.getConnectivityObservable()
        .compose(bindForViewUntilFragmentDestroyedTransformer())
        .distinctUntilChanged()
        .subscribe(connectivityState ->
            mBookmarksAdapter.updateIsOnline(connectivityState.isOnline()));
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.bookmarks, container, false);
    // The configure methods below use the bound fields, so binding must happen first.
    mUnbinder = ButterKnife.bind(this, rootView);

    configureEmptyListView();
    configurePopulatedListView(inflater);

    // When there is no saved state, any snapshot left by onPause stays pending and is applied when
    // the recreated view gets its first fetch.
    if (savedInstanceState != null) {
      mPendingInstanceState = Optional.fromNullable(savedInstanceState);
    }

    // Bind the offline banner.
    OfflineBanners.bindOfflineBanner(
        mConnectivityMonitor,
        rootView.findViewById(R.id.offline_banner),
        getResources().getText(R.string.offline_banner_message))
        .compose(bindForViewUntilViewDestroyedTransformer())
        .subscribe();

    return rootView;
  }

  /**
   * The index i is the bookmark position used by the MultiSelector and getContentIdsByPosition.
   * Topics have no progress entry, so their lookup yields an absent Optional.
   */
  private List<BookmarkViewData> createViewDataList(
      AllBookmarkedContentWithProgress bookmarkedContentWithProgress,
      Optional<Set<KhanIdentifier>> selectedContentIds) {
    ImmutableList.Builder<BookmarkViewData> builder = ImmutableList.builder();
    List<BookmarkedContent> allBookmarkedTopicsAndContentItems = bookmarkedContentWithProgress
        .allBookmarkedContent()
        .bookmarkedTopicsAndContentItems();
    Map<BookmarkedContentItem, UserProgressLevel> progressMap =
        bookmarkedContentWithProgress.progressMap();
    int i = 0;
    for (BookmarkedContent bookmarkedContent : allBookmarkedTopicsAndContentItems) {
      builder.add(getViewData(
          bookmarkedContent,
          i,
          Optional.fromNullable(progressMap.get(bookmarkedContent)),
          getMultiSelectState(bookmarkedContent, selectedContentIds)));
      i++;
    }
    return builder.build();
  }

  /**
   * Get the state necessary for the bookmark to be correctly rendered when multi-select is enabled.
   */
  private BookmarkViewData.MultiSelectState getMultiSelectState(
      BookmarkedContent bookmarkedContent,
      Optional<Set<KhanIdentifier>> selectedContentIds) {
    // Selection is decided by identifier, not position, so rows are marked correctly even when a
    // reload shifts positions.
    if (selectedContentIds.isPresent()) {
      boolean isSelected = selectedContentIds.get().contains(
          bookmarkedContent.content().getIdentifier());

      return isSelected
          ? BookmarkViewData.MultiSelectState.SELECTED
          : BookmarkViewData.MultiSelectState.NOT_SELECTED;
    } else {
      return BookmarkViewData.MultiSelectState.NOT_EDIT_STATE;
    }

  }

  /**
   * Content items must carry a progress level; a missing one fails with IllegalStateException
   * naming the identifier. Topics ignore the progress argument, and any other identifier type
   * throws BaseRuntimeException.
   */
  private BookmarkViewData getViewData(
      BookmarkedContent bookmarkedContent,
      int bookmarkPosition,
      Optional<UserProgressLevel> progressLevelOptional,
      BookmarkViewData.MultiSelectState isInSelectMode) {
    KhanIdentifier identifier = bookmarkedContent.content().getIdentifier();
    KhanIdentifier.Type type = identifier.getIdentifierType();
    switch (type) {
      case CONTENT_ITEM:
        Preconditions.checkState(progressLevelOptional.isPresent(),
            "Missing user progress level for bookmarked content item: " + identifier);
        return ContentItemBookmarkViewData.create(
            bookmarkPosition,
            (BookmarkedContentItem) bookmarkedContent,
            progressLevelOptional.get(),
            isInSelectMode);
      case TOPIC:
        return TopicBookmarkViewData.create(
            bookmarkPosition,
            (BookmarkedTopic) bookmarkedContent,
            isInSelectMode);
      default:
        throw new BaseRuntimeException("Invalid identifier type: " + type);
    }
  }

  private void configureEmptyListView() {
    // checkNotNull throws NullPointerException if the empty-list layout lacks the browse button.
    Button browseContentButton = Preconditions.checkNotNull(
        (Button) mEmptyListView.findViewById(R.id.browse_content_button));
    browseContentButton.setOnClickListener(view -> {
      startActivity(MainActivity.createOpenHomeIntent(getActivity()));
    });
  }

  /**
   * The header lambda reads the auto-download preference when it runs, so the switch starts from
   * the stored value. The label decoration receives adapter positions and subtracts the header
   * count: with one header, adapter position 3 asks for the label of bookmark 2.
   */
  private void configurePopulatedListView(LayoutInflater inflater) {
    final Activity activity = getActivity();
    mRootList.setLayoutManager(new LinearLayoutManager(activity));
    mAdapter.addHeader(() -> {
      final View autoDownload = inflater.inflate(R.layout.bookmarks_auto_download, mRootList, false);
      final Switch autoDownloadSwitch = (Switch) autoDownload.findViewById(R.id.auto_download);
      autoDownloadSwitch.setChecked(mInternalPreferences.getValue(BookmarksPreferences.AUTO_DOWNLOAD));
      autoDownloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoDownloadSwitchChanged(isChecked));
      return autoDownload;
    });
    mRootList.addItemDecoration(new BookmarkLabelDecoration(getResources(), i -> mBookmarksAdapter.getLabel(i - mAdapter.getHeadersCount())));
    mRootList.setAdapter(mAdapter);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mToolbar.setTitle(R.string.title_activity_bookmarks);
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    // Requests the first load for this view; results are delivered only once the fragment is
    // resumed.
    refetchBookmarks();
  }

  @Override
  public void onPause() {
    // Create instance state here so we have it ready before it needs to be saved.
    mPendingInstanceState = Optional.of(createInstanceState());
    // The snapshot is built while the RecyclerView is still bound, since createInstanceState reads
    // its layout manager.
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // When no snapshot is pending, nothing is added to outState.
    if (mPendingInstanceState.isPresent()) {
      outState.putAll(mPendingInstanceState.get());
    }
  }

  /**
   * In selection mode the selected identifiers are stored as string keys so they fit in a Bundle;
   * an empty selection stores an empty list, which restores selection mode with nothing selected.
   * The layout manager state is always stored under "view_state".
   */
  public Bundle createInstanceState() {
    Bundle outState = new Bundle();

    Optional<Set<KhanIdentifier>> selectedContentIds = getSelectedContentIds();
    if (selectedContentIds.isPresent()) {
      Iterable<String> selectedContentKeys = FluentIterable
          .from(selectedContentIds.get())
          .transform(KhanIdentifiers::convertIdentifierToKey);

      outState.putStringArrayList(
          SELECTED_BOOKMARK_IDS_STATE_KEY,
          Lists.newArrayList(selectedContentKeys));
    }
    outState.putParcelable("view_state", mRootList.getLayoutManager().onSaveInstanceState());

    return outState;
  }

  /**
   * Inverse of the key conversion in createInstanceState; a missing list yields absent, which
   * keeps selection mode off on restore.
   */
  private static Optional<Set<KhanIdentifier>> getSelectedContentItemIdsFromInstanceState(
      Bundle outState) {
    ArrayList<String> selectedContentKeys =
        outState.getStringArrayList(SELECTED_BOOKMARK_IDS_STATE_KEY);
    if (selectedContentKeys != null) {
      return Optional.of(
          FluentIterable
              .from(selectedContentKeys)
              .transform(KhanIdentifiers::convertKeyToIdentifier)
              .toSet());
    } else {
      return Optional.absent();
    }
  }

  @Override
  public void onDestroyView() {
    // The adapters outlive the view, so the list is detached and the header removed before the
    // bindings are released; the next onCreateView adds a fresh header.
    mRootList.setAdapter(null);
    mAdapter.clearHeaders();
    mUnbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Completing the subject ends the refetch pipeline built in onCreateImpl; the adapters are
    // then dropped along with it.
    mRefetchSubject.onCompleted();
    mAdapter = null;
    mBookmarksAdapter = null;
    super.onDestroy();
  }

  private void onAutoDownloadSwitchChanged(boolean isChecked) {
    // The analytics conversion is recorded before the new preference value is stored.
    mAnalyticsManager.markConversion(
        ConversionId.BOOKMARKS_AUTOMATIC_DOWNLOAD,
        ConversionExtras.BOOKMARKS_AUTOMATIC_DOWNLOAD.withValue(isChecked));
    mInternalPreferences.setValue(BookmarksPreferences.AUTO_DOWNLOAD, isChecked);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Works on the toolbar's own menu, cleared each time so inflation never stacks duplicate
    // items. An empty list gets no menu items at all.
    mToolbar.getMenu().clear();
    if (!isDisplayingEmptyList()) {
      if (mMultiSelector.isSelectable()) {
        mToolbar.inflateMenu(R.menu.action_mode_menu_no_edit);
        updateMenuOptions(mToolbar.getMenu());
      } else {
        mToolbar.inflateMenu(R.menu.menu_bookmarks);
      }
    }
  }

  /**
   * With nothing selected, download stays visible but disabled and remove is disabled. If any
   * selected bookmark lacks a download, download is shown; otherwise undownload is shown. For two
   * selected items of which one is downloaded, download is shown and acts only on the other one.
   */
  private void updateMenuOptions(Menu inflatedMenu) {
    if (mMultiSelector.getSelectedPositions().isEmpty()) {
      inflatedMenu.findItem(R.id.download_action).setVisible(true);
      inflatedMenu.findItem(R.id.undownload_action).setVisible(false);
      inflatedMenu.findItem(R.id.download_action).setEnabled(false);
      inflatedMenu.findItem(R.id.remove_action).setEnabled(false);
    } else if (undownloadedBookmarksSelected()) {
      inflatedMenu.findItem(R.id.download_action).setVisible(true);
      inflatedMenu.findItem(R.id.undownload_action).setVisible(false);
    } else {
      inflatedMenu.findItem(R.id.download_action).setVisible(false);
      inflatedMenu.findItem(R.id.undownload_action).setVisible(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The edit item enters selection mode; the home button, shown only while selecting, leaves
      // it.
      case R.id.edit_action:
        toggleSelectionMode(true);
        return true;
      case R.id.download_action:
        processOperationAndShowToast(
            downloadBookmarks(getSelectedBookmarkViewData()), R.plurals.added_to_downloads);
        return true;
      case R.id.undownload_action:
        processOperationAndShowToast(
            undownloadBookmarks(getSelectedBookmarkViewData()), R.plurals.removed_from_downloads);
        return true;
      case R.id.remove_action:
        removeBookmarksWithPromptIfNecessary(getSelectedBookmarkViewData());
        return true;
      case android.R.id.home:
        toggleSelectionMode(false);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Nothing runs until subscribe. The toast and exit from selection mode happen on the main thread
   * after every operation completes, and only while the view exists.
   */
  private void processOperationAndShowToast(Observable<Integer> downloadOperation, int operationStringId) {
    // The count arrives once every operation has finished. On error the list is refetched to match
    // the stored state and selection mode stays on.
    deliverBetween(downloadOperation.observeOn(AndroidSchedulers.mainThread()),
        FragmentEvent.CREATE_VIEW, FragmentEvent.DESTROY_VIEW)
        .subscribe(numItems -> {
          showToastWithPlurals(operationStringId, numItems);
          toggleSelectionMode(false);
        }, throwable -> refetchBookmarks());
  }

  private void showToastWithPlurals(int operationStringId, int numRemoved) {
    // The count both chooses the plural form and fills the format argument, so 3 removals give the
    // plural text containing 3.
    String removeMsg = getResources().getQuantityString(operationStringId, numRemoved, numRemoved);
    Toast.makeText(getActivity(), removeMsg, Toast.LENGTH_SHORT).show();
  }

  private void toggleSelectionMode(boolean startSelectionMode) {
    // Does nothing when the mode already matches. Entering clears old selections, and the refetch
    // rebuilds every row with its new selection state and updates the action bar.
    if (startSelectionMode != mMultiSelector.isSelectable()) {
      mMultiSelector.setSelectable(startSelectionMode);
      if (startSelectionMode) {
        mMultiSelector.clearSelections();
      }
      refetchBookmarks();
    }
  }

  private void updateActionBarForSelectionMode() {
    boolean isEditMode = mMultiSelector.isSelectable();
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // The home-as-up arrow is shown only in selection mode, where onOptionsItemSelected treats it
    // as the exit.
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(isEditMode);
    activity.getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_dark));
    activity.invalidateOptionsMenu();
    if (isEditMode) {
      // The title shows the selection count, for example "3" when three rows are selected.
      mToolbar.setTitle(Integer.toString(mMultiSelector.getSelectedPositions().size()));
    } else {
      mToolbar.setTitle(R.string.title_activity_bookmarks);
    }
  }

  /**
   * A bookmark counts as downloaded when its bookmark carries a download.
   */
  private static boolean downloadExists(BookmarkedContent content) {
    return content.bookmark().download().isPresent();
  }

  public Observable<Integer> downloadBookmarks(List<BookmarkViewData> bookmarkViewData) {
    // Bookmarks already downloaded are skipped, so for a selection where all are downloaded,
    // nothing is started and the count is 0.
    List<BookmarkViewData> downloadList = FluentIterable
        .from(bookmarkViewData)
        .filter(currViewData ->
            !downloadExists(currViewData.bookmarkedContent()))
        .toList();
    return applyBookmarksOp(downloadList, viewData -> startDownload(
        viewData.bookmarkedContent()));
  }

  private List<BookmarkViewData> selectViewDataWithDownloads(List<BookmarkViewData> bookmarkViewData) {
    return FluentIterable
        .from(bookmarkViewData)
        .filter(currViewData -> downloadExists(currViewData.bookmarkedContent()))
        .toList();
  }

  public Observable<Integer> undownloadBookmarks(List<BookmarkViewData> bookmarkViewData) {
    // Only bookmarks that have a download are passed to removeDownload.
    return applyBookmarksOp(selectViewDataWithDownloads(bookmarkViewData), viewData ->
        removeDownload(viewData.bookmarkedContent()));
  }

  /**
   * The prompt appears only when at least one selected bookmark has a download. The title is
   * pluralized by the whole selection size; a single selection gets a message for its type, more
   * get a shared message. Cancel leaves the selection as it is.
   */
  private void removeBookmarksWithPromptIfNecessary(List<BookmarkViewData> selectedViewDataList) {
    List<BookmarkViewData> removeWithDownloadsList =
        selectViewDataWithDownloads(selectedViewDataList);
    if (removeWithDownloadsList.isEmpty()) {
      removeBookmarks(selectedViewDataList);
    } else {
      int numViewData = selectedViewDataList.size();
      String dialogTitle = getResources().getQuantityString(
          R.plurals.download_remove_bookmarks_title, numViewData, numViewData);
      int msgId;
      if (numViewData == 1) {
        KhanIdentifier.Type identifierType =
            selectedViewDataList.get(0).bookmarkedContent().content().getIdentifier().getIdentifierType();
        switch (identifierType) {
          case CONTENT_ITEM:
            msgId = R.string.download_remove_content_item;
            break;
          case TOPIC:
            msgId = R.string.download_remove_topic;
            break;
          default:
            throw new IllegalArgumentException("Invalid type: " + identifierType);
        }
      } else {
        msgId = R.string.download_remove_multiple;
      }
      new AlertDialog.Builder(getActivity())
          .setTitle(dialogTitle)
          .setMessage(msgId)
          .setPositiveButton(R.string.remove,
              (dialog, which) ->
                  removeBookmarks(selectedViewDataList))
          .setNegativeButton(R.string.cancel,
              (dialog, which) -> {}).show();
    }

  }

  /**
   * Removes every selected bookmark, downloaded or not; the toast reports the resulting count.
   */
  private void removeBookmarks(List<BookmarkViewData> bookmarkViewData) {
    processOperationAndShowToast(applyBookmarksOp(bookmarkViewData, viewData -> removeBookmark(
        viewData.bookmarkedContent())), R.plurals.removed_from_bookmarks);
  }

  /**
   * The operation runs for every item while the list is built, so its analytics are recorded
   * before anything subscribes. concat then subscribes to the operations one after another, and
   * count reports how many items they emitted in total, which equals the number of bookmarks when
   * each operation emits once. An empty list yields 0.
   */
  private Observable<Integer> applyBookmarksOp(
      List<BookmarkViewData> bookmarkViewData,
      Function<BookmarkViewData, Observable<?>> operation) {
    ImmutableList.Builder<Observable<?>> operationObservables = ImmutableList.builder();
    for (BookmarkViewData viewData : bookmarkViewData) {
      Observable<?> observable = operation.apply(viewData);
      operationObservables.add(observable);

    }

    Observable<?> concatDownload = Observable.concat(Observable.from(operationObservables.build()));
    return concatDownload.count();
  }

  /**
   * True as soon as one selected bookmark lacks a download; an empty selection gives false.
   */
  public boolean undownloadedBookmarksSelected() {
    List<BookmarkViewData> selectedViewData = getSelectedBookmarkViewData();
    for (BookmarkViewData viewData : selectedViewData) {
      if (!downloadExists(viewData.bookmarkedContent())) {
        return true;
      }
    }
    return false;
  }

  public List<BookmarkViewData> getSelectedBookmarkViewData() {
    // Resolves the selected positions against the adapter's current rows, so it reflects the last
    // delivered list.
    return mBookmarksAdapter.getSelectedBookmarks(mMultiSelector.getSelectedPositions());
  }

  private Observable<Void> startDownload(BookmarkedContent bookmarkedContent) {
    KhanIdentifier identifier = bookmarkedContent.content().getIdentifier();
    // The conversion is recorded as the observable is built, not when it completes. A content item
    // is downloaded directly, while a topic downloads its downloadable children.
    markBookmarkConversion(identifier, ConversionId.BOOKMARKS_DOWNLOAD_BUTTON_PRESS);
    switch (identifier.getIdentifierType()) {
      case CONTENT_ITEM:
        return mBookmarkManager.addDownload(((ContentItemIdentifiable) bookmarkedContent.content()));
      case TOPIC:
        return mBookmarkManager.addDownload(((BookmarkedTopic) bookmarkedContent).topicWithDownloadableChildren());
      default:
        throw new IllegalArgumentException("Invalid identifier: " + identifier);
    }
  }

  private Observable<Boolean> removeDownload(BookmarkedContent bookmarkedContent) {
    KhanIdentifier identifier = bookmarkedContent.content().getIdentifier();
    // A topic is converted to its downloadable identifiers before its downloads are removed.
    markBookmarkConversion(identifier, ConversionId.BOOKMARKS_UNDOWNLOAD);
    switch (identifier.getIdentifierType()) {
      case CONTENT_ITEM:
        return mBookmarkManager.removeDownload(((ContentItemIdentifier) identifier));
      case TOPIC:
        return mBookmarkManager.removeDownload(
            TopicTransformer.toTopicWithDownloadableIds(
                ((BookmarkedTopic) bookmarkedContent).topicWithDownloadableChildren()));
      default:
        throw new IllegalArgumentException("Invalid identifier type: " + identifier.getIdentifierType());
    }
  }

  private Observable<Boolean> removeBookmark(BookmarkedContent bookmarkedContent) {
    KhanIdentifier identifier = bookmarkedContent.content().getIdentifier();
    // Topic bookmarks are removed through the same downloadable-identifier form used by
    // removeDownload.
    markBookmarkConversion(identifier, ConversionId.BOOKMARKS_REMOVE);
    switch (identifier.getIdentifierType()) {
      case CONTENT_ITEM:
        return mBookmarkManager.removeBookmark(((ContentItemIdentifier) identifier));
      case TOPIC:
        return mBookmarkManager.removeBookmark(
            TopicTransformer.toTopicWithDownloadableIds(
                ((BookmarkedTopic) bookmarkedContent).topicWithDownloadableChildren()));
      default:
        throw new IllegalArgumentException("Invalid identifier type: " + identifier.getIdentifierType());
    }
  }

  @Override
  public void onClick(BookmarkViewHolder bookmarkViewHolder, boolean isDownloadClick) {
    // In selection mode tapSelection toggles the row and returns true, so the list is redrawn and
    // the tap goes no further.
    if (mMultiSelector.tapSelection(bookmarkViewHolder.getBookmarkPosition(),
        bookmarkViewHolder.getItemId())) {
      // In selection mode, taps toggle the selection instead of opening items.
      refetchBookmarks();
      return;
    }

    BookmarkedContent bookmarkedContent = bookmarkViewHolder.getBookmarkViewData().bookmarkedContent();

    if (isDownloadClick) {
      if (!downloadExists(bookmarkedContent)) {
        // An error refetches the list so the row's download state matches what is stored; success
        // relies on bookmark events to refresh.
        startDownload(bookmarkedContent).subscribe(ignored -> { }, throwable -> refetchBookmarks());
      } else {
        removeDownload(bookmarkedContent).subscribe(ignored -> { }, throwable -> refetchBookmarks());
      }
    } else {
      KhanIdentifier identifier = bookmarkedContent.content().getIdentifier();
      switch (identifier.getIdentifierType()) {
        case CONTENT_ITEM:
          ContentItemUtils
              .startContentItemActivity(getActivity(),
                  ((ContentItemIdentifier) identifier),
                  bookmarkedContent.topicPath(),
                  ConversionExtras.Referrer.BOOKMARKS);
          return;
        case TOPIC:
          // The path is extended with the topic itself so the opened screen targets the bookmarked
          // topic.
          Intent topicIntent = TopicIntents
              .createFromTopicPath(getActivity(),
                  bookmarkedContent.topicPath().extendWith((TopicIdentifier) identifier),
                  bookmarkedContent.content().getTranslatedTitle(),
                  ((BookmarkedTopic) bookmarkedContent).parentTitle(),
                  ConversionExtras.Referrer.BOOKMARKS);
          startActivity(topicIntent);
          return;
        default:
          throw new IllegalArgumentException("Invalid identifier type: " + identifier.getIdentifierType());
      }
    }
    // Reached only after a download click, since opening an item returns early.
    refetchBookmarks();
  }

  @Override
  public boolean onLongClick(BookmarkViewHolder bookmarkViewHolder) {
    // A long press enters selection mode and selects the pressed row; when already selecting it
    // returns false and leaves the press unhandled.
    if (!mMultiSelector.isSelectable()) {
      toggleSelectionMode(true);
      mMultiSelector.setSelected(bookmarkViewHolder.getBookmarkPosition(), bookmarkViewHolder.getItemId(), true);
      // Redraw the long-pressed item so it shows its selected state.
      mBookmarksAdapter.notifyItemChanged(bookmarkViewHolder.getBookmarkPosition());
      return true;
    }

    return false;
  }

  @Override
  public boolean onBackPressed() {
    // Back first leaves selection mode and consumes the press; only outside selection mode does it
    // pass through.
    if (mMultiSelector.isSelectable()) {
      toggleSelectionMode(false);
      return true;
    }

    return false;
  }

  private void markBookmarkConversion(KhanIdentifier identifier, ConversionId conversionId) {
    // Content items report their item kind's capitalized name as the kind, topics report "Topic";
    // any other type throws IllegalArgumentException.
    switch (identifier.getIdentifierType()) {
      case CONTENT_ITEM:
        ContentItemIdentifier itemIdentifier =
            (ContentItemIdentifier) identifier;
        mAnalyticsManager.markConversion(
            conversionId,
            ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(
                itemIdentifier.getContentIdentifier()),
            ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue(
                itemIdentifier.itemKind().capitalizedName));
        break;
      case TOPIC:
        mAnalyticsManager.markConversion(
            conversionId,
            ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(identifier.getContentIdentifier()),
            ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue("Topic"));
        break;
      default:
        throw new IllegalArgumentException("Invalid identifier type: " + identifier.getIdentifierType());
    }
  }

  /**
   * Pairs the bookmark list with progress levels for its content items. create fails with
   * IllegalStateException unless every content item has an entry, which is what lets getViewData
   * require a level for content items; topics have no entry.
   */
  @AutoValue
  abstract static class AllBookmarkedContentWithProgress {
    static AllBookmarkedContentWithProgress create(
        AllBookmarkedContent allBookmarkedContent,
        Map<BookmarkedContentItem, UserProgressLevel> progressMap) {
      Preconditions.checkState(progressMap.keySet().containsAll(
          allBookmarkedContent.bookmarkedContentItems()));
      return new AutoValue_BookmarksFragment_AllBookmarkedContentWithProgress(
          allBookmarkedContent,
          progressMap);
    }

    abstract AllBookmarkedContent allBookmarkedContent();
    abstract Map<BookmarkedContentItem, UserProgressLevel> progressMap();
  }
}
