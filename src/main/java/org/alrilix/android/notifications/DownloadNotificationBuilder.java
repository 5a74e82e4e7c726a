/*
 * Builds the three notifications shown for a download of a topic or content item: in progress,
 * completed and failed. Each public build method starts from createBaseBuilder, which sets the
 * shared icon, auto-cancel, low priority and, from Lollipop on, the progress category. It then
 * adds the title, a message, the ongoing flag and a tap intent. In-progress and error
 * notifications open the bookmarks screen, while the completed one opens the downloaded content
 * through intentForContentAtPath. getNotificationId derives an id from the content's identifier,
 * so notifications for the same identifier share one id and replace each other.
 */
package org.alrilix.android.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.common.base.Preconditions;

import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.TopicIntents;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Builder of notifications used when downloading content.
 */
public class DownloadNotificationBuilder {

    private final Context mContext;

    public DownloadNotificationBuilder(Context context) {
        mContext = Preconditions.checkNotNull(context);
    }

    /**
     * Equal identifiers give equal ids, which lets one download's notification be updated in place
     * and later cancelled with the same id.
     */
    public int getNotificationId(KhanIdentifiable content) {
        return content.getIdentifier().hashCode();
    }

    public Notification buildInProgressDownloadNotification(
            KhanIdentifiable content,
            TopicPath parentTopicPath,
            Download.Progress progress) {
        // Tapping a download that is still running opens the bookmarks screen, not the content.
        final Intent intent = MainActivity.createOpenBookmarksIntent(mContext);
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent but replaces its extras with this
        // intent's extras.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext,
                0 /* request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The percentage drives both the formatted message and the bar; for example, 40 shows a
        // bar 40 out of 100 full.
        int completionPercentage = progress.completionPercentage();
        String message = mContext.getResources().getString(
                2131755233, completionPercentage);

        NotificationCompat.Builder builder = createBaseBuilder();

        // Ongoing keeps the notification from being swiped away while the download runs; the
        // maximum of 100 matches the percentage scale, and false makes the bar determinate.
        builder
                .setContentTitle(content.getTranslatedTitle())
                .setContentText(message)
                .setOngoing(true)
                .setProgress(100, completionPercentage, false)
                .setContentIntent(pendingIntent);

        return builder.build();
    }

    public Notification buildCompletedDownloadNotification(
            KhanIdentifiable content,
            TopicPath parentTopicPath) {
        // Unlike the other two notifications, a finished download opens the content itself,
        // located through its parent topic path.
        final Intent intent = intentForContentAtPath(content.getIdentifier(), parentTopicPath);
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext,
                0 /* request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String message = mContext.getResources().getString(
                2131755232);

        NotificationCompat.Builder builder = createBaseBuilder();

        // Not ongoing, so the user can dismiss it; the base builder's auto-cancel also removes it
        // when tapped.
        builder
                .setContentTitle(content.getTranslatedTitle())
                .setContentText(message)
                .setOngoing(false)
                .setContentIntent(pendingIntent);

        return builder.build();
    }

    public Notification buildErrorDownloadNotification(
            KhanIdentifiable content,
            TopicPath parentTopicPath) {
        Intent intent = MainActivity.createOpenBookmarksIntent(mContext);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext,
                0 /* request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // The error text is chosen by identifier type; any type other than TOPIC or CONTENT_ITEM
        // throws IllegalArgumentException before a notification is built.
        KhanIdentifier.Type type = content.getIdentifier().getIdentifierType();

        int errorMessageRes;
        switch (type) {
            case TOPIC:
                errorMessageRes = 2131755234;
                break;
            case CONTENT_ITEM:
                errorMessageRes = 2131755235;
                break;
            default:
                throw new IllegalArgumentException("Invalid type: " + type);
        }
        String errorMessage = mContext.getResources().getString(errorMessageRes);

        NotificationCompat.Builder builder = createBaseBuilder();

        builder
                .setContentTitle(content.getTranslatedTitle())
                .setContentText(errorMessage)
                .setOngoing(false)
                .setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Holds the settings all three notifications share: auto-cancel removes the notification once
     * tapped, and low priority keeps it unobtrusive.
     */
    private NotificationCompat.Builder createBaseBuilder() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder
                .setSmallIcon(2131558403)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        // The category constant belongs to API 21, so the category is only set on that level or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_PROGRESS);
        }

        return builder;
    }

    /**
     * Builds the tap intent for finished content, tagged with the download-notification referrer.
     * A content item opens at the parent path as given, while a topic opens at the parent path
     * extended with the topic itself, making the topic the last step of the path. Any other
     * identifier type throws IllegalArgumentException.
     */
    private Intent intentForContentAtPath(KhanIdentifier content, TopicPath parentTopicPath) {
        KhanIdentifier.Type type = content.getIdentifierType();
        switch (type) {
            case CONTENT_ITEM:
                return ContentItemIntents.createFromId(
                        mContext,
                        (ContentItemIdentifier) content,
                        parentTopicPath,
                        ConversionExtras.Referrer.DOWNLOAD_NOTIFICATION);
            case TOPIC:
                TopicIdentifier topicId = (TopicIdentifier) content;
                return TopicIntents.createFromTopicPath(
                        mContext,
                        parentTopicPath.extendWith(topicId),
                        null,
                        null,
                        ConversionExtras.Referrer.DOWNLOAD_NOTIFICATION);
            default:
                throw new IllegalArgumentException("Invalid type: " + type);
        }
    }
}
