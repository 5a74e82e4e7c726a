/*
 * Builds the migrator for the conversion database from an ordered list of SQL statements, which
 * ConversionDatabase.withDatabaseOpener hands to DatabaseUtils.openAndMigrateDatabase when
 * opening.
 */
package org.alrilix.core.tracking.persistence;

import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.CONVERSION_INFO;
import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.CREATED_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.ROW_ID;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

public final class ConversionDatabaseMigrations {

  public static Migrator createConversionDatabaseMigrator() {
    return new Migrator(getMigrations());
  }

  /**
   * The list's single statement creates the Conversions table; its column names come from
   * ConversionTable, so they match the keys the row transformer reads and writes.
   */
  public static List<SqlStatement> getMigrations() {
    return ImmutableList.of(
        SqlStatement.rawSql("CREATE TABLE Conversions("
            + ROW_ID + " INTEGER PRIMARY KEY NOT NULL,"
            + CREATED_UNIX_TIMESTAMP_MILLIS + " UNSIGNED INT NOT NULL,"
            + CONVERSION_INFO + " TEXT NOT NULL)")
    );
  }

}
