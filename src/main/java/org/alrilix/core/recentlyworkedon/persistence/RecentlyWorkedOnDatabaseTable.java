package org.alrilix.core.recentlyworkedon.persistence;

import org.alrilix.core.storage.statements.SelectStatementSource;

/**
 * The tables of the recently worked on database, whose columns are described by
 * {@link RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable}.
 */
/* package private */ enum RecentlyWorkedOnDatabaseTable {
  /**
   * These strings are the SQL table names that migrations and queries use. Changing one stops
   * existing databases from being found.
   */
  RECENTLY_WORKED_ON_ITEMS("RecentlyWorkedOnItems"),
  RECENTLY_WORKED_ON_SUBJECTS("RecentlyWorkedOnSubjects"),
  /**
   * Used only as the rename target while migrating the items table. The migration drops it again.
   */
  TEMP_RECENTLY_WORKED_ON_ITEMS("TempRecentlyWorkedOnItems");

  private final String mName;
  private final SelectStatementSource mSelectStatementSource;

  public String tableName() {
    return mName;
  }

  public SelectStatementSource selectStatementSource() {
    return mSelectStatementSource;
  }

  RecentlyWorkedOnDatabaseTable(String name) {
    mName = name;
    // Built once per table and reused by every query.
    mSelectStatementSource = SelectStatementSource.table(mName);
  }
}
