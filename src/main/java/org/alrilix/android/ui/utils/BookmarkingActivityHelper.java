/*
 * Shows and drives the add/remove or download/undownload action-bar items for one content item
 * shown in an RxActionBarActivity. createBoundHelper builds the helper and wires its Rx streams:
 * one fetches the stored bookmark, and another combines the active user's kaid with each requested
 * state pushed into a PublishSubject, then adds or removes the bookmark (registering a download as
 * well when the your-list resource flag is off). Each result goes through setLoadedBookmark, which
 * records the bookmark and invalidates the options menu so onPrepareOptionsMenu shows the matching
 * item. The activity must forward onPrepareOptionsMenu and onOptionsItemSelected here; menu taps
 * show a snackbar, toast or dialog and feed the subject, which completes when the activity is
 * destroyed.
 */
package org.alrilix.android.ui.utils;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Date;

import org.alrilix.android.R;
import org.alrilix.android.rx.RxActionBarActivity;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkedContentManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.prefs.YourListPreferences;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Contains logic necessary to put the "bookmark this" button on the action bar
 * when displaying a content item.
 */
public final class BookmarkingActivityHelper {

    /**
     * External dependencies for {@link BookmarkingActivityHelper}.
     */
    @AutoValue
    public abstract static class Resources {

        /**
         * Bundles the seven collaborators into the AutoValue-generated implementation, whose
         * constructor rejects null for every property because none is marked nullable.
         */
        public static Resources create(
                BookmarkManager bookmarkManager,
                BookmarkedContentManager bookmarkedContentManager,
                ObservableContentDatabase observableContentDatabase,
                UserManager userManager,
                KALogger.Factory loggerFactory,
                InternalPreferences internalPreferences,
                AnalyticsManager analyticsManager) {
            return new AutoValue_BookmarkingActivityHelper_Resources(
                    bookmarkManager,
                    bookmarkedContentManager,
                    observableContentDatabase,
                    userManager,
                    loggerFactory,
                    internalPreferences,
                    analyticsManager);
        }

        /**
         * Package-private accessors, so the dependencies are read only by the helper in this
         * package; each call returns the instance passed to create.
         */
        abstract BookmarkManager bookmarkManger();
        abstract BookmarkedContentManager bookmarkedContentManager();
        abstract ObservableContentDatabase observableContentDatabase();
        abstract UserManager userManager();
        abstract KALogger.Factory loggerFactory();
        abstract InternalPreferences internalPreferences();
        abstract AnalyticsManager analyticsManager();
    }

    /**
     * Carries each requested state (true for add or download, false for remove) from
     * updateContentItemState into the update pipeline; as a PublishSubject it delivers only to
     * subscribers present when onNext runs.
     */
    private final PublishSubject<Boolean> mBookmarkStateSubject = PublishSubject.create();

    private final ContentItemIdentifier mContentItemId;
    private final TopicPath mTopicPath;
    private final String mContentTitle;
    private final RxActionBarActivity mContentItemActivity;
    private final Resources mResources;
    /**
     * Read once from a boolean resource; it selects both which pair of menu items is managed and
     * whether an add also registers a download.
     */
    private final boolean mEnableYourList;

    /**
     * Absent both before the first fetch and when no bookmark exists; mBookmarkStateLoaded tells
     * those two cases apart.
     */
    private Optional<Bookmark> mLoadedBookmark = Optional.absent();
    /**
     * Stays false until setLoadedBookmark first runs, so the menu-preparation methods leave items
     * untouched before any state is known.
     */
    private boolean mBookmarkStateLoaded = false;

