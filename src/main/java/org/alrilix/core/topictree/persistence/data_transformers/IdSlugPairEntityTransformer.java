/*
 * Converts between an IdSlugPair and a row map keyed by the node table's row id and slug column
 * names. A single stateless shared instance serves both directions.
 */
package org.alrilix.core.topictree.persistence.data_transformers;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns;

public final class IdSlugPairEntityTransformer
    implements DatabaseRowToEntityTransformer<IdSlugPair>,
    EntityToDatabaseRowTransformer<IdSlugPair> {
  public static final IdSlugPairEntityTransformer INSTANCE = new IdSlugPairEntityTransformer();

  private IdSlugPairEntityTransformer() {
  }

  @Override
  public IdSlugPair transformRowIntoEntity(Map<String, Object> row) {
    // The row must hold a Long id and a String slug; a missing id fails when unboxed, and a
    // missing slug fails in the constructor.
    return IdSlugPair.create(
        (Long) row.get(ContentDatabaseTableColumns.NodeTable.ROW_ID.toString()),
        (String) row.get(ContentDatabaseTableColumns.NodeTable.SLUG.toString()));
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(IdSlugPair data) {
    return ImmutableMap.<String, Object>of(
        ContentDatabaseTableColumns.NodeTable.ROW_ID.toString(), data.rowId(),
        ContentDatabaseTableColumns.NodeTable.SLUG.toString(), data.slug());
  }
}
