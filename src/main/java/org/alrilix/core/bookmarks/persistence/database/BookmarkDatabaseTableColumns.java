/*
 * Holds the column handles that the migrations put into SQL text and that readers such as
 * BookmarkDownloadDatabase pass to select builders. Each name string is the column name stored in
 * the database, so changing one would no longer match tables the migrations have already created.
 */
package org.alrilix.core.bookmarks.persistence.database;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

/**
 * Stores constants for columns and column names used in each of the offline bookmarks tables.
 */
public final class BookmarkDatabaseTableColumns {

    public static final class BookmarkTable {
        public static final ResultColumn RESOURCE_KEY = ResultColumn.withName("resource_key");
        public static final ResultColumn CREATED_UNIX_TIMESTAMP_MILLIS = ResultColumn.withName("created_unix_timestamp_millis");
        public static final ResultColumn ANCESTOR_TOPIC_IDS = ResultColumn.withName("ancestor_topic_ids");
        public static final ResultColumn TOPIC_PATH = ResultColumn.withName("topic_path");
        public static final ResultColumn TOPIC_ID_PATH = ResultColumn.withName("topic_id_path");
        public static final ResultColumn USER_KAID = ResultColumn.withName("user_kaid");
        /**
         * The SQL name is necessary_download_ids. The migrations add this nullable column and
         * carry it into the rebuilt Bookmarks table.
         */
        public static final ResultColumn NECESSARY_DOWNLOAD_ITEM_IDS = ResultColumn.withName("necessary_download_ids");

        /**
         * This column replaces topic_id_path in the final Bookmarks table. Rows whose old path was
         * null are deleted before the copy, so every remaining row has a value here.
         */
        public static final ResultColumn NON_NULL_TOPIC_ID_PATH = ResultColumn.withName("non_null_topic_id_path");

        /**
         * Lists the columns of the final Bookmarks table in the order they are created. It leaves
         * out ancestor_topic_ids, topic_path and topic_id_path, which exist only in the older
         * table shapes.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                RESOURCE_KEY,
                CREATED_UNIX_TIMESTAMP_MILLIS,
                NON_NULL_TOPIC_ID_PATH,
                USER_KAID,
                NECESSARY_DOWNLOAD_ITEM_IDS
        );
    }

    public static final class DownloadProgressTable {
        public static final ResultColumn RESOURCE_KEY = ResultColumn.withName("resource_key");
        public static final ResultColumn RESOURCE_TYPE = ResultColumn.withName("resource_type");
        /**
         * This column exists only in the first DownloadProgress table. The migrations copy its
         * values into DownloadToBookmarks and then rebuild DownloadProgress without it, so it is
         * not in ALL_COLUMNS.
         */
        public static final ResultColumn BOOKMARK_RESOURCE_KEY = ResultColumn.withName("bookmark_resource_key");

        /**
         * Matches the rebuilt DownloadProgress table, so a select over these columns reads the
         * current schema.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                RESOURCE_KEY,
                RESOURCE_TYPE,
                Videos.VIDEO_SIZE,
                Videos.VIDEO_STATUS,
                Videos.TRANSCRIPT_SIZE,
                Videos.TRANSCRIPT_STATUS
        );

        /**
         * These video-specific size and status columns are nullable in DownloadProgress, so rows
         * of other resource types can leave them empty.
         */
        public static final class Videos {
            public static final ResultColumn VIDEO_SIZE = ResultColumn.withName("video_size");
            public static final ResultColumn VIDEO_STATUS = ResultColumn.withName("video_status");
            public static final ResultColumn TRANSCRIPT_SIZE = ResultColumn.withName("transcript_size");
            public static final ResultColumn TRANSCRIPT_STATUS = ResultColumn.withName("transcript_status");
        }
    }

    public static final class DownloadToBookmarksTable {
        public static final ResultColumn DOWNLOAD_RESOURCE_KEY = ResultColumn.withName("download_resource_key");
        /**
         * Uses the same name string as DownloadProgressTable.BOOKMARK_RESOURCE_KEY, which lets the
         * migration copy values across by matching column names.
         */
        public static final ResultColumn BOOKMARK_RESOURCE_KEY = ResultColumn.withName("bookmark_resource_key");

        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                DOWNLOAD_RESOURCE_KEY,
                BOOKMARK_RESOURCE_KEY
        );
    }
}
