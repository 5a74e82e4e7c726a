/*
 * Keeps per-user experiment assignments in the Experiments table of a wrapped Database.
 * addExperiments turns a map of experiment id to alternative into entities and writes them in one
 * insert-or-replace batch. removeExperimentsNotInList prunes rows for experiments no longer
 * active, and checkAlternativesPresentForUser tells whether every listed experiment already has a
 * row for the user. ExperimentEntityTransformer converts rows in both directions, and closing this
 * object closes the wrapped database.
 */
package org.alrilix.core.experiments.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.alrilix.core.experiments.persistence.ExperimentDatabaseTableColumns.ExperimentTable;
import org.alrilix.core.experiments.persistence.ExperimentDatabaseTables.Sources;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.SelectStatement;

public class ExperimentDatabase implements Closeable {
  private final Database mDatabase;

  public ExperimentDatabase(Database database) {
    mDatabase = Preconditions.checkNotNull(database);
  }

  public void addExperiments(Map<String, String> experimentIdToAlternative, String userKaid) {
    Preconditions.checkNotNull(experimentIdToAlternative);
    Strings.checkNotEmpty(userKaid);

    // An empty map returns here, so no insert statement is built or run.
    if (experimentIdToAlternative.isEmpty()) {
      return;
    }

    // Every entry becomes one entity with the same userKaid. For example, {"a"="x", "b"="y"} for
    // user "u" gives (a, x, u) and (b, y, u); map keys are unique, so each experiment id appears
    // once.
    ImmutableList<ExperimentEntity> experimentEntities = FluentIterable.from(experimentIdToAlternative.entrySet())
        .transform(experiment -> ExperimentEntity.create(experiment.getKey(), experiment.getValue(), userKaid))
        .toList();

    // Because the table's key is experiment id plus user, a stored row for the same pair is
    // replaced by the new alternative.
    DatabaseUtils.insertAll(mDatabase, InsertStatement.insertOrReplaceBatchedRows("Experiments", experimentEntities, ExperimentEntityTransformer.INSTANCE));
  }

  /**
   * Returns true only when the delete reports at least one affected row. The delete is not limited
   * to one user, so inactive experiments are removed for every user.
   */
  public boolean removeExperimentsNotInList(List<String> activeExperiments) {
    Preconditions.checkNotNull(activeExperiments);

    // With no active experiments every row is inactive, so all rows are removed.
    DeleteStatement statement;
    if (activeExperiments.isEmpty()) {
      statement = DeleteStatement.allRows("Experiments");
    } else {
      statement = DeleteStatement.rows("Experiments",
          conditionClauseForMatchingInactiveExperimentIds(activeExperiments));
    }

    return mDatabase.update(statement) > 0;
  }

  /**
   * The id list is copied into a set, so duplicate active ids yield one NOT IN entry.
   */
  private static ConditionClause conditionClauseForMatchingInactiveExperimentIds(
      List<String> activeExperiments) {
    return ConditionClause.notIn(ExperimentTable.EXPERIMENT_ID, ImmutableSet.copyOf(activeExperiments));
  }

  public boolean checkAlternativesPresentForUser(List<String> experiments, String userKaid) {
    Preconditions.checkNotNull(experiments);
    Strings.checkNotEmpty(userKaid);

    // No query is made in this case.
    if (experiments.isEmpty()) {
      // Always true if no experiments to check
      return true;
    }

    // Each matching row is one experiment that this user has stored, and the key allows at most
    // one such row per experiment. The row count therefore equals the list size only when every
    // listed experiment has a row.
    SelectStatement statement = getBuilderForExperimentList(experiments, userKaid)
        .build();

    // All of the selected experiments must be present in the database to return true for the alternatives.
    return mDatabase.fetchObjects(statement, ExperimentEntityTransformer.INSTANCE).size() == experiments.size();
  }

  /**
   * Selects all three columns of rows whose experiment id is in the given set and whose user
   * column equals userKaid.
   */
  private static SelectStatement.Builder getBuilderForExperimentList(List<String> experiments, String userKaid) {
    return new SelectStatement.Builder()
        .columns(ExperimentTable.ALL_COLUMNS)
        .source(Sources.EXPERIMENTS)
        .condition(ConditionClause.and(
            ConditionClause.in(ExperimentTable.EXPERIMENT_ID, ImmutableSet.copyOf(experiments))
            , ConditionClause.columnEqualsValue(ExperimentTable.USER_KAID, userKaid)));
  }

  @Override
  public void close() throws IOException {
    mDatabase.close();
  }
}
