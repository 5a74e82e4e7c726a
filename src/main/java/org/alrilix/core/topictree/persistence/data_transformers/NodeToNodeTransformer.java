/*
 * Converts link entities to and from link table rows: parent and child row ids, the subject the
 * link sits under, stored as that subject's topic id, and the domain, stored as its ordinal.
 * Absent subject and domain values are written as null and read back as absent.
 */
package org.alrilix.core.topictree.persistence.data_transformers;

import com.google.common.base.Optional;

import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeToNodeTable;
import org.alrilix.core.topictree.persistence.tables.NodeToNodeTableEntity;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

/**
 * Represents the transformation between a NodeToNode row and its in-memory entity.
 */
public final class NodeToNodeTransformer
    implements DatabaseRowToEntityTransformer<NodeToNodeTableEntity>,
    EntityToDatabaseRowTransformer<NodeToNodeTableEntity> {

  @Override
  public Map<String, Object> transformEntityIntoRow(NodeToNodeTableEntity entity) {
    ImmutableNullableMapBuilder<String, Object> builder = new ImmutableNullableMapBuilder<>();
    builder.put(NodeToNodeTable.PARENT_ID.toString(), entity.parentRowId);
    builder.put(NodeToNodeTable.CHILD_ID.toString(), entity.childRowId);
    builder.put(NodeToNodeTable.PARENT_SUBJECT_ID.toString(), entity.parentSubjectId.transform(TopicIdentifier::topicId).orNull());
    builder.put(NodeToNodeTable.PARENT_DOMAIN.toString(),
        entity.parentDomain.transform(NodeTableEntityTransformer::transformDomainForRow)
            .orNull());
    return builder.build();
  }

  @Override
  @SuppressWarnings("ConstantConditions") // Runtime type validation.
  public NodeToNodeTableEntity transformRowIntoEntity(Map<String, Object> data) {
    Object parentDomain = data.get(NodeToNodeTable.PARENT_DOMAIN.toString());
    // Row ids are cast to Long, and the domain goes through the same ordinal mapping the node
    // transformer uses.
    return new NodeToNodeTableEntity(
        (Long) data.get(NodeToNodeTable.PARENT_ID.toString()),
        (Long) data.get(NodeToNodeTable.CHILD_ID.toString()),
        Optional.fromNullable((String) data.get(NodeToNodeTable.PARENT_SUBJECT_ID.toString()))
            .transform(TopicIdentifier::create),
        Optional.fromNullable(parentDomain == null
            ? null
            : NodeTableEntityTransformer.transformValueIntoDomain(parentDomain)));
  }

  @Override
  public String toString() {
    return getClass().getSimpleName();
  }
}