    /**
     * Creates a BookmarkingActivityHelper and subscribe to the necessary observables managing
     * bookmark state.
     *
     * @param contentItemId The content item for which to manage bookmarks.
     * @param contentItemActivity The activity presenting the content item on which the
     *                    bookmark button will be put.
     */
    public static BookmarkingActivityHelper createBoundHelper(
            ContentItemIdentifier contentItemId,
            TopicPath topicPath,
            String contentTitle,
            RxActionBarActivity contentItemActivity,
            Resources resources) {
        // The constructor only stores fields; subscriptions are made right after, so a helper
        // returned from here is already listening for taps.
        BookmarkingActivityHelper bookmarkingActivityHelper =
                new BookmarkingActivityHelper(
                        contentItemId,
                        topicPath,
                        contentTitle,
                        contentItemActivity,
                        resources);
        bookmarkingActivityHelper.configureBookmarkObservables();
        return bookmarkingActivityHelper;
    }

    private BookmarkingActivityHelper(
            ContentItemIdentifier contentItemId,
            TopicPath topicPath,
            String contentTitle,
            RxActionBarActivity contentItemActivity,
            Resources resources) {
        mContentItemId = checkNotNull(contentItemId);
        mTopicPath = checkNotNull(topicPath);
        mContentTitle = checkNotNull(contentTitle);
        mContentItemActivity = checkNotNull(contentItemActivity);
        mResources = checkNotNull(resources);
        // Uses the activity's resources, so the flag can differ by resource qualifiers and is
        // fixed for the helper's lifetime.
        mEnableYourList = contentItemActivity
                .getResources()
                .getBoolean(R.bool.enable_your_list);
    }

    /**
     * Subscribe to the appropriate observables to listen for bookmark changes
     * and fetch the latest bookmark state.
     */
    private void configureBookmarkObservables() {
        BookmarkManager bookmarkManager = mResources.bookmarkManger();
        UserManager userManager = mResources.userManager();
        // Logger is tagged with this class and used only for the completion and error messages of
        // the update pipeline.
        KALogger logger = mResources.loggerFactory().createForTagClass(getClass());

        // Fetch the latest bookmark state as soon as our activity is alive.
        mContentItemActivity
                .bind(bookmarkManager.fetchBookmark(mContentItemId))
                .subscribe(bookmark -> setLoadedBookmark(bookmark));

        // Listen for the kaid associated with the current user so we can add new
        // bookmarks using it.
        Observable<Optional<String>> kaidObservable = userManager
                .getActiveUserSession()
                .map((userSession) ->
                        userSession.transform((UserSession session) -> session.user().kaid()));

        // When the kaid or bookmark state changes, make the necessary updates.
        Observable<Void> updateBookmarkObservable = Observable
                .combineLatest(
                        kaidObservable,
                        mBookmarkStateSubject.distinctUntilChanged(),
                        (Optional<String> kaid, Boolean isBookmarked) -> new Pair<>(kaid,
                                isBookmarked))
                .distinctUntilChanged()
                .switchMap((Pair<Optional<String>, Boolean> pair) -> {
                    // Pairs reach here only when they differ from the last pair passed on, so
                    // repeating the same request does not re-run it. switchMap unsubscribes
                    // the add or remove still in flight when a new request arrives, so the latest
                    // tap wins.
                    boolean isBookmarked = pair.second;
                    // Holds the work for one request; its items are discarded by the trailing map,
                    // so only its side effects and errors matter.
                    Observable<?> observable;

                    // A true state means add; the kaid is required because addBookmark takes it as
                    // the owner of the new bookmark.
                    if (isBookmarked) {
                        Optional<String> kaid = pair.first;
                        if (kaid.isPresent()) {
                            // doOnNext stores the new bookmark before any download step runs, so
                            // the menu switches to the remove item as soon as the add emits.
                            Observable<Bookmark> addBookmarkObservable = bookmarkManager
                                    .addBookmark(
                                            mContentItemId,
                                            new Date(),
                                            mTopicPath,
                                            kaid.get())
                                    .doOnNext(bookmark -> setLoadedBookmark(Optional.of(bookmark)));
                            // In your-list mode the added bookmark is mapped to null to match the
                            // Void stream; otherwise the add is chained into a download
                            // registration.
                            observable = mEnableYourList
                                    ? addBookmarkObservable.map(bookmark -> null)
                                    : transformAddToDownload(addBookmarkObservable);
                        } else {
                            // If the kaid isn't available, we won't be able to bookmark anything.
                            // Hopefully the kaid shows up soon so we can actually make the change.
                            observable = Observable.empty();
                        }
                    } else {
                        // Removal takes no kaid and is the same in both modes; each emission
                        // clears the loaded bookmark so the menu flips back to the add or download
                        // item.
                        observable = bookmarkManager
                                .removeBookmark(mContentItemId)
                                .doOnNext(ignored -> setLoadedBookmark(Optional.absent()));
                    }

                    // Returned to switchMap; the empty case completes at once, and a later kaid
                    // emission forms a new pair that retries the add.
                    return observable;
                })
                .map(ignored -> null);

        // bind ties the pipeline to the activity lifecycle; completion is logged at debug level
        // and any error at error level with the content item id.
        ObservableUtils.performOperation(
                mContentItemActivity.bind(updateBookmarkObservable),
                () -> logger.d(
                        "Finished monitoring bookmark changes for content item: " + mContentItemId),
                (Throwable e) -> logger.e(
                        "Error updating bookmark for content item: " + mContentItemId,
                        e));

        // Complete the PublishSubject when our activity is destroyed, so the subscription for the
        // state of the bookmark icon completes.
        mContentItemActivity
                .lifecycle()
                .filter (lifecycleEvent -> lifecycleEvent == ActivityEvent.DESTROY)
                .take(1)
                .subscribe(lifecycleEvent -> mBookmarkStateSubject.onCompleted());
    }

