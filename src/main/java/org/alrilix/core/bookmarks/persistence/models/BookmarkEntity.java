package org.alrilix.core.bookmarks.persistence.models;

import java.util.Date;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Instances come only from create, which builds the generated value class.
 */
public abstract class BookmarkEntity {
    /**
     * The resource this bookmark is associated with.
     */
    public abstract KhanIdentifier identifier();

    /**
     * Content items that are necessary for the user to be able to read this bookmark offline.
     */
    public abstract Set<ContentItemIdentifier> necessaryDownloadItemIds();

    /**
     * The date the resource was bookmarked at.
     */
    public abstract Date createdDate();

    /**
     * The topic path relevant to this resource.
     *
     * @see org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable#NON_NULL_TOPIC_ID_PATH
     */
    public abstract TopicPath topicPath();

    /**
     * The user kaid associated with the bookmark.
     */
    public abstract String kaid();

    /**
     * No checks happen here. The constructor throws NullPointerException for any null argument and
     * keeps the set as passed.
     */
    public static BookmarkEntity create(
            KhanIdentifier identifier,
            Set<ContentItemIdentifier> necessaryDownloadIds,
            Date createdDate,
            TopicPath topicPath,
            String kaid) {
        return new AutoValue_BookmarkEntity(
                identifier,
                necessaryDownloadIds,
                createdDate,
                topicPath,
                kaid);
    }
}
