/*
 * Storage-side record of one item a kaid worked on, holding the date it was last worked on and the
 * topic path it was reached through.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import java.util.Date;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

public abstract class RecentlyWorkedOnItemEntity {
    /**
     * Every argument is required, and a null in any of them throws a NullPointerException from the
     * implementation.
     */
    public static RecentlyWorkedOnItemEntity create(
            ContentItemIdentifier contentItemId,
            String kaid,
            Date lastWorkedOnDate,
            TopicPath topicPath) {
        return new AutoValue_RecentlyWorkedOnItemEntity(contentItemId, kaid, lastWorkedOnDate,
                topicPath);
    }

    public abstract ContentItemIdentifier contentItemId();
    public abstract String kaid();
    public abstract Date lastWorkedOnDate();
    public abstract TopicPath topicPath();
}
