/*
 * Pairs a content item with the topic path it was reached through, and implements
 * ContentItemIdentifiable by forwarding the title, identifier and thumbnail to the wrapped item.
 * The pair can therefore stand wherever a plain item is expected, while callers that need the
 * context can still read topicPath().
 */
package org.alrilix.android.ui.library;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.ResizableImageUrl;

/**
 * A content item paired with the topic path that gives it context.
 */
public abstract class ContextualizedContentItemIdentifiable implements ContentItemIdentifiable {
    /**
     * Package-private accessor for the wrapped item; each interface method below delegates to it
     * unchanged.
     */
    abstract ContentItemIdentifiable contentItem();

    public static ContextualizedContentItemIdentifiable create(
            ContentItemIdentifiable contentItem,
            TopicPath topicPath) {
        return new AutoValue_ContextualizedContentItemIdentifiable(contentItem, topicPath);
    }

    public abstract TopicPath topicPath();

    @Override
    public String getTranslatedTitle() {
        return contentItem().getTranslatedTitle();
    }

    @Override
    public ContentItemIdentifier getIdentifier() {
        return contentItem().getIdentifier();
    }

    @Override
    public Optional<ResizableImageUrl> getThumbnailUrl() {
        return contentItem().getThumbnailUrl();
    }
}
