package org.alrilix.core.storage.implementation;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseException;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Brings a database schema up to date. The schema version kept in SQLite's user_version is the
 * number of migrations already run; the ones after it run in one transaction.
 */
public class Migrator {
  private static final String USER_VERSION = "user_version";

  private final List<SqlStatement> mMigrations;

  public Migrator(List<SqlStatement> migrations) {
    mMigrations = ImmutableList.copyOf(migrations);
  }

  /**
   * @throws BaseException if the database has run more migrations than this migrator knows, as
   *     when a newer version of the app has written it.
   */
  public void migrate(Database database) throws BaseException {
    Map<String, Object> row = Iterables.getOnlyElement(
        database.fetch(SelectStatement.rawQuery("PRAGMA " + USER_VERSION)));
    int version = ((Long) row.get(USER_VERSION)).intValue();
    if (version > mMigrations.size()) {
      throw new MigrationVersionNotFoundException();
    }
    if (version == mMigrations.size()) {
      return;
    }
    database.transactional(db -> {
      for (SqlStatement migration : mMigrations.subList(version, mMigrations.size())) {
        db.update(migration);
      }
      db.update(SqlStatement.rawSql("PRAGMA " + USER_VERSION + " = " + mMigrations.size()));
      return null;
    });
  }

  /**
   * Only Migrator can create this exception, and it passes null to the base constructor.
   */
  private final class MigrationVersionNotFoundException extends BaseException {
    protected MigrationVersionNotFoundException() {
      super(null);
    }
  }
}
