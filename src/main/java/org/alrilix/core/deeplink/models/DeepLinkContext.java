package org.alrilix.core.deeplink.models;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * The data describing a deep link: the content item and, optionally,
 * the topic path leading to it.
 */
public abstract class DeepLinkContext {
    /**
     * Get the identifier for the content item specified in the deep link
     *
     * @return The identifier for the content item in the deep link
     */
    public abstract ContentItemIdentifier contentItemId();

    /**
     * Get the topic path for this content item, if known.
     *
     * @return The topic path of the content item, or absent.
     */
    public abstract Optional<TopicPath> topicPathOptional();

    /**
     * Factory for creating new deep link context objects
     *
     * @param contentItemId     Content item id
     * @param topicPathOptional Topic path of the content
     * @return New deep link context object
     */
    public static DeepLinkContext create(
            ContentItemIdentifier contentItemId,
            Optional<TopicPath> topicPathOptional) {
        // The constructor throws NullPointerException for either null argument. Pass
        // Optional.absent() rather than null when no path is known.
        return new AutoValue_DeepLinkContext(contentItemId, topicPathOptional);
    }
}