    /**
     * Chains a download onto an add: looks up the stored content item for the bookmark's
     * identifier, then registers a download for it with the bookmark manager.
     */
    @SuppressWarnings(value = "unchecked")
    private Observable<Void> transformAddToDownload(Observable<Bookmark> bookmarkAdded) {
        return bookmarkAdded
                // Fetch the ContentItem for the bookmark
                .flatMap((Bookmark bookmark) ->
                        mResources.observableContentDatabase()
                                .fetchContentItem((ContentItemIdentifier) bookmark.identifier()))

                // Register a download for the ContentItem
                .flatMap(item -> {
                    // If the database has no such item, checkArgument throws
                    // IllegalArgumentException inside flatMap, which Rx delivers as an error to
                    // the pipeline's error handler.
                    Preconditions.checkArgument(item.isPresent(),
                            "Attempted to download a video but was unable to find it");
                    return mResources.bookmarkManger().addDownload(item.get());
                });
    }

    /**
     * Prepare the menu such that the bookmark item in the action bar will be displayed
     * with the appropriate state.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        // The mode flag decides which pair of menu items is toggled; the other pair is left as the
        // menu resource declared it.
        if(mEnableYourList) {
            prepareMenuForBookmarking(menu);
        } else {
            prepareMenuForDownloading(menu);
        }
    }

    private void prepareMenuForBookmarking(Menu menu) {
        MenuItem addBookmarkMenuItem = menu.findItem(R.id.menu_item_add_bookmark);
        MenuItem removeBookmarkMenuItem = menu.findItem(R.id.menu_item_remove_bookmark);

        // Before the first load the items keep their declared visibility, avoiding showing "add"
        // for an item that may already be bookmarked.
        if (!mBookmarkStateLoaded) {
            return;
        }

        // Exactly one of the two items is shown: present bookmark shows remove, absent shows add.
        boolean isBookmarked = mLoadedBookmark.isPresent();

        if (isBookmarked) {
            addBookmarkMenuItem.setVisible(false);
            removeBookmarkMenuItem.setVisible(true);
        } else {
            addBookmarkMenuItem.setVisible(true);
            removeBookmarkMenuItem.setVisible(false);
        }
    }

    private void prepareMenuForDownloading(Menu menu) {
        MenuItem downloadMenuItem = menu.findItem(R.id.menu_item_download);
        MenuItem undownloadMenuItem = menu.findItem(R.id.menu_item_undownload);

        if(!mBookmarkStateLoaded) {
            return;
        }

        // Same rule as bookmarking mode applied to the download pair: any stored bookmark,
        // downloaded or not, shows the undownload item.
        if(!mLoadedBookmark.isPresent()) {
            // Not in list or downloaded, show download icon
            downloadMenuItem.setVisible(true);
            undownloadMenuItem.setVisible(false);
        } else {
            // In list and/or downloaded, show 'removal' icon
            downloadMenuItem.setVisible(false);
            undownloadMenuItem.setVisible(true);
        }
    }

    /**
     * The content item activity should forward onOptionsItemSelected calls to this
     * method.  This method will update the bookmark status for the current
     * content item appropriately if the bookmark menu items are tapped.
     *
     * @return Whether the provided menuItem was handled inside this method.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Defaults to true and is cleared only for unrecognised ids, so the activity can still
        // handle its other menu items.
        boolean handled = true;

        switch (menuItem.getItemId()) {
            // Each case pairs a confirmation message with the desired state; for example
            // undownload sends false and the removed-from-downloads toast.
            case R.id.menu_item_add_bookmark:
                onBookmarkOptionsItemSelected(R.string.snackbar_added_to_your_list, true);
                break;
            case R.id.menu_item_remove_bookmark:
                onBookmarkOptionsItemSelected(R.string.snackbar_removed_from_your_list, false);
                break;
            case R.id.menu_item_download:
                onDownloadOptionsItemSelected(R.string.toast_added_to_your_downloads, true);
                break;
            case R.id.menu_item_undownload:
                onDownloadOptionsItemSelected(R.string.toast_removed_from_your_downloads, false);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    /**
     * Adds always apply immediately; removals ask for confirmation only when the loaded bookmark
     * also has a download, since removal would also drop it.
     */
    private void onBookmarkOptionsItemSelected(int snackbarStringRes, boolean desiredBookmarkState) {
        if(desiredBookmarkState) {
            updateBookmarkStateAndShowSnackbar(snackbarStringRes, desiredBookmarkState);

            InternalPreferences internalPreferences = mResources.internalPreferences();
            // The dialog below is shown only when markIfUnset returns true for the first-bookmark
            // tip key; every other call leaves the preference and skips the dialog.
            boolean wasSet = internalPreferences
                    .markIfUnset(YourListPreferences.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP);
            if (wasSet) {
                showAddFirstVideoBookmarkDialog();
            }

        } else if(mBookmarkStateLoaded && mLoadedBookmark.isPresent() && mLoadedBookmark.get().download().isPresent()) {
            showRemoveDownloadedVideoBookmarkDialog(snackbarStringRes, desiredBookmarkState);
        } else {
            updateBookmarkStateAndShowSnackbar(snackbarStringRes, desiredBookmarkState);
        }
    }

