package org.alrilix.android.ui.utils;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.io.Closeable;
import java.util.Date;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.models.BookmarkEvent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.BookmarksPreferences;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles requests and updates to bookmark state.
 *
 * This utility provides methods for handling bookmark requests, and publishing
 * the appropriate results to the screen in the way of Toasts/Snackbars.
 */
public final class BookmarkingHelper implements Closeable {
    /**
     * Carries user actions into the pipeline built in configureBookmarkObservables. As a
     * PublishSubject it delivers only to current subscribers, which the constructor sets up before
     * returning.
     */
    private final PublishSubject<Action> mBookmarkActionSubject = PublishSubject.create();
    /**
     * A BehaviorSubject, so a late subscriber to getStatusObservable gets the latest status at
     * once. Nothing is emitted until setLoadedBookmark first runs.
     */
    private final BehaviorSubject<Status> mBookmarkStatusSubject = BehaviorSubject.create();
    /**
     * Meaningful only once mBookmarkStateLoaded is true; before that it is absent whatever the
     * database holds.
     */
    private Optional<Bookmark> mLoadedBookmark = Optional.absent();
    private boolean mBookmarkStateLoaded = false;

    /**
     * Seeded with null so the first bookmark fetch runs as soon as it is subscribed.
     */
    private final BehaviorSubject<Void> mRefetchSubject = BehaviorSubject.create((Void) null);
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final KhanIdentifiable mContent;
    private final TopicPath mTopicPath;
    private final String mContentTitle;

    private final Activity mActivity;
    private final Resources mResources;

    /**
     * Represents the result of an event in the bookmarking helper.
     */
    public enum Status {
        ADDED,
        REMOVED,
        DOWNLOADED,
        UNDOWNLOADED
    }

    /**
     * Represents changes that can be made using the {@link BookmarkingHelper}.
     */
    public enum Action {
        ADD,
        REMOVE,
        DOWNLOAD,
        UNDOWNLOAD
    }

    /**
     * Represents the dependencies of the BookmarkingHelper.
     */
    public abstract static class Resources {
        public static Resources create(
                BookmarkManager bookmarkManager,
                ObservableContentDatabase observableContentDatabase,
                UserManager userManager,
                KALogger.Factory loggerFactory,
                InternalPreferences internalPreferences,
                AnalyticsManager analyticsManager) {
            return new AutoValue_BookmarkingHelper_Resources(
                    bookmarkManager,
                    observableContentDatabase,
                    userManager,
                    loggerFactory,
                    internalPreferences,
                    analyticsManager);
        }

        abstract BookmarkManager bookmarkManger();

        abstract ObservableContentDatabase observableContentDatabase();

        abstract UserManager userManager();

        abstract KALogger.Factory loggerFactory();

        abstract InternalPreferences internalPreferences();

        abstract AnalyticsManager analyticsManager();
    }

    /**
     * Creates a new instance of the bookmarking helper.
     *
     * NOTE: the caller is responsible for providing a valid {@link TopicPath}
     * if content is a topic.
     *
     * @param content Content to bookmark
     * @param topicPath The path where the top of the path is the
     *            deepest topic.
     * @param contentTitle Title of the content to bookmark
     * @param activity Pointer back to the activity that's bookmarking.
     * @param resources Dependencies of the utility.
     */
    public BookmarkingHelper(
            KhanIdentifiable content,
            TopicPath topicPath,
            String contentTitle,
            Activity activity,
            Resources resources) {
        mContent = checkNotNull(content);
        mTopicPath = checkNotNull(topicPath);
        mContentTitle = checkNotNull(contentTitle);
        mActivity = checkNotNull(activity);
        mResources = checkNotNull(resources);

        // Subscribes immediately, so the helper starts fetching the bookmark during construction.
        configureBookmarkObservables();
    }

    /**
     * Returns an {@link rx.Observable} emitting the status of whether this item is considered
     * bookmarked in the database. Each time there is a change to the bookmark associated with this
     * helper an event will be emitted.
     */
    public Observable<Status> getStatusObservable() {
        return mBookmarkStatusSubject;
    }

