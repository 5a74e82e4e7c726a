/*
 * Keeps bookmark downloads in step with network connectivity and two boolean auto-download
 * settings. The public factory folds the two settings into an AutoDownloadSetting and pairs it
 * with the connectivity type to form a deduplicated DownloadAction stream. The package-level
 * factory accepts a ready-made action stream. Either way the controller is built and subscribed at
 * once. Each new action replaces the work started by the previous one: do nothing, remove every
 * download in progress, or add downloads for the auto-download content items and topics. close()
 * unsubscribes and ends whatever work is running.
 */
package org.alrilix.core.bookmarks;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import java.io.Closeable;
import java.io.IOException;

import org.alrilix.core.bookmarks.models.AutoDownloadSetting;
import org.alrilix.core.bookmarks.models.DownloadAction;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;

import rx.Observable;
import rx.Subscription;

/**
 * This component listens to the current network connectivity and the current
 * download settings and brings the user's bookmarks downloads in line with
 * those settings.
 */
public final class BookmarkDownloadsController implements Closeable {
    private final BookmarkManager mBookmarkManager;
    /**
     * These sources are subscribed anew each time a DOWNLOAD action arrives, because switchMap
     * subscribes to a fresh merge built from them for that action.
     */
    private final Observable<ContentItemIdentifiable> mContentItemsColdObservable;
    private final Observable<TopicWithDownloadableChildren> mTopicsColdObservable;
    private final Observable<DownloadAction> mDownloadActionObservable;


    /**
     * Null until monitorDownloads() runs; afterwards it holds the one subscription that close()
     * releases.
     */
    private Subscription mSubscription;

    public static BookmarkDownloadsController createControllerAndBeginMonitoring(
            final BookmarkManager bookmarkManager,
            final Observable<ContentItemIdentifiable> autoDownloadContentItems,
            final Observable<TopicWithDownloadableChildren> autoDownloadTopics,
            final Observable<ConnectivityMonitor.ConnectivityType> connectivityType,
            final Observable<Boolean> expandTextFiles,
            final Observable<Boolean> expandZipFiles) {
        // No action is emitted until the connectivity stream and both setting streams have each
        // emitted at least once, because combineLatest waits for a first value from every source.
        return createControllerAndBeginMonitoring(
                bookmarkManager,
                autoDownloadContentItems,
                autoDownloadTopics,
                createDownloadActionObservable(
                        connectivityType,
                        createAutoDownloadSettingObservable(expandZipFiles, expandTextFiles)));
    }

    /* package */ static BookmarkDownloadsController
    createControllerAndBeginMonitoring(
            final BookmarkManager bookmarkManager,
            final Observable<ContentItemIdentifiable> autoDownloadContentItems,
            final Observable<TopicWithDownloadableChildren> autoDownloadTopics,
            final Observable<DownloadAction> downloadActionObservable) {
        BookmarkDownloadsController controller = new BookmarkDownloadsController(
                bookmarkManager,
                autoDownloadContentItems,
                autoDownloadTopics,
                downloadActionObservable);
        // Monitoring starts before the controller is returned, so the caller must close it to stop
        // the work.
        controller.monitorDownloads();
        return controller;
    }

    private BookmarkDownloadsController(
            final BookmarkManager bookmarkManager,
            final Observable<ContentItemIdentifiable> autoDownloadContentItems,
            final Observable<TopicWithDownloadableChildren> autoDownloadTopics,
            final Observable<DownloadAction> downloadActionObservable) {
        mBookmarkManager = checkNotNull(bookmarkManager);
        mContentItemsColdObservable = checkNotNull(autoDownloadContentItems);
        mTopicsColdObservable = checkNotNull(autoDownloadTopics);
        mDownloadActionObservable = checkNotNull(downloadActionObservable);
    }

    /**
     * Builds the observable that emits the download action to take for each
     * combination of connectivity status and automatic download setting.
     */
    private static Observable<DownloadAction> createDownloadActionObservable(
            Observable<ConnectivityMonitor.ConnectivityType> connectivityType,
            Observable<AutoDownloadSetting> autoDownloadSetting) {
        // Repeated actions are dropped to avoid churning the downloads when
        // the same action is emitted again.
        Observable<DownloadAction> downloadAction = Observable.combineLatest(
                connectivityType,
                autoDownloadSetting,
                DownloadAction::downloadAction)
                .distinctUntilChanged();

        return downloadAction;
    }

    /**
     * The flags reach fromSettings with the text flag first and the zip flag second; for example,
     * expandTextFiles=true and expandZipFiles=false give fromSettings(true, false).
     */
    private static Observable<AutoDownloadSetting> createAutoDownloadSettingObservable(
            final Observable<Boolean> expandZipFiles,
            final Observable<Boolean> expandTextFiles) {
        // Merges the various auto-download settings into a single setting,
        // re-emitting whenever any of these settings are modified.
        return Observable.combineLatest(
                expandTextFiles,
                expandZipFiles,
                AutoDownloadSetting::fromSettings)
                .distinctUntilChanged();
    }

    private void monitorDownloads() {
        // Prevents a second subscription from replacing the first one in the field and leaving it
        // running unreferenced.
        checkState(mSubscription == null, "Already listening");
        // switchMap unsubscribes from the previous action's inner stream when a new action
        // arrives. For example, STOP_DOWNLOADS arriving after DOWNLOAD stops the merged
        // addDownload streams before the in-progress downloads are removed.
        mSubscription = mDownloadActionObservable
                .switchMap(action -> {
                    switch (action) {
                        case NO_ACTION:
                            return Observable.empty();
                        case STOP_DOWNLOADS:
                            return mBookmarkManager.removeAllDownloadsInProgress();
                        case DOWNLOAD:
                            // Every auto-download content item and every auto-download topic is
                            // passed to addDownload, and both sources are subscribed together
                            // under this one action.
                            return Observable.merge(
                                    mContentItemsColdObservable.flatMap(mBookmarkManager::addDownload),
                                    mTopicsColdObservable.flatMap(mBookmarkManager::addDownload));
                        default:
                            // Reached only for a DownloadAction constant not handled above; the
                            // exception ends the stream with an error.
                            throw new RuntimeException("Invalid action: " + action);
                    }
                })
                .subscribe();
    }

    @Override
    public void close() throws IOException {
        // Unsubscribing tears down the whole chain, including the inner stream started by the
        // latest action.
        mSubscription.unsubscribe();
        mSubscription = null;
    }
}
