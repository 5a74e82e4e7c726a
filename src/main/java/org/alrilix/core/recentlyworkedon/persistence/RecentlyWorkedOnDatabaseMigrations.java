/*
 * Builds the ordered list of raw SQL statements that a Migrator applies to create and evolve the
 * recently worked on schema. Each statement relies on the tables left by the statements before it,
 * so their order matters. After the last statement both tables have id, kaid, last worked on
 * timestamp and topic id path columns, with primary key (kaid, id). That key is what makes the
 * insert-or-replace in the database class update an existing entry.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTable.RECENTLY_WORKED_ON_ITEMS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTable.RECENTLY_WORKED_ON_SUBJECTS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTable.TEMP_RECENTLY_WORKED_ON_ITEMS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.DEP_CONTENT_ITEM_ID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.ID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.KAID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.TOPIC_ID_PATH;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.TOPIC_PATH;
import static org.alrilix.core.storage.statements.SqlStatement.rawSql;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable;
import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Holds only static members; it is never instantiated for state.
 */
public final class RecentlyWorkedOnDatabaseMigrations {
  /**
   * Hands the full statement list to the Migrator unchanged.
   */
  public static Migrator createRecentlyWorkedOnDatabaseMigrator() {
    return new Migrator(getMigrations());
  }

  public static List<SqlStatement> getMigrations() {
    // The items table starts keyed by content_item_id. The LIKE pattern keeps only topic paths
    // with at least three commas, so "a,b,c,d" stays and "a,b,c" is deleted. The table is then
    // renamed, recreated with an id column, filled by copying content_item_id into id, and the
    // temporary copy dropped. The subjects table is created next. Finally both tables are dropped
    // and recreated with topic_id_path in place of topic_path, so any rows present at that step
    // are discarded, not converted.
    return ImmutableList.of(

        // Create the content items table.
        rawSql("CREATE TABLE " + RECENTLY_WORKED_ON_ITEMS.tableName() + "("
            + DEP_CONTENT_ITEM_ID + " STRING NOT NULL,"
            + KAID + " STRING NOT NULL,"
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + TOPIC_PATH + " STRING NOT NULL,"
            + "PRIMARY KEY (" + KAID + "," + DEP_CONTENT_ITEM_ID + "))"),

        // - Delete content item rows whose topic path has fewer than four components.
        // - Rebuild the content items table keyed by id.
        rawSql("DELETE FROM " + RECENTLY_WORKED_ON_ITEMS.tableName() + " WHERE "
            + TOPIC_PATH + " NOT LIKE '%,%,%,%'"),
        rawSql("ALTER TABLE " + RECENTLY_WORKED_ON_ITEMS.tableName() + " RENAME TO "
            + TEMP_RECENTLY_WORKED_ON_ITEMS.tableName()),
        rawSql("CREATE TABLE " + RECENTLY_WORKED_ON_ITEMS.tableName() + "("
            + RecentlyWorkedOnTable.ID + " STRING NOT NULL,"
            + KAID + " STRING NOT NULL,"
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + TOPIC_PATH + " STRING NOT NULL,"
            + "PRIMARY KEY (" + KAID + "," + RecentlyWorkedOnTable.ID + "))"),
        rawSql("INSERT INTO " + RECENTLY_WORKED_ON_ITEMS.tableName() + " ("
            + RecentlyWorkedOnTable.ID + ", "
            + KAID + ", "
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + ", "
            + TOPIC_PATH + ") SELECT "
            + DEP_CONTENT_ITEM_ID + ", "
            + KAID + ", "
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + ", "
            + TOPIC_PATH + " FROM " + TEMP_RECENTLY_WORKED_ON_ITEMS.tableName()),
        rawSql("DROP TABLE " + TEMP_RECENTLY_WORKED_ON_ITEMS.tableName()),

        // Create the subjects table.
        rawSql("CREATE TABLE " + RECENTLY_WORKED_ON_SUBJECTS.tableName() + "("
            + RecentlyWorkedOnTable.ID + " STRING NOT NULL,"
            + KAID + " STRING NOT NULL,"
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + TOPIC_PATH + " STRING NOT NULL,"
            + "PRIMARY KEY (" + KAID + "," + RecentlyWorkedOnTable.ID + "))"),

        // Recreate both tables with a topic id path column.
        rawSql("DROP TABLE " + RECENTLY_WORKED_ON_ITEMS.tableName()),
        rawSql("DROP TABLE " + RECENTLY_WORKED_ON_SUBJECTS.tableName()),
        rawSql("CREATE TABLE " + RECENTLY_WORKED_ON_ITEMS.tableName() + "("
            + ID + " STRING NOT NULL,"
            + KAID + " STRING NOT NULL,"
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + TOPIC_ID_PATH + " STRING NOT NULL,"
            + "PRIMARY KEY (" + KAID + "," + ID + "))"),
        rawSql("CREATE TABLE " + RECENTLY_WORKED_ON_SUBJECTS.tableName() + "("
            + ID + " STRING NOT NULL,"
            + KAID + " STRING NOT NULL,"
            + LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + TOPIC_ID_PATH + " STRING NOT NULL,"
            + "PRIMARY KEY (" + KAID + "," + ID + "))")
    );
  }
}
