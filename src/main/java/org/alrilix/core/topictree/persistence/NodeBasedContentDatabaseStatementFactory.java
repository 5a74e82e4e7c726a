package org.alrilix.core.topictree.persistence;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Set;

import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeTable;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeToNodeTable;
import org.alrilix.core.topictree.persistence.data_transformers.NodeTableEntityTransformer;

/**
 * Builds SELECT statements over the node table that look nodes up by identifier.
 */
final class NodeBasedContentDatabaseStatementFactory {
  private static final SelectStatementSource NODES_WITH_RELATIONSHIPS_SOURCE = ContentDatabaseTables.Sources.CONTENT_NODES.leftJoin(
      ContentDatabaseTables.Sources.NODE_TO_NODE,
      ConditionClause.columnEqualsColumn(
          NodeToNodeTable.CHILD_ID.inTable("NodeToNode"),
          NodeTable.ROW_ID.inTable("ContentNodes")));
  private static final ConditionClause ITEM_KIND_IS_CONTENT_ITEM = ConditionClause.columnNotEqualsValue(
      NodeTable.ITEM_KIND,
      ItemKind.TOPIC.serializedValue);
  private static final ConditionClause TUTORIAL_CHILD_IS_CONTENT_ITEM =
      ConditionClause.columnEqualsColumn(
          NodeToNodeTable.CHILD_ID.inTable("TutorialLevel"),
          NodeTable.ROW_ID);
  private static final ConditionClause TOPIC_CHILD_IS_TUTORIAL_PARENT =
      ConditionClause.columnEqualsColumn(
          NodeToNodeTable.CHILD_ID.inTable("TopicLevel"),
          NodeToNodeTable.PARENT_ID.inTable("TutorialLevel"));
  private static final Set<ResultColumn> QUERYABLE_COLUMNS = ImmutableSet.of(NodeTable.TRANSLATED_NAME);

  /**
   * Selects every node column of the rows matching any of the keys. The order of the returned rows
   * is not tied to the order of the keys.
   */
  public SelectStatement createStatementForContentItemIdentifiers(Iterable<ContentItemIdentifier> keys) {
    return new SelectStatement.Builder()
        .columns(NodeTable.ALL_COLUMNS)
        .source(ContentDatabaseTables.Sources.CONTENT_NODES)
        .condition(getIdentifierCondition(keys))
        .build();
  }

  /**
   * Matches on item kind as well as content id, so a row of another kind with the same content id
   * is not returned.
   */
  private static ConditionClause getIdentifierCondition(KhanIdentifier identifier) {
    // Throws for identifier types other than topics and content items.
    long serializedItemKind = NodeTableEntityTransformer.itemKindForIdentifier(identifier);
    return ConditionClause.and(
        ConditionClause.columnEqualsValue(NodeTable.ITEM_KIND, serializedItemKind),
        ConditionClause.columnEqualsValue(NodeTable.CONTENT_ID, identifier.getContentIdentifier()));
  }

  /**
   * ORs one kind-and-id condition per identifier. For example, two identifiers give (kind = a AND
   * id = x) OR (kind = b AND id = y).
   */
  private static ConditionClause getIdentifierCondition(Iterable<? extends KhanIdentifier> identifiers) {
    return ConditionClause.or(
        Iterables.transform(
            identifiers,
            identifier -> getIdentifierCondition(identifier)));
  }
}
