/*
 * Names the Experiments table as a select source for ExperimentDatabase queries.
 */
package org.alrilix.core.experiments.persistence;

import org.alrilix.core.storage.statements.SelectStatementSource;

public final class ExperimentDatabaseTables {
  public static final class Sources {
    public static final SelectStatementSource EXPERIMENTS = SelectStatementSource.table("Experiments");
  }
}
