/*
 * Common view of a bookmarked item or topic: its content, topic path and bookmark.
 */
package org.alrilix.core.bookmarks;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

public abstract class BookmarkedContent {
    public abstract KhanIdentifiable content();
    public abstract TopicPath topicPath();
    public abstract Bookmark bookmark();
}
