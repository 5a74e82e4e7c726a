/*
 * Value type pairing a topic with the content item ids it needs for download. create builds the
 * concrete instance, which throws NullPointerException if either argument is null.
 */
package org.alrilix.core.topictree.models;

import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

public abstract class TopicWithDownloadableIds {
    public static TopicWithDownloadableIds create(
        TopicIdentifier topicId,
        Set<ContentItemIdentifier> necessaryDownloadItemIds) {
        return new AutoValue_TopicWithDownloadableIds(topicId, necessaryDownloadItemIds);
    }

    public abstract TopicIdentifier topicId();

    public abstract Set<ContentItemIdentifier> necessaryDownloadItemIds();
}