    /**
     * Configures the underlying bookmark observables.
     */
    @SuppressWarnings("unchecked")
    private void configureBookmarkObservables() {
        BookmarkManager bookmarkManager = mResources.bookmarkManger();
        UserManager userManager = mResources.userManager();
        KALogger logger = mResources.loggerFactory()
                .createForTagClass(getClass());

        // Watch the bookmark for changes.
        mSubscriptions.add(mRefetchSubject
                .switchMap((v) ->  bookmarkManager.fetchBookmark(mContent.getIdentifier()))
                .subscribe(this::setLoadedBookmark));

        // Watch the bookmark actions emitted by the user.
        Observable<Void> bookmarkObservable = Observable.combineLatest(
                userManager.getActiveUserSession()
                        .map(optionalUserSession -> optionalUserSession
                                .transform(UserSession::user)
                                .transform(user -> user.kaid())),
                mBookmarkActionSubject,
                Pair::new)
                .switchMap(kaidActionPair -> {
                    // combineLatest yields nothing until the active user session has emitted at
                    // least once. A later session change re-pairs the last action with the new
                    // kaid, and switchMap cancels any work still running for the previous pair.
                    Action action = kaidActionPair.second;

                    // Handle removing a bookmark.
                    if (!(action == Action.ADD || action == Action.DOWNLOAD)) {
                        // REMOVE and UNDOWNLOAD both take this path and delete the bookmark. This
                        // happens whether or not a user is signed in.
                        return removeBookmarkedContent(mContent)
                                .doOnNext(removed -> setLoadedBookmark(Optional.absent()));
                    }

                    // Handle adding a bookmark or downloaded content.
                    Optional<String> kaId = kaidActionPair.first;
                    boolean isSignedIn = kaId.isPresent();
                    if (!isSignedIn) {
                        // When signed out, ADD and DOWNLOAD do nothing, and no status is emitted.
                        return Observable.empty();
                    }

                    // For DOWNLOAD this same observable feeds transformAddToDownload. The bookmark
                    // is written and the loaded state set before the download starts.
                    Observable<Bookmark> addBookmarkObservable = bookmarkManager
                            .addBookmark(mContent, new Date(), mTopicPath, kaId.get())
                            .doOnNext(addedBookmark -> setLoadedBookmark(Optional.of(addedBookmark)));

                    // If this is just an add, we only need to watch that bookmark
                    // write to disk.
                    if (action == Action.ADD) {
                        // Maps to null so both branches give switchMap the same element type.
                        return addBookmarkObservable
                                // Emit a void.
                                .map(addedBookmark -> null);
                    }

                    // If it's a download, we need to wait for either a download
                    // error or a download removal. If we see a download error, we
                    // need to emit an undownload action, and show the appropriate
                    // user error message.
                    return bookmarkManager.getBookmarkEvents()
                            .skipUntil(transformAddToDownload(
                                    addBookmarkObservable,
                                    mResources.observableContentDatabase(),
                                    mResources.bookmarkManger()))
                            .filter(event -> event.identifier()
                                    .equals(mContent.getIdentifier()))
                            .map(BookmarkEvent::type)
                            .filter(type ->
                                    type == BookmarkEvent.Type.DOWNLOAD_ERROR ||
                                            type == BookmarkEvent.Type.DOWNLOAD_REMOVED)
                            // This ensures that it happens on the UI thread.
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(type -> {
                                // Handle the failure case...
                                if (type != BookmarkEvent.Type.DOWNLOAD_ERROR) {
                                    // skipUntil ignores bookmark events until the download
                                    // observable emits. Only then do events for this content
                                    // count. A DOWNLOAD_REMOVED event ends the watch quietly
                                    // through take(1) below, while an error shows a toast and
                                    // sends UNDOWNLOAD.
                                    return;
                                }

                                // If there was an error downloading the content,
                                // we need to show the user the appropriate
                                // error message and change the state of the
                                // content.
                                updateBookmarkStateAndShowToast(
                                        R.string.bookmarking_delete_bookmark_error,
                                        Action.UNDOWNLOAD);
                            })
                            .take(1);
                }).map(o -> null);

        // If bookmarkObservable errors, Rx terminates it, and later actions from
        // mBookmarkActionSubject are no longer handled.
        mSubscriptions.add(ObservableUtils.performOperation(
                bookmarkObservable,
                () -> logger.d(
                        "Finished monitoring bookmark changes for item: " +
                                mContent.getIdentifier()),
                error -> logger.e(
                        "Error updating bookmark for item: " +
                                mContent.getIdentifier(),
                        error)));
    }

