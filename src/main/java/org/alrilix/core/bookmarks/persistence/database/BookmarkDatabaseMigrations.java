/*
 * Builds the ordered list of SQL statements that first creates the offline bookmark schema and
 * then changes it step by step, and wraps that list in a Migrator. Every statement is put together
 * from the table names in BookmarkDatabaseTable and the column constants in
 * BookmarkDatabaseTableColumns, so the SQL uses the same names the readers query. The early
 * entries create Bookmarks and DownloadProgress. The middle entries move the download-to-bookmark
 * link into its own DownloadToBookmarks table, and the last entries rebuild Bookmarks with a
 * non-null topic id path. Later statements rely on tables, columns and temporary names that
 * earlier ones leave behind, so the order of the list is part of its meaning.
 */
package org.alrilix.core.bookmarks.persistence.database;

import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.BOOKMARKS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.DOWNLOAD_PROGRESS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.DOWNLOAD_TO_BOOKMARKS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.TEMP_BOOKMARKS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.TEMP_DOWNLOAD_PROGRESS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTable.TEMP_DOWNLOAD_TO_BOOKMARKS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.ANCESTOR_TOPIC_IDS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.CREATED_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.NECESSARY_DOWNLOAD_ITEM_IDS;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.NON_NULL_TOPIC_ID_PATH;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.TOPIC_ID_PATH;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.TOPIC_PATH;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable.USER_KAID;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadProgressTable.RESOURCE_TYPE;
import static org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY;
import static org.alrilix.core.storage.statements.SqlStatement.rawSql;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.BookmarkTable;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadProgressTable;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadProgressTable.Videos;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadToBookmarksTable;
import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Holds only static factories. The schema is defined by the statement list alone, and each table's
 * final shape is set by the last CREATE TABLE for it in the list. The ALL_COLUMNS lists in
 * BookmarkDatabaseTableColumns follow those final shapes, so a schema change at the end of the
 * list usually needs a matching change there.
 */
public final class BookmarkDatabaseMigrations {

    /**
     * Entry point for setting up the bookmark database. It builds a fresh Migrator on each call
     * over the full list from getMigrations, so every Migrator made here sees the same statements
     * in the same order.
     */
    public static Migrator createBookmarkDatabaseMigrator() {
        // The Migrator constructor is given nothing but the statement list, so the schema a
        // database ends up with comes only from the statements below.
        return new Migrator(getMigrations());
    }

