/*
 * Records download progress for each video in the download progress table, one row per video keyed
 * by its resource key, with a separate status and size for the video file and for its transcript.
 * addVideoDownloadEntity first writes the row with both parts PENDING and size 0. The set methods
 * then update that row in place, moving each part to DOWNLOADING with its size and later to
 * DOWNLOADED. Every public method first rejects a null or non-video identifier. The update methods
 * report success only when exactly one row changed, so calling them before the row exists returns
 * false.
 */
package org.alrilix.core.bookmarks.persistence.database;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.bookmarks.persistence.models.VideoBookmarkDownloadEntity;
import org.alrilix.core.bookmarks.persistence.models.VideoBookmarkDownloadEntityTransformer;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.UpdateStatement;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Database for storing info about downloads relating to bookmarks to video.
 */
public final class VideoBookmarkDownloadDatabase {
    private final Database mDatabase;
    /**
     * Deletion goes through this shared database instead of being done here.
     */
    private final BookmarkDownloadDatabase mBookmarkDownloadDatabase;

    VideoBookmarkDownloadDatabase(Database database, BookmarkDownloadDatabase bookmarkDownloadDatabase) {
        mDatabase = Preconditions.checkNotNull(database);
        mBookmarkDownloadDatabase = Preconditions.checkNotNull(bookmarkDownloadDatabase);
    }

    /**
     * Stores a pending download of the video and its transcript, replacing any stored one.
     */
    public void addVideoDownloadEntity(ContentItemIdentifier identifier) {
        // Because the insert replaces any existing row, calling this again for a stored video
        // resets both parts to PENDING with size 0, losing any recorded progress.
        assertVideoItemIdentifier(identifier);
        mDatabase.update(InsertStatement.insertOrReplaceRows(
                BookmarkDatabaseTable.DOWNLOAD_PROGRESS.tableName(),
                ImmutableList.of(VideoBookmarkDownloadEntity.create(
                        identifier, FileDownload.Status.PENDING, 0, FileDownload.Status.PENDING, 0)),
                VideoBookmarkDownloadEntityTransformer.INSTANCE));
    }

    /**
     * Sets the video status and size in a single update. Returns false when no row, or more than
     * one row, matched the identifier.
     */
    public boolean setVideoIsDownloading(ContentItemIdentifier identifier, long videoSize) {
        assertVideoItemIdentifier(identifier);
        return updateValues(ImmutableMap.<String, Object>builder()
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_STATUS.toString(),
                        FileDownload.Status.DOWNLOADING)
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_SIZE.toString(), videoSize)
                .build(),
                identifier);
    }

    /**
     * Changes only the status column, so the size recorded by setVideoIsDownloading stays in
     * place.
     */
    public boolean setVideoIsDownloaded(ContentItemIdentifier identifier) {
        assertVideoItemIdentifier(identifier);
        return updateValues(ImmutableMap.<String, Object>of(
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_STATUS.toString(),
                FileDownload.Status.DOWNLOADED), identifier);
    }

    /**
     * Works like setVideoIsDownloading but on the transcript columns, which change independently
     * of the video columns.
     */
    public boolean setTranscriptIsDownloading(ContentItemIdentifier identifier, long transcriptSize) {
        assertVideoItemIdentifier(identifier);
        return updateValues(ImmutableMap.<String, Object>builder()
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_STATUS.toString(),
                        FileDownload.Status.DOWNLOADING)
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_SIZE.toString(),
                        transcriptSize)
                .build(),
                identifier);
    }

    public boolean setTranscriptIsDownloaded(ContentItemIdentifier identifier) {
        assertVideoItemIdentifier(identifier);
        return updateValues(ImmutableMap.<String, Object>of(
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_STATUS.toString(),
                FileDownload.Status.DOWNLOADED), identifier);
    }

    /**
     * Checks the kind, then removes the row through the shared bookmark download database and
     * returns whatever that call reports.
     */
    public boolean deleteVideoDownloadEntity(ContentItemIdentifier identifier) {
        assertVideoItemIdentifier(identifier);
        return mBookmarkDownloadDatabase.deleteBookmarkDownload(identifier);
    }

    /**
     * checkNotNull runs first, so a null identifier fails with NullPointerException before
     * itemKind() is read.
     */
    private static void assertVideoItemIdentifier(ContentItemIdentifier identifier) {
        Preconditions.checkNotNull(identifier);
        Preconditions.checkArgument(
                identifier.itemKind() == ContentItemKind.VIDEO,
                "ContentItemIdentifier kind is not video: " + identifier.itemKind());
    }

    /**
     * Applies the column values to the row whose resource key matches the identifier. The result
     * is true only for exactly one updated row; for example, the count is 0 if
     * addVideoDownloadEntity was never called for this video.
     */
    private boolean updateValues(
            Map<String, Object> values,
            ContentItemIdentifier identifier) {
        return mDatabase.update(UpdateStatement.updateRows(
                BookmarkDatabaseTable.DOWNLOAD_PROGRESS.tableName(),
                values,
                BookmarkDownloadDatabaseUtils.conditionClauseForContentItemIdentifier(identifier))) == 1;
    }
}
