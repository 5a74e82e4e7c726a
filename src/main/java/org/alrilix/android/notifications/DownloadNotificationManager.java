/*
 * Turns a stream of content download events into system notifications. The constructor subscribes
 * at once and handles each event by type: ADDED and RECEIVED_DATA post an in-progress or a
 * completed notification depending on the download's progress, ERROR posts an error notification,
 * and REMOVED cancels it. Every event uses the id from the builder's getNotificationId, so all
 * events for one content update or remove the same notification. Stream errors are logged as
 * non-fatal failures, and close ends the subscription.
 */
package org.alrilix.android.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.common.base.Preconditions;

import java.io.Closeable;

import org.alrilix.core.bookmarks.models.ContentDownloadEvent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

import rx.Observable;
import rx.Subscription;

/**
 * Will create and dismiss notifications as content download state changes.
 */
public class DownloadNotificationManager implements Closeable {
    private final NotificationManager mNotificationManager;
    private final DownloadNotificationBuilder mNotificationBuilder;
    private final KALogger mLogger;
    private final Subscription mDownloadEventSubscription;

    /**
     * Resolves the system NotificationManager from the context and creates a builder on that same
     * context.
     */
    public DownloadNotificationManager(
            final Context context,
            KALogger logger,
            Observable<ContentDownloadEvent> downloadEvents) {
        this(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                logger,
                new DownloadNotificationBuilder(context),
                downloadEvents);
    }

    /**
     * Takes its collaborators directly; all three are null-checked before the subscription starts,
     * because the subscriber uses them.
     */
    DownloadNotificationManager(
            NotificationManager notificationManager,
            KALogger logger,
            DownloadNotificationBuilder notificationBuilder,
            Observable<ContentDownloadEvent> downloadEvents) {
        mNotificationManager = Preconditions.checkNotNull(notificationManager);
        mNotificationBuilder = Preconditions.checkNotNull(notificationBuilder);
        mLogger = Preconditions.checkNotNull(logger);

        mDownloadEventSubscription = downloadEvents.subscribe(
                contentEvent -> {
                    DownloadEvent downloadEvent = contentEvent.downloadEvent();
                    final KhanIdentifiable content = contentEvent.content();
                    final TopicPath parentTopicPath = contentEvent.topicPath();
                    // The id is computed for every event, so a REMOVED event cancels the
                    // notification that earlier events posted for the same content.
                    final int notificationId = mNotificationBuilder.getNotificationId(content);

                    // Any event type not listed here leaves the notification unchanged.
                    switch (downloadEvent.type) {
                        case ADDED:
                        case RECEIVED_DATA:
                            Download.Progress progress = downloadEvent.download.progress;

                            Notification notification;
                            // An event that arrives once progress is complete shows the completed
                            // notification; for example, the final RECEIVED_DATA event replaces
                            // the progress bar with the finished message.
                            if (progress.isComplete()) {
                                notification = mNotificationBuilder.buildCompletedDownloadNotification(
                                        content,
                                        parentTopicPath);
                            } else {
                                notification = mNotificationBuilder.buildInProgressDownloadNotification(
                                        content,
                                        parentTopicPath,
                                        progress);
                            }

                            mNotificationManager.notify(notificationId, notification);
                            break;
                        case ERROR:
                            notification = mNotificationBuilder.buildErrorDownloadNotification(
                                    content,
                                    parentTopicPath);
                            mNotificationManager.notify(
                                    notificationId,
                                    notification);
                            break;
                        case REMOVED:
                            mNotificationManager.cancel(notificationId);
                            break;
                    }
                },
                didError -> {
                    mLogger.nonFatalFailure(
                            new RuntimeException(
                                    "DownloadNotificationManager got an error while processing download events.",
                                    didError));
                });
    }

    @Override
    public void close() {
        // Calling close a second time fails this check with IllegalStateException.
        Preconditions.checkState(
                !mDownloadEventSubscription.isUnsubscribed(),
                "DownloadNotificationManager is already unsubscribed from download events");
        mDownloadEventSubscription.unsubscribe();
    }
}