    /**
     * Returns a new observable which will download the added content item when
     * the bookmark is added.
     */
    @SuppressWarnings("unchecked")
    static Observable<Void> transformAddToDownload(
            Observable<Bookmark> addBookmarkObservable,
            ObservableContentDatabase observableContentDatabase,
            BookmarkManager mBookmarkManager) {
        // Only CONTENT_ITEM and TOPIC bookmarks can be downloaded. Any other identifier type
        // throws inside flatMap, which arrives as an error on the returned observable.
        return addBookmarkObservable
                .flatMap(addedBookmark -> {
                    KhanIdentifier.Type identifierType = addedBookmark
                            .identifier()
                            .getIdentifierType();
                    switch (identifierType) {
                        case CONTENT_ITEM:
                            // The lookup is limited to its first emission. A missing item fails
                            // checkArgument, which surfaces as an error rather than a download.
                            return observableContentDatabase.fetchContentItem(
                                    (ContentItemIdentifier) addedBookmark
                                            .identifier())
                                    // We only need the first emission.
                                    .first()
                                    .flatMap(contentItem -> {
                                        checkArgument(
                                                contentItem.isPresent(),
                                                "Attempted to download a content item but " +
                                                        "was unable to find it");

                                        return mBookmarkManager.addDownload(
                                                contentItem.get());
                                    });
                        // Only the topic lookup is limited by first(). Each further emission of
                        // the item map builds a new TopicWithDownloadableChildren and passes it to
                        // addDownload again.
                        case TOPIC:
                            // Fetch the topic and its download items, then
                            // download the topic together with them.
                            return Observable.combineLatest(
                                    observableContentDatabase.fetchTopic(
                                            (TopicIdentifier) addedBookmark.identifier()).first(),
                                    observableContentDatabase
                                            .fetchContentItems(
                                                    addedBookmark
                                                            .necessaryDownloadItemIds()),
                                    (topic, contentMap) -> {
                                        checkArgument(
                                                topic.isPresent(),
                                                "Attempted to download a topic but was unable " +
                                                        "to find it");
                                        // Each fetched value is cast to ContentItemIdentifiable,
                                        // and toSet collapses duplicates.
                                        return TopicWithDownloadableChildren.create(
                                                topic.get(),
                                                FluentIterable
                                                        .from(contentMap.values())
                                                        .transform(ContentItemIdentifiable.class::cast)
                                                        .toSet());
                                    })
                                    .flatMap(mBookmarkManager::addDownload);
                        default:
                            throw new IllegalArgumentException(
                                    "Invalid type: " + identifierType);
                    }
                });
    }

    /**
     * Clear the bookmark of the appropriate type from the database.
     *
     * @param content Content to clear.
     *
     * @return Observable indicating whether there was a delete or not.
     */
    private Observable<Boolean> removeBookmarkedContent(KhanIdentifiable content) {
        // Content items are removed by identifier, topics by the Topic object itself. A TOPIC
        // identifier therefore needs mContent to be a Topic, or the cast throws.
        KhanIdentifier.Type identifierType = content.getIdentifier().getIdentifierType();
        switch (identifierType) {
            case CONTENT_ITEM:
                return mResources.bookmarkManger()
                    .removeBookmark((ContentItemIdentifier) content.getIdentifier());
            case TOPIC:
                return mResources.bookmarkManger()
                    .removeBookmark((Topic) content);
            default:
                throw new IllegalArgumentException("Invalid type: " + identifierType);
        }
    }

    /**
     * Refetches the underlying bookmark since it's  possible the state has changed
     * in the underlying subscription.
     */
    public void refetchBookmark() {
        mRefetchSubject.onNext(null);
    }

