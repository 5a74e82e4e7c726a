/*
 * Converts between ExperimentEntity and the String-keyed row maps that the storage layer reads and
 * writes, keyed by each column's toString. There is one shared instance, because the constructor
 * is private.
 */
package org.alrilix.core.experiments.persistence;

import java.util.Map;

import org.alrilix.core.experiments.persistence.ExperimentDatabaseTableColumns.ExperimentTable;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

/*package*/ final class ExperimentEntityTransformer
    implements DatabaseRowToEntityTransformer<ExperimentEntity>,
    EntityToDatabaseRowTransformer<ExperimentEntity> {

  public static final ExperimentEntityTransformer INSTANCE = new ExperimentEntityTransformer();

  private ExperimentEntityTransformer() {
    // Intentionally empty.
  }

  @Override
  public ExperimentEntity transformRowIntoEntity(Map<String, Object> row) {
    // Each value is cast to String. A row without one of the columns yields null from get, and
    // create then throws a NullPointerException.
    return ExperimentEntity.create(
        (String) row.get(ExperimentTable.EXPERIMENT_ID.toString()),
        (String) row.get(ExperimentTable.ALTERNATIVE.toString()),
        (String) row.get(ExperimentTable.USER_KAID.toString()));
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(ExperimentEntity entity) {
    // The map holds exactly the three columns that the CREATE TABLE migration declares.
    return new ImmutableNullableMapBuilder<String, Object>()
        .put(ExperimentTable.EXPERIMENT_ID.toString(), entity.experimentId())
        .put(ExperimentTable.ALTERNATIVE.toString(), entity.assignedAlternative())
        .put(ExperimentTable.USER_KAID.toString(), entity.userKaid())
        .build();
  }
}
