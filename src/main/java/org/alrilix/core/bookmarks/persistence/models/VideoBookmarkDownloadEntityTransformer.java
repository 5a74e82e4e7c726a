/*
 * Converts video bookmark download records between database row maps and
 * VideoBookmarkDownloadEntity values, in both directions, through one shared instance. Reading
 * gets the item identifier from the inherited getItemIdentifier, then the video and transcript
 * statuses and sizes. Writing starts from the inherited rowBuilderForDownload and adds the same
 * four video columns. The two methods must change together whenever a video column is added or
 * renamed.
 */
package org.alrilix.core.bookmarks.persistence.models;

import java.util.Map;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

public final class VideoBookmarkDownloadEntityTransformer
        extends AbstractBookmarkDownloadEntityTransformer
        implements DatabaseRowToEntityTransformer<VideoBookmarkDownloadEntity>,
        EntityToDatabaseRowTransformer<VideoBookmarkDownloadEntity> {
    /**
     * The private constructor below leaves this as the only instance, so every caller goes through
     * INSTANCE.
     */
    public static final VideoBookmarkDownloadEntityTransformer INSTANCE =
            new VideoBookmarkDownloadEntityTransformer();

    private VideoBookmarkDownloadEntityTransformer() {}

    @Override
    public VideoBookmarkDownloadEntity transformRowIntoEntity(Map<String, Object> columns) {
        ContentItemIdentifier contentItemIdentifier = getItemIdentifier(columns);
        FileDownload.Status videoStatus = getFileDownloadStatus(
                columns,
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_STATUS);
        // A null size column is read as 0L.
        Object videoSizeNullable = columns.get(
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_SIZE.toString());
        // The cast assumes the column holds a Long, so an Integer or any other type here throws
        // ClassCastException rather than converting.
        long videoSize = videoSizeNullable != null ? ((Long) videoSizeNullable) : 0L;

        FileDownload.Status transcriptStatus = getFileDownloadStatus(
                columns,
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_STATUS);
        // Same null handling as videoSize above.
        Object transcriptSizeNullable = columns.get(
                BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_SIZE.toString());
        long transcriptSize = transcriptSizeNullable != null
                ? ((Long) transcriptSizeNullable) : 0L;

        // Both sizes are non-null longs by this point, so a row with no size values yields an
        // entity whose video and transcript sizes are both zero.
        return VideoBookmarkDownloadEntity.create(
                contentItemIdentifier,
                videoStatus,
                videoSize,
                transcriptStatus,
                transcriptSize);
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(VideoBookmarkDownloadEntity entity) {
        // Statuses are stored as their toString() text, while sizes go in as long values to match
        // the Long cast used when reading.
        return rowBuilderForDownload(entity)
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_STATUS.toString(),
                        entity.videoStatus().toString())
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.VIDEO_SIZE.toString(),
                        entity.videoSize())
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_STATUS.toString(),
                        entity.transcriptStatus().toString())
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.Videos.TRANSCRIPT_SIZE.toString(),
                        entity.transcriptSize())
                .build();
    }
}
