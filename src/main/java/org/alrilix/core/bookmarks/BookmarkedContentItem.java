/*
 * Immutable value that pairs a bookmarked content item with its topic path, its parent topic's
 * title and the bookmark itself; the generated AutoValue subclass supplies equals, hashCode and
 * toString. Instances are built through create(). contentItemPreviewData() repackages the item's
 * identifier, path and parent title into a ContentItemPreviewData.
 */
package org.alrilix.core.bookmarks;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.TopicPath;

@AutoValue
public abstract class BookmarkedContentItem extends BookmarkedContent {
    @Override
    public abstract ContentItemIdentifiable content();

    @Override
    public abstract TopicPath topicPath();
    public abstract String parentTitle();
    @Override
    public abstract Bookmark bookmark();

    /**
     * Builds the {@link ContentItemPreviewData} for this content item.
     */
    public ContentItemPreviewData contentItemPreviewData() {
        return ContentItemPreviewData.create(
                content().getIdentifier(),
                topicPath(),
                parentTitle());
    }

    public static BookmarkedContentItem create(
            ContentItemIdentifiable content,
            TopicPath topicPath,
            String parentTitle,
            Bookmark bookmark) {
        return new AutoValue_BookmarkedContentItem(
                content,
                topicPath,
                parentTitle,
                bookmark);
    }
}