    private void updateBookmarkStateAndShowSnackbar(
            int snackbarStringRes,
            boolean desiredBookmarkState) {

        // The state is pushed before the snackbar is built, so the request is sent even if showing
        // the snackbar fails.
        updateContentItemState(desiredBookmarkState);
        showBookmarkSnackbar(snackbarStringRes);
    }

    private void onDownloadOptionsItemSelected(
            int toastStringRes,
            boolean desiredDownloadState) {
        // Download mode confirms with a toast instead of a snackbar and skips both the
        // first-bookmark tip and the removal confirmation dialog.
        updateContentItemState(desiredDownloadState);
        showDownloadToast(toastStringRes);
    }

    /**
     * Show a dialog once to the user the first time they bookmark anything from a video page,
     * explaining how to access bookmarked content.
     */
    private void showAddFirstVideoBookmarkDialog() {
        // The positive button opens the user's list screen; the neutral button only dismisses the
        // dialog.
        new AlertDialog.Builder(mContentItemActivity)
                .setTitle(R.string.dialog_title_first_bookmark_title)
                .setMessage(R.string.dialog_title_first_bookmark_message)
                .setPositiveButton(
                        R.string.dialog_title_first_bookmark_positive_response,
                        (dialog, which) -> startOpenYourListIntent())
                .setNeutralButton(
                        R.string.dialog_title_first_bookmark_neutral_response,
                        (dialog, which) -> {})
                .show();
    }