    /**
     * Processes a bookmark action requested by the user.
     */
    public void handleAction(Action action) {
        // The snackbar or toast is shown as soon as the action is sent; it does not wait for the
        // database write to finish.
        switch (action) {
            case ADD:
                updateBookmarkStateAndShowSnackbar(
                        R.string.bookmarking_add_bookmark_success_msg,
                        action);
                // The first-bookmark tip is shown only when markIfUnset returns true for this
                // preference.
                if (mResources
                        .internalPreferences()
                        .markIfUnset(BookmarksPreferences.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP)) {
                    showAddFirstBookmarkDialog();
                }
                break;
            case REMOVE:
                // If we've loaded the bookmark state, and there is a download
                // we need to prompt the user with a dialog before we can
                // continue.
                if (mBookmarkStateLoaded && mLoadedBookmark.isPresent()
                        && mLoadedBookmark.get().download().isPresent()) {
                    // The confirm button sends REMOVE itself, and break skips the direct removal.
                    // Before any state has loaded, no prompt is shown and removal goes straight
                    // through.
                    showRemoveDownloadedBookmarkDialog(
                            R.string.bookmarking_delete_bookmark_success_msg);
                    break;
                }
                updateBookmarkStateAndShowSnackbar(
                        R.string.bookmarking_delete_bookmark_success_msg,
                        action);
                break;
            case DOWNLOAD:
                // DOWNLOAD also passes through the ADD branch of updateItemStateWithAction, so it
                // records a BOOKMARKS_ADD conversion.
                updateBookmarkStateAndShowToast(
                        R.string.bookmarking_download_success_toast,
                        action);
                break;
            case UNDOWNLOAD:
                updateBookmarkStateAndShowToast(
                        R.string.bookmarking_undownload_success_toast,
                        action);
                break;
            default:
                throw new IllegalArgumentException("Invalid action: " + action);
        }
    }

    private void updateBookmarkStateAndShowSnackbar(
            @StringRes int messageResourceId,
            Action action) {
        // The action reaches mBookmarkActionSubject before any message is built or shown.
        updateItemStateWithAction(action);
        showBookmarkSnackbar(messageResourceId);
    }

    private void updateBookmarkStateAndShowToast(
            @StringRes int messageResourceId,
            Action action) {
        updateItemStateWithAction(action);
        showDownloadToast(messageResourceId);
    }

    private void showAddFirstBookmarkDialog() {
        @StringRes int titleResourceId;
        switch (mContent.getIdentifier().getIdentifierType()) {
            case CONTENT_ITEM:
                titleResourceId = R.string.bookmarking_first_item_dialog_title;
                break;
            case TOPIC:
                titleResourceId = R.string.bookmarking_first_topic_dialog_title;
                break;
            default:
                throw new IllegalArgumentException(
                        "Invalid identifier type: " + mContent.getIdentifier().getIdentifierType());
        }

        // Only the positive button opens the bookmarks screen; the neutral button just dismisses.
        new AlertDialog.Builder(mActivity)
                .setTitle(titleResourceId)
                .setMessage(R.string.bookmarking_first_item_dialog_message)
                .setPositiveButton(
                        R.string.bookmarking_first_item_dialog_go_to_bookmarks,
                        (dialog, which) -> startOpenBookmarksIntent())
                .setNeutralButton(
                        R.string.bookmarking_first_item_dialog_dismiss,
                        (dialog, which) -> { })
                .show();
    }

    private void showRemoveDownloadedBookmarkDialog(int messageResourceId) {
        @StringRes int dialogMessageId;
        switch (mContent.getIdentifier().getIdentifierType()) {
            case CONTENT_ITEM:
                dialogMessageId = R.string.bookmarking_remove_downloaded_item_dialog_message;
                break;
            case TOPIC:
                dialogMessageId = R.string.bookmarking_remove_downloaded_topic_dialog_message;
                break;
            default:
                throw new IllegalArgumentException(
                        "Invalid identifier type: " + mContent.getIdentifier().getIdentifierType());
        }

        // The title resource is the same for items and topics; only the message differs by type.
        String title = mActivity.getResources().getString(
                R.string.bookmarking_remove_downloaded_item_dialog_title);
        // Confirming sends REMOVE straight to updateBookmarkStateAndShowSnackbar, bypassing
        // handleAction, so the downloaded check and dialog are not repeated.
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(dialogMessageId)
                .setPositiveButton(
                        R.string.bookmarking_remove_downloaded_item_dialog_remove,
                        (dialog, which) -> updateBookmarkStateAndShowSnackbar(
                                messageResourceId,
                                Action.REMOVE))
                .setNegativeButton(
                        R.string.bookmarking_remove_downloaded_item_dialog_cancel,
                        (dialog, which) -> { })
                .show();
    }

