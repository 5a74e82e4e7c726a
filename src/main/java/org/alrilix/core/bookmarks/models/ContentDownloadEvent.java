/*
 * Value type that pairs a download event with the resolved content it concerns and that content's
 * topic path. create is the only factory shown; it passes its arguments straight to the concrete
 * holder, which throws NullPointerException on any null argument.
 */
package org.alrilix.core.bookmarks.models;

import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

public abstract class ContentDownloadEvent {
    public static ContentDownloadEvent create(DownloadEvent downloadEvent,
                                       KhanIdentifiable khanIdentifiable,
                                       TopicPath topicPath) {
        return new AutoValue_ContentDownloadEvent(downloadEvent, khanIdentifiable, topicPath);
    }

    public abstract DownloadEvent downloadEvent();
    public abstract KhanIdentifiable content();
    public abstract TopicPath topicPath();
}
