/*
 * Defines the schema of the user progress database as an ordered list of raw SQL statements and
 * wraps them in a Migrator. ContentProgress holds one row per user and content key, enforced by
 * its primary key. PendingContentProgress has no primary key and can hold several timestamped rows
 * per item. Later entries add each new column to both tables in turn, so both tables end up with
 * the same progress columns.
 */
package org.alrilix.core.progress.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Has only static members. Callers use createUserProgressDatabaseMigrator, or read the raw list
 * from getMigrations.
 */
public final class UserProgressDatabaseMigrations {

  /**
   * Builds a new Migrator over a freshly built list on each call.
   */
  public static Migrator createUserProgressDatabaseMigrator() {
    return new Migrator(getMigrations());
  }

  /**
   * Returns the statements in order. Each one relies on those before it: for example, every ALTER
   * TABLE and CREATE INDEX needs its table's CREATE TABLE earlier in the list, so existing entries
   * must not be reordered.
   */
  public static List<SqlStatement> getMigrations() {
    String contentProgressTable = "ContentProgress";
    // The pending table declares its creation column NOT NULL with no default, and it has no
    // primary key. deleteStatementForProgress tells one item's pending rows apart by that
    // timestamp.
    String pendingProgressTable = "PendingContentProgress";

    // The ALTER that adds ContentProgress's creation column uses NOT NULL DEFAULT 0, so rows
    // already present get 0 as their creation time. Both tables get an index led by the user and
    // content key columns, which matches the factory's select and delete conditions; the
    // ContentProgress index also covers the creation column that selects order by. The DELETE FROM
    // PendingContentProgress runs right after the incremental-seconds columns are added, so every
    // pending row left afterwards was written once that column existed.
    return ImmutableList.of(
        SqlStatement.rawSql("CREATE TABLE " + contentProgressTable + "("
            + UserProgressDatabaseTableColumns.ContentProgressTable.KAID + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KEY + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KIND + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.PROGRESS + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.LAST_SECOND_WATCHED + " UNSIGNED INT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.TOTAL_SECONDS_WATCHED + " UNSIGNED INT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.LAST_WATCHED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NULL,"    // milliseconds since epoch
            + "PRIMARY KEY (" + UserProgressDatabaseTableColumns.ContentProgressTable.KAID + "," + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KEY + ")" + ")"),

        SqlStatement.rawSql("ALTER TABLE " + contentProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL DEFAULT 0"),

        SqlStatement.rawSql("CREATE INDEX item_identifier_index ON " + contentProgressTable + " ("
            + UserProgressDatabaseTableColumns.ContentProgressTable.KAID + ","
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KEY + ","
            + UserProgressDatabaseTableColumns.ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS + ")"),

        SqlStatement.rawSql("CREATE TABLE " + pendingProgressTable + " ("
            + UserProgressDatabaseTableColumns.ContentProgressTable.KAID + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KEY + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KIND + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.PROGRESS + " TEXT NOT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"    // milliseconds since epoch
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.LAST_SECOND_WATCHED + " UNSIGNED INT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.TOTAL_SECONDS_WATCHED + " UNSIGNED INT NULL,"
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.LAST_WATCHED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NULL" + ")"),

        // Rows are looked up by (user, item identifier) and ordered by creation timestamp.
        SqlStatement.rawSql("CREATE INDEX identifier_index ON " + pendingProgressTable + " ("
            + UserProgressDatabaseTableColumns.ContentProgressTable.KAID + ","
            + UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KEY + ")"),
        SqlStatement.rawSql("CREATE INDEX timestamp ON " + pendingProgressTable + " ("
            + UserProgressDatabaseTableColumns.ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS + ")"),

        SqlStatement.rawSql("ALTER TABLE " + contentProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.INCREMENTAL_SECONDS_WATCHED + " UNSIGNED INT NULL"),

        SqlStatement.rawSql("ALTER TABLE " + pendingProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.INCREMENTAL_SECONDS_WATCHED + " UNSIGNED INT NULL"),

        SqlStatement.rawSql("DELETE FROM " + pendingProgressTable),

        SqlStatement.rawSql("ALTER TABLE " + contentProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.TOPIC_PATH + " STRING NULL"),

        SqlStatement.rawSql("ALTER TABLE " + pendingProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Videos.TOPIC_PATH + " STRING NULL"),

        SqlStatement.rawSql("ALTER TABLE " + contentProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Exercises.BEST_SCORE_CORRECT + " UNSIGNED INT NULL"),

        SqlStatement.rawSql("ALTER TABLE " + pendingProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Exercises.BEST_SCORE_CORRECT + " UNSIGNED INT NULL"),

        SqlStatement.rawSql("ALTER TABLE " + contentProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Exercises.BEST_SCORE_ATTEMPTED + " UNSIGNED INT NULL"),

        SqlStatement.rawSql("ALTER TABLE " + pendingProgressTable + " ADD COLUMN "
            + UserProgressDatabaseTableColumns.ContentProgressTable.Exercises.BEST_SCORE_ATTEMPTED + " UNSIGNED INT NULL")
    );
  }
}
