package org.alrilix.core.bookmarks;

import com.google.common.base.Optional;

import java.util.Date;
import java.util.Set;

import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Model object which has all the metadata about a bookmark.
 */
public abstract class Bookmark {

    public abstract KhanIdentifier identifier();
    public abstract Date createdDate();
    public abstract TopicPath topicPath();
    public abstract Set<ContentItemIdentifier> necessaryDownloadItemIds();

    // This is the cached representation of this bookmark's download.
    // It is attached when the bookmark is created from its entity, and the cached
    // Bookmark objects in BookmarkManager are replaced whenever a download event arrives.
    // It may therefore lag behind the real state of the download.
    public abstract Optional<? extends Download<? extends KhanIdentifier>> download();

    /**
     * True only if a download is present, complete, and has a positive total size. A complete
     * download of zero bytes counts as not downloaded. Because download() is cached, the answer
     * may be stale.
     */
    public final boolean isDownloaded() {
        return download().isPresent() &&
                download().get().progress.isComplete() &&
                (download().get().progress.numBytesTotal() > 0);
    }

    /**
     * Every argument must be non-null. Pass Optional.absent() when there is no download.
     */
    public static Bookmark create(
            KhanIdentifier identifier,
            Date createdDate,
            TopicPath topicPath,
            Set<ContentItemIdentifier> necessaryDownloadItemIds,
            Optional<? extends Download<? extends KhanIdentifier>> download) {
        return new AutoValue_Bookmark(
                identifier,
                createdDate,
                topicPath,
                necessaryDownloadItemIds,
                download);
    }

    /**
     * Returns a new Bookmark with all other fields kept and the receiver unchanged.
     * BookmarkManager uses it to swap the cached copy when a download event arrives.
     */
    public Bookmark withUpdatedDownload(
            Optional<? extends Download<? extends KhanIdentifier>> newDownload) {
        return create(
                identifier(),
                createdDate(),
                topicPath(),
                necessaryDownloadItemIds(),
                newDownload);
    }
}
