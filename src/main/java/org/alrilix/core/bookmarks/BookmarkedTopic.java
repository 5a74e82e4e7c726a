/*
 * Immutable value for a bookmarked topic: the topic together with its downloadable children, its
 * topic path, its parent topic's title and the bookmark. content() is not stored separately; it is
 * read from topicWithDownloadableChildren, so it returns the topic held there.
 */
package org.alrilix.core.bookmarks;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;

@AutoValue
public abstract class BookmarkedTopic extends BookmarkedContent {
    public abstract TopicWithDownloadableChildren topicWithDownloadableChildren();

    @Override
    public Topic content() {
        return topicWithDownloadableChildren().topic();
    }

    @Override
    public abstract TopicPath topicPath();
    public abstract String parentTitle();
    @Override
    public abstract Bookmark bookmark();

    public static BookmarkedTopic create(
            TopicWithDownloadableChildren topicWithDownloadableChildren,
            TopicPath topicPath,
            String parentTitle,
            Bookmark bookmark) {
        return new AutoValue_BookmarkedTopic(
                topicWithDownloadableChildren,
                topicPath,
                parentTitle,
                bookmark);
    }
}
