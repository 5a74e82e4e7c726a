/*
 * Holds the column names of the Experiments table, shared by the CREATE TABLE migration, the query
 * conditions in ExperimentDatabase and the row map keys in ExperimentEntityTransformer, which use
 * each column's toString. ALL_COLUMNS lists the three columns for full-row selects.
 */
package org.alrilix.core.experiments.persistence;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

/* package */ final class ExperimentDatabaseTableColumns {
  /* package */ static final class ExperimentTable {
    /* package */ static final ResultColumn EXPERIMENT_ID = ResultColumn.withName("experiment_id");
    /* package */ static final ResultColumn ALTERNATIVE   = ResultColumn.withName("alternative");
    /* package */ static final ResultColumn USER_KAID     = ResultColumn.withName("user_kaid");
    public static final List<ResultColumn> ALL_COLUMNS =
          ImmutableList.of(EXPERIMENT_ID, ALTERNATIVE, USER_KAID);
  }
}