    private void showRemoveDownloadedVideoBookmarkDialog(
            int snackbarStringRes,
            boolean desiredBookmarkState) {
        // Built from a string resource and passed as text, while the message uses the resource id
        // overload directly.
        String title = mContentItemActivity
                .getResources()
                .getString(R.string.dialog_title_remove_downloaded_video_bookmark_title);
        new AlertDialog.Builder(mContentItemActivity)
                .setTitle(title)
                .setMessage(R.string.dialog_title_remove_downloaded_video_bookmark_message)
                .setPositiveButton(R.string.dialog_title_remove_downloaded_video_bookmark_positive_response,
                        (dialog, which) -> {
                            // The removal and its snackbar happen only on the positive response;
                            // the negative button leaves the bookmark and its download in place.
                            updateBookmarkStateAndShowSnackbar(
                                    snackbarStringRes,
                                    desiredBookmarkState);
                        })
                .setNegativeButton(
                        R.string.dialog_title_remove_downloaded_video_bookmark_negative_response,
                        (dialog, which) -> {})
                .show();
    }

    private void showBookmarkSnackbar(int snackbarStringRes) {
        // The message resource is formatted with the content title as its argument.
        String confirmationString = mContentItemActivity.getString(
                snackbarStringRes,
                mContentTitle);
        // The snackbar is anchored to this view by id, so every activity using the helper needs a
        // view with that id in its layout.
        View bottomAlignedSnackbarCoordinatorLayout =
                mContentItemActivity.findViewById(R.id.snackbar_bottom_aligned_view);
        // Both added and removed snackbars carry the same action, which opens the user's list.
        Snackbar.make(bottomAlignedSnackbarCoordinatorLayout, confirmationString,
                Snackbar.LENGTH_LONG)
                .setAction(
                        R.string.snackbar_added_to_your_list_open_action_text,
                        view -> startOpenYourListIntent())
                .show();
    }

    private void showDownloadToast(int toastStringRes) {
        String confirmationString = mContentItemActivity.getString(
                toastStringRes,
                mContentTitle);
        // Formats the toast text with the content title, as the snackbar does.
        Toast.makeText(
                mContentItemActivity,
                confirmationString,
                Toast.LENGTH_LONG)
                .show();
    }

    private void startOpenYourListIntent() {
        // The intent comes from MainActivity's factory and is started from the content activity.
        Intent openYourListIntent = MainActivity.createOpenYourListIntent(mContentItemActivity);
        mContentItemActivity.startActivity(openYourListIntent);
    }

    /**
     * Only adds are recorded as a conversion, tagged with the item's content id and kind; removals
     * just emit false.
     */
    private void updateContentItemState(boolean desiredContentItemState) {
        if (desiredContentItemState) {
            mResources.analyticsManager().markConversion(
                    ConversionId.YOUR_LIST_ADD,
                    ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(mContentItemId.contentId()),
                    ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue(
                            mContentItemId.itemKind().capitalizedName));
        }
        // Repeated equal values are dropped by distinctUntilChanged in the pipeline, so tapping
        // add twice in a row sends one add request.
        mBookmarkStateSubject.onNext(desiredContentItemState);
    }

    /**
     * Called from the initial fetch, after each add and after each remove; it replaces the stored
     * bookmark and marks state as loaded.
     */
    final void setLoadedBookmark(Optional<Bookmark> bookmark) {
        mLoadedBookmark = bookmark;
        mBookmarkStateLoaded = true;
        // Invalidation makes the framework call onPrepareOptionsMenu again, where the new state
        // selects which item is visible.
        mContentItemActivity.invalidateOptionsMenu();
    }
}
