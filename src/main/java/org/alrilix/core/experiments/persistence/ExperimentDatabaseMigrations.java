package org.alrilix.core.experiments.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.experiments.persistence.ExperimentDatabaseTableColumns.ExperimentTable;
import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

public final class ExperimentDatabaseMigrations {
  public static Migrator createExperimentDatabaseMigrator() {
    return new Migrator(getMigrations());
  }

  /**
   * The composite primary key allows one alternative per experiment per user.
   * insertOrReplaceBatchedRows relies on it to overwrite rather than duplicate.
   */
  public static List<SqlStatement> getMigrations() {
    return ImmutableList.of(
        SqlStatement.rawSql("CREATE TABLE Experiments(" +
            ExperimentTable.EXPERIMENT_ID + " TEXT NOT NULL," +
            ExperimentTable.ALTERNATIVE   + " TEXT NOT NULL," +
            ExperimentTable.USER_KAID     + " TEXT NOT NULL, " +
            "PRIMARY KEY (" + ExperimentTable.EXPERIMENT_ID + "," + ExperimentTable.USER_KAID + "))"));
  }
}