    /**
     * Shows the bookmark snackbar.
     */
    private void showBookmarkSnackbar(@StringRes int messageResourceId) {
        // The message resource is formatted with the content title as its single argument.
        String messageString = mActivity.getString(
                messageResourceId,
                mContentTitle);

        // The anchor view is looked up by a fixed id and cast to FrameLayout. It must exist in
        // mActivity's current layout.
        Snackbar snackbar = Snackbar
                .make((FrameLayout) mActivity.findViewById(R.id.snackbar_container), messageString, Snackbar.LENGTH_LONG)
                .setAction(R.string.bookmarking_open_button,
                        view -> startOpenBookmarksIntent());
        View view = snackbar.getView();
        // The cast requires the snackbar view's params to be FrameLayout.LayoutParams. The same
        // margin is then applied to all four sides.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        int margin = mActivity.getResources()
                .getDimensionPixelOffset(R.dimen.snackbar_margin);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
        snackbar.show();
    }

    /**
     * Shows the download toast.
     */
    private void showDownloadToast(@StringRes int messageResourceId) {
        String messageString = mActivity.getString(
                messageResourceId,
                mContentTitle);
        Toast.makeText(mActivity, messageString, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Starts the open bookmarks intent.
     */
    private void startOpenBookmarksIntent() {
        Intent openBookmarksIntent = MainActivity.createOpenBookmarksIntent(mActivity);
        mActivity.startActivity(openBookmarksIntent);
    }

    /**
     * Updates the loaded state with the bookmark action emitted by the user.
     */
    private void updateItemStateWithAction(Action action) {
        // Only ADD and DOWNLOAD record a conversion; REMOVE and UNDOWNLOAD go straight to the
        // subject.
        if (action == Action.ADD || action == Action.DOWNLOAD) {
            switch (mContent.getIdentifier().getIdentifierType()) {
                case CONTENT_ITEM:
                    ContentItemIdentifier contentIdentifier =
                            (ContentItemIdentifier) mContent.getIdentifier();
                    mResources.analyticsManager().markConversion(
                            ConversionId.BOOKMARKS_ADD,
                            ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(
                                    contentIdentifier.contentId()),
                            ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue(
                                    contentIdentifier.itemKind().capitalizedName));
                    break;
                case TOPIC:
                    mResources.analyticsManager().markConversion(
                            ConversionId.BOOKMARKS_ADD,
                            ConversionExtras.LIST_ITEM_CONTENT_ID.withValue(
                                    mContent.getIdentifier().getContentIdentifier()),
                            ConversionExtras.LIST_ITEM_CONTENT_KIND.withValue("Topic"));
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Invalid identifier type: " +
                                    mContent.getIdentifier().getIdentifierType());
            }
        }
        // This is processed only once the active user session has emitted, because the pipeline
        // pairs each action with it through combineLatest.
        mBookmarkActionSubject.onNext(action);
    }

    /**
     * Sets the loaded bookmark state and emits the bookmark state.
     */
    private void setLoadedBookmark(Optional<Bookmark> bookmark) {
        // Called by both the refetch and the action pipelines. This is the only place that emits a
        // status, so getStatusObservable only ever yields ADDED or REMOVED.
        mLoadedBookmark = bookmark;
        mBookmarkStateLoaded = true;
        Status status = mLoadedBookmark.isPresent() ? Status.ADDED : Status.REMOVED;
        mBookmarkStatusSubject.onNext(status);
    }

    /**
     * After you call this method you should no longer use bookmarking helper.
     */
    @Override
    public void close() {
        // Unsubscribes before completing the subjects so the pipelines stop first. Subscribers to
        // getStatusObservable then receive onCompleted.
        mSubscriptions.unsubscribe();
        mRefetchSubject.onCompleted();
        mBookmarkActionSubject.onCompleted();
        mBookmarkStatusSubject.onCompleted();
    }
}
