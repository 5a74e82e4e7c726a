/*
 * Immutable holder behind ContentDownloadEvent. The constructor rejects null for any of its three
 * fields, and the accessors return them unchanged. equals, hashCode and toString are all built
 * from exactly those three fields, so two instances with equal parts compare equal and hash alike.
 */
package org.alrilix.core.bookmarks.models;

import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_ContentDownloadEvent extends ContentDownloadEvent {
    private final DownloadEvent downloadEvent;
    private final KhanIdentifiable content;
    private final TopicPath topicPath;

    AutoValue_ContentDownloadEvent(
            DownloadEvent downloadEvent,
            KhanIdentifiable content,
            TopicPath topicPath) {
        // The null checks run in field order, so when several arguments are null the exception
        // message names the first of downloadEvent, content and topicPath.
        if (downloadEvent == null) {
            throw new NullPointerException("Null downloadEvent");
        }
        this.downloadEvent = downloadEvent;
        if (content == null) {
            throw new NullPointerException("Null content");
        }
        this.content = content;
        if (topicPath == null) {
            throw new NullPointerException("Null topicPath");
        }
        this.topicPath = topicPath;
    }

    @Override
    public DownloadEvent downloadEvent() {
        return downloadEvent;
    }

    @Override
    public KhanIdentifiable content() {
        return content;
    }

    @Override
    public TopicPath topicPath() {
        return topicPath;
    }

    @Override
    public String toString() {
        return "ContentDownloadEvent{"
                + "downloadEvent=" + downloadEvent + ", "
                + "content=" + content + ", "
                + "topicPath=" + topicPath
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The comparison goes through the abstract type's accessors, so any ContentDownloadEvent
        // with equal parts is equal to this one, not only instances of this class.
        if (o instanceof ContentDownloadEvent) {
            ContentDownloadEvent that = (ContentDownloadEvent) o;
            return (this.downloadEvent.equals(that.downloadEvent()))
                    && (this.content.equals(that.content()))
                    && (this.topicPath.equals(that.topicPath()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash. Int
        // overflow wraps around. Field order changes the result, and the fields match the ones
        // equals compares.
        int h = 1;
        h *= 1000003;
        h ^= this.downloadEvent.hashCode();
        h *= 1000003;
        h ^= this.content.hashCode();
        h *= 1000003;
        h ^= this.topicPath.hashCode();
        return h;
    }

}
