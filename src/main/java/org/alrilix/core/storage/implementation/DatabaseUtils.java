package org.alrilix.core.storage.implementation;

import java.io.IOException;

import org.alrilix.core.exceptions.BaseException;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.DatabaseOpener;
import org.alrilix.core.storage.statements.InsertStatement;

public final class DatabaseUtils {
  private DatabaseUtils() {}

  /**
   * Opens the database at the path and runs the migrations it lacks. It is closed again if they
   * fail.
   */
  public static <O extends Database> O openAndMigrateDatabase(
      String databasePath,
      DatabaseOpener<O> opener,
      Migrator migrator) {
    O database = opener.open(databasePath);
    try {
      migrator.migrate(database);
      return database;
    } catch (BaseException | RuntimeException e) {
      try {
        database.close();
      } catch (IOException closeException) {
        e.addSuppressed(closeException);
      }
      throw new BaseRuntimeException("Could not migrate the database at " + databasePath, e);
    }
  }

  /**
   * Runs the statements in one transaction, so either all rows are stored or none.
   */
  public static void insertAll(Database database, Iterable<InsertStatement> statements) {
    database.transactional(db -> {
      for (InsertStatement statement : statements) {
        db.update(statement);
      }
      return null;
    });
  }
}
