/*
 * Builds every select the node database runs: node lookups by kind and content id, one-level child
 * and parent walks over the link table, root domains, videos by translated id, and paged name
 * searches with their counts. Walks join the node table with the link table and add the link's
 * other end as an extra column, which the node database reads back by name. Walk rows come in link
 * order and search rows in name order.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Set;

import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.LimitClause;
import org.alrilix.core.storage.statements.OrderByClause;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SelectStatementSource;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeTable;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeToNodeTable;
import org.alrilix.core.topictree.persistence.data_transformers.NodeTableEntityTransformer;

final class NodeBasedContentDatabaseStatementFactory {
  /**
   * Nodes left-joined to the links in which they are the child: each row is a node with one parent
   * link, and a node with no parent gets one row with null link columns.
   */
  private static final SelectStatementSource NODES_WITH_RELATIONSHIPS_SOURCE = ContentDatabaseTables.Sources.CONTENT_NODES.leftJoin(
      ContentDatabaseTables.Sources.NODE_TO_NODE,
      ConditionClause.columnEqualsColumn(
          NodeToNodeTable.CHILD_ID.inTable("NodeToNode"),
          NodeTable.ROW_ID.inTable("ContentNodes")));
  /**
   * Content items are the rows whose kind is not the topic kind.
   */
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
  /**
   * Search matches against the translated name only.
   */
  private static final Set<ResultColumn> QUERYABLE_COLUMNS = ImmutableSet.of(NodeTable.TRANSLATED_NAME);
  /**
   * Alias of the count column, read back by the node database under this name.
   */
  static final String RESULT_COUNT = "result_count";
  private static final ResultColumn LINK_PARENT_ID = NodeToNodeTable.PARENT_ID.inTable("NodeToNode");
  private static final ResultColumn LINK_CHILD_ID = NodeToNodeTable.CHILD_ID.inTable("NodeToNode");
  /**
   * Orders by the link table's rowid, so each parent's children and each child's parents come in
   * link row order.
   */
  private static final OrderByClause LINK_ORDER =
      OrderByClause.ascending(ResultColumn.withName("rowid").inTable("NodeToNode"));
  private static final ConditionClause ITEM_KIND_IS_TOPIC =
      ConditionClause.columnEqualsValue(NodeTable.ITEM_KIND, ItemKind.TOPIC.serializedValue);
  /**
   * Nodes left-joined to the links in which they are the parent: each row is a parent node with
   * one child id.
   */
  private static final SelectStatementSource NODES_WITH_CHILDREN_SOURCE =
      ContentDatabaseTables.Sources.CONTENT_NODES.leftJoin(
          ContentDatabaseTables.Sources.NODE_TO_NODE,
          ConditionClause.columnEqualsColumn(LINK_PARENT_ID, NodeTable.ROW_ID.inTable("ContentNodes")));

  /**
   * One OR of a kind-and-content-id condition per key; the node database splits large sets into
   * batches before calling this.
   */
  public SelectStatement createStatementForContentItemIdentifiers(Iterable<? extends KhanIdentifier> keys) {
    return new SelectStatement.Builder()
        .columns(NodeTable.ALL_COLUMNS)
        .source(ContentDatabaseTables.Sources.CONTENT_NODES)
        .condition(getIdentifierCondition(keys))
        .build();
  }

  /**
   * Selects the node columns of the children of the given rows, each with its parent's row id,
   * in the order the links were stored.
   */
  public SelectStatement createStatementForChildren(Set<Long> parentRowIds, boolean topicsOnly) {
    ConditionClause condition = ConditionClause.in(LINK_PARENT_ID, parentRowIds);
    return new SelectStatement.Builder()
        .columns(ImmutableList.<ResultColumn>builder().addAll(NodeTable.ALL_COLUMNS).add(LINK_PARENT_ID).build())
        .source(NODES_WITH_RELATIONSHIPS_SOURCE)
        .condition(topicsOnly ? ConditionClause.and(condition, ITEM_KIND_IS_TOPIC) : condition)
        .orderBy(LINK_ORDER)
        .build();
  }

  /**
   * Selects the node columns of the parents of the given rows, each with its child's row id.
   */
  public SelectStatement createStatementForParents(Set<Long> childRowIds) {
    return new SelectStatement.Builder()
        .columns(ImmutableList.<ResultColumn>builder().addAll(NodeTable.ALL_COLUMNS).add(LINK_CHILD_ID).build())
        .source(NODES_WITH_CHILDREN_SOURCE)
        .condition(ConditionClause.in(LINK_CHILD_ID, childRowIds))
        .orderBy(LINK_ORDER)
        .build();
  }

  /**
   * Selects the topics that are no node's child, the domains, in the order they were stored.
   */
  public SelectStatement createStatementForRootTopics() {
    // The left join leaves the parent column null only for nodes with no parent link, so these
    // rows are the root topics.
    return new SelectStatement.Builder()
        .columns(NodeTable.ALL_COLUMNS)
        .source(NODES_WITH_RELATIONSHIPS_SOURCE)
        .condition(ConditionClause.and(
            ConditionClause.columnEqualsValue(LINK_PARENT_ID, null), ITEM_KIND_IS_TOPIC))
        .orderBy(OrderByClause.ascending(NodeTable.ROW_ID.inTable("ContentNodes")))
        .build();
  }

  public SelectStatement createStatementForVideoWithTranslatedYoutubeId(String youtubeId) {
    return new SelectStatement.Builder()
        .columns(NodeTable.ALL_COLUMNS)
        .source(ContentDatabaseTables.Sources.CONTENT_NODES)
        .condition(ConditionClause.and(
            ConditionClause.columnEqualsValue(NodeTable.ITEM_KIND, ItemKind.VIDEO.serializedValue),
            ConditionClause.columnEqualsValue(NodeTable.VIDEO_TRANSLATED_YOUTUBE_ID, youtubeId)))
        .build();
  }

  /**
   * Selects one page of the content items matching the query, ordered by name.
   */
  public SelectStatement createStatementForSearchQuery(ContentSearchQuery query) {
    // The offset is the limit times the page number, so pages count from zero: a limit of 20 and
    // page 2 skip 40 rows and return rows 41 to 60.
    return new SelectStatement.Builder()
        .columns(NodeTable.ALL_COLUMNS)
        .source(ContentDatabaseTables.Sources.CONTENT_NODES)
        .condition(getSearchCondition(query))
        .orderBy(OrderByClause.ascending(NodeTable.TRANSLATED_NAME))
        .limit(LimitClause.limitWithOffset(
            query.resultLimit(), query.resultLimit() * query.pageNumber()))
        .build();
  }

  public SelectStatement createStatementForSearchQueryResultCount(ContentSearchQuery query) {
    // Counts rows under the same condition with no limit, so the count covers every page.
    return new SelectStatement.Builder()
        .columns(ResultColumn.COUNT_ALL.withAlias(RESULT_COUNT))
        .source(ContentDatabaseTables.Sources.CONTENT_NODES)
        .condition(getSearchCondition(query))
        .build();
  }

  /**
   * Content items whose name contains the query in any queryable column. With domains given, the
   * item must also lie in one of them.
   */
  private static ConditionClause getSearchCondition(ContentSearchQuery query) {
    // One contains condition per queryable column, joined by OR.
    ConditionClause textCondition = ConditionClause.or(FluentIterable.from(QUERYABLE_COLUMNS)
        .transform(column -> ConditionClause.columnContainsValue(column, query.searchQuery())));
    if (query.domains().isEmpty()) {
      return ConditionClause.and(ITEM_KIND_IS_CONTENT_ITEM, textCondition);
    }
    // Subquery of child row ids from links whose domain column is one of the requested domains,
    // converted to stored ordinals; the converter gives every link its tree's domain, so any node
    // below a requested domain matches.
    SelectStatement itemsInDomains = new SelectStatement.Builder()
        .columns(NodeToNodeTable.CHILD_ID)
        .source(ContentDatabaseTables.Sources.NODE_TO_NODE)
        .condition(ConditionClause.in(NodeToNodeTable.PARENT_DOMAIN, FluentIterable.from(query.domains())
            .transform(NodeTableEntityTransformer::transformDomainForRow)
            .toSet()))
        .build();
    return ConditionClause.and(
        ITEM_KIND_IS_CONTENT_ITEM,
        textCondition,
        ConditionClause.in(NodeTable.ROW_ID.inTable("ContentNodes"), itemsInDomains));
  }

  /**
   * Matches on kind as well as content id, so an identifier finds only rows of its own kind.
   */
  private static ConditionClause getIdentifierCondition(KhanIdentifier identifier) {
    long serializedItemKind = NodeTableEntityTransformer.itemKindForIdentifier(identifier);
    return ConditionClause.and(
        ConditionClause.columnEqualsValue(NodeTable.ITEM_KIND, serializedItemKind),
        ConditionClause.columnEqualsValue(NodeTable.CONTENT_ID, identifier.getContentIdentifier()));
  }

  private static ConditionClause getIdentifierCondition(Iterable<? extends KhanIdentifier> identifiers) {
    return ConditionClause.or(
        Iterables.transform(
            identifiers,
            identifier -> getIdentifierCondition(identifier)));
  }
}
