/*
 * Value type for a video's download progress, holding a separate status and size for the video
 * file and its transcript. create checks that the identifier is a video before building the
 * immutable instance.
 */
package org.alrilix.core.bookmarks.persistence.models;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

public abstract class VideoBookmarkDownloadEntity extends BookmarkDownloadEntity {
    public abstract FileDownload.Status videoStatus();
    public abstract long videoSize();
    public abstract FileDownload.Status transcriptStatus();
    public abstract long transcriptSize();

    public static VideoBookmarkDownloadEntity create(
            ContentItemIdentifier identifier,
            FileDownload.Status videoStatus,
            long videoSize,
            FileDownload.Status transcriptStatus,
            long transcriptSize) {
        // A null identifier fails here with NullPointerException from itemKind(), before the
        // constructor's own null check is reached. A non-video kind throws
        // IllegalArgumentException.
        Preconditions.checkArgument(
                identifier.itemKind() == ContentItemKind.VIDEO,
                "Item kind is not VIDEO: " + identifier.itemKind());
        return new AutoValue_VideoBookmarkDownloadEntity(
                identifier,
                videoStatus,
                videoSize,
                transcriptStatus,
                transcriptSize);
    }
}