    /**
     * Returns the statements as an immutable list in the order they must run. Because the entries
     * form a running history, a new schema change belongs at the end. Inserting or reordering
     * earlier entries changes which statement follows which. Steps such as a CREATE TABLE that
     * reuses a name freed by an earlier RENAME or DROP would then fail, and a copy could read from
     * a table that does not exist yet.
     */
    public static List<SqlStatement> getMigrations() {
        // A column is never dropped or made NOT NULL in place. Each such change renames the table
        // to a Temp name, creates the new shape under the old name, copies rows with INSERT ...
        // SELECT and then drops the Temp table. For example, a DownloadProgress row (d1, video,
        // bookmark b1) becomes the pair (d1, b1) in DownloadToBookmarks plus a DownloadProgress
        // row for d1 without b1. That first copy cannot hit the composite key twice, because
        // resource_key was the primary key of DownloadProgress. TempDownloadToBookmarks is dropped
        // before a later rename reuses that name. Bookmarks with a null topic_id_path are deleted
        // first, because copying a null into NOT NULL non_null_topic_id_path would fail. The
        // ancestor_topic_ids and topic_path columns are not copied.
        return ImmutableList.of(
                // Create the Bookmarks table.
                rawSql("CREATE TABLE " + BOOKMARKS.tableName() + "(" +
                        BookmarkTable.RESOURCE_KEY + " TEXT NOT NULL," +
                        CREATED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL," +
                        ANCESTOR_TOPIC_IDS + " TEXT NULL," +
                        USER_KAID + " TEXT NOT NULL," +
                        "PRIMARY KEY (" + BookmarkTable.RESOURCE_KEY + "))"
                ),
                // Create the DownloadProgress table.
                rawSql("CREATE TABLE " + DOWNLOAD_PROGRESS.tableName() + "(" +
                        DownloadProgressTable.RESOURCE_KEY + " TEXT NOT NULL," +
                        RESOURCE_TYPE + " TEXT NOT NULL," +
                        DownloadProgressTable.BOOKMARK_RESOURCE_KEY + " TEXT NOT NULL," +
                        Videos.VIDEO_SIZE + " UNSIGNED INT NULL," +
                        Videos.VIDEO_STATUS + " TEXT NULL," +
                        Videos.TRANSCRIPT_SIZE + " UNSIGNED INT NULL," +
                        Videos.TRANSCRIPT_STATUS + " TEXT NULL," +
                        "FOREIGN KEY(" + DownloadProgressTable.BOOKMARK_RESOURCE_KEY + ") REFERENCES " +
                        BOOKMARKS.tableName() + "(" + BookmarkTable.RESOURCE_KEY + ")," +
                        "PRIMARY KEY (" + DownloadProgressTable.RESOURCE_KEY + "))"
                ),

                // Create an index for bookmarks so that they can be sorted by time.
                rawSql("CREATE INDEX BookmarkCreatedUnixTimestampMillisIndex ON " +
                        BOOKMARKS.tableName() + " (" +
                        CREATED_UNIX_TIMESTAMP_MILLIS + ")"
                ),

                // Store the topic path for each Bookmark
                rawSql("ALTER TABLE " + BOOKMARKS.tableName() +
                        " ADD COLUMN " + TOPIC_PATH + " STRING NULL"
                ),

                // Store the topic path IDs for each bookmark
                rawSql("ALTER TABLE " + BOOKMARKS.tableName() +
                        " ADD COLUMN " + TOPIC_ID_PATH + " STRING NULL"
                ),

                // Move the download-to-bookmark mapping into its own table.
                // 1. Migrate data to a temporary table
                rawSql("CREATE TABLE " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName() + "(" +
                        DOWNLOAD_RESOURCE_KEY + " TEXT NOT NULL," +
                        DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + " TEXT NOT NULL," +
                        "PRIMARY KEY (" + DOWNLOAD_RESOURCE_KEY + "," + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + "))"
                ),
                rawSql("INSERT INTO " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName() +
                        " (" + DOWNLOAD_RESOURCE_KEY + ", " + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + ")" +
                        " SELECT " + DownloadProgressTable.RESOURCE_KEY + ", " + DownloadProgressTable.BOOKMARK_RESOURCE_KEY +
                        " FROM " + DOWNLOAD_PROGRESS.tableName()
                ),
                // 2. Move DownloadProgress -> TempDownloadProgress
                rawSql("ALTER TABLE " + DOWNLOAD_PROGRESS.tableName() +
                        " RENAME TO " + TEMP_DOWNLOAD_PROGRESS.tableName()
                ),
                // 3. Remove the bookmark_resource_key column
                rawSql("CREATE TABLE " + DOWNLOAD_PROGRESS.tableName() + "(" +
                        DownloadProgressTable.RESOURCE_KEY + " TEXT NOT NULL," +
                        RESOURCE_TYPE + " TEXT NOT NULL," +
                        Videos.VIDEO_SIZE + " UNSIGNED INT NULL," +
                        Videos.VIDEO_STATUS + " TEXT NULL," +
                        Videos.TRANSCRIPT_SIZE + " UNSIGNED INT NULL," +
                        Videos.TRANSCRIPT_STATUS + " TEXT NULL," +
                        "PRIMARY KEY (" + DownloadProgressTable.RESOURCE_KEY + "))"
                ),
                rawSql("INSERT INTO " + DOWNLOAD_PROGRESS.tableName() + " (" +
                        DownloadProgressTable.RESOURCE_KEY + ", " + RESOURCE_TYPE + ", " + Videos.VIDEO_SIZE + ", " + Videos.VIDEO_STATUS + ", " + Videos.TRANSCRIPT_SIZE + ", " + Videos.TRANSCRIPT_STATUS + ")" +
                        " SELECT " + DownloadProgressTable.RESOURCE_KEY + ", " + RESOURCE_TYPE + ", " + Videos.VIDEO_SIZE + ", " + Videos.VIDEO_STATUS + ", " + Videos.TRANSCRIPT_SIZE + ", " + Videos.TRANSCRIPT_STATUS +
                        " FROM " + TEMP_DOWNLOAD_PROGRESS.tableName()
                ),
                rawSql("DROP TABLE " + TEMP_DOWNLOAD_PROGRESS.tableName()),
                // 4. Create a new DownloadToBookmarks table with a foreign key to the
                // DownloadProgress table.
                rawSql("CREATE TABLE " + DOWNLOAD_TO_BOOKMARKS.tableName() + "(" +
                        DOWNLOAD_RESOURCE_KEY + " TEXT NOT NULL," +
                        DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + " TEXT NOT NULL," +
                        "FOREIGN KEY(" + DOWNLOAD_RESOURCE_KEY + ") REFERENCES " +
                            DOWNLOAD_PROGRESS.tableName() + "(" + DownloadProgressTable.RESOURCE_KEY + ") ON DELETE CASCADE," +
                        "FOREIGN KEY(" + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + ") REFERENCES " +
                            BOOKMARKS.tableName() + "(" + BookmarkTable.RESOURCE_KEY + ") ON DELETE CASCADE," +
                        "PRIMARY KEY (" + DOWNLOAD_RESOURCE_KEY + "," + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + "))"
                ),
                rawSql("INSERT INTO " + DOWNLOAD_TO_BOOKMARKS.tableName() +
                        " (" + DOWNLOAD_RESOURCE_KEY + ", " + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + ")" +
                        " SELECT " + DOWNLOAD_RESOURCE_KEY + ", " + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY +
                        " FROM " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName()
                ),
                rawSql("DROP TABLE " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName()),

                // Add the necessary download ids to Bookmarks and replace topic_id_path
                // with a non-null topic id path column.
                rawSql("ALTER TABLE " + BOOKMARKS.tableName() +
                        " ADD COLUMN " + NECESSARY_DOWNLOAD_ITEM_IDS + " STRING NULL"
                ),
                rawSql("DELETE FROM " + BOOKMARKS.tableName() + " WHERE " + TOPIC_ID_PATH + " IS NULL"),
                // Move the Bookmarks data to a temporary table.
                rawSql("ALTER TABLE " + BOOKMARKS.tableName() + " RENAME TO " + TEMP_BOOKMARKS.tableName()),
                rawSql("CREATE TABLE " + BOOKMARKS.tableName() + "(" +
                        BookmarkTable.RESOURCE_KEY + " TEXT NOT NULL," +
                        CREATED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL," +
                        NON_NULL_TOPIC_ID_PATH + " TEXT NOT NULL," +
                        USER_KAID + " TEXT NOT NULL," +
                        NECESSARY_DOWNLOAD_ITEM_IDS + " STRING NULL," +
                        "PRIMARY KEY (" + BookmarkTable.RESOURCE_KEY + "))"
                ),
                rawSql("INSERT INTO " + BOOKMARKS.tableName() + " (" +
                        BookmarkTable.RESOURCE_KEY + ","
                        + CREATED_UNIX_TIMESTAMP_MILLIS + ","
                        + NON_NULL_TOPIC_ID_PATH + ","
                        + USER_KAID + ","
                        + NECESSARY_DOWNLOAD_ITEM_IDS + ")" +
                        " SELECT " + BookmarkTable.RESOURCE_KEY + "," +
                        CREATED_UNIX_TIMESTAMP_MILLIS + "," +
                        TOPIC_ID_PATH + "," +
                        USER_KAID + "," +
                        NECESSARY_DOWNLOAD_ITEM_IDS +
                        " FROM " + TEMP_BOOKMARKS.tableName()
                ),
                // Copy the DownloadToBookmarks data to a temporary table.
                rawSql("ALTER TABLE " + DOWNLOAD_TO_BOOKMARKS.tableName() +
                        " RENAME TO " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName()
                ),
                // Recreate the table so its foreign keys refer to the new Bookmarks table.
                rawSql("CREATE TABLE " + DOWNLOAD_TO_BOOKMARKS.tableName() + "(" +
                        DOWNLOAD_RESOURCE_KEY + " TEXT NOT NULL," +
                        DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + " TEXT NOT NULL," +
                        "FOREIGN KEY(" + DOWNLOAD_RESOURCE_KEY + ") REFERENCES " +
                        DOWNLOAD_PROGRESS.tableName() + "(" + DownloadProgressTable.RESOURCE_KEY + ") ON DELETE CASCADE," +
                        "FOREIGN KEY(" + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + ") REFERENCES " +
                        BOOKMARKS.tableName() + "(" + BookmarkTable.RESOURCE_KEY + ") ON DELETE CASCADE," +
                        "PRIMARY KEY (" + DOWNLOAD_RESOURCE_KEY + "," + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + "))"
                ),
                rawSql("INSERT INTO " + DOWNLOAD_TO_BOOKMARKS.tableName() +
                        " (" + DOWNLOAD_RESOURCE_KEY + ", " + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY + ")" +
                        " SELECT " + DOWNLOAD_RESOURCE_KEY + ", " + DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY +
                        " FROM " + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName()
                ),
                rawSql("DROP TABLE "  + TEMP_DOWNLOAD_TO_BOOKMARKS.tableName()),
                // Drop the old Bookmarks data.
                rawSql("DROP TABLE "  + TEMP_BOOKMARKS.tableName())
        );
    }
}
