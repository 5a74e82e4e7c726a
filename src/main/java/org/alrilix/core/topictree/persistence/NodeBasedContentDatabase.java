/*
 * Stores the topic tree in two tables, nodes and parent-child links, and rebuilds topics, content
 * items and topic paths from them. Writes replace both tables whole inside one transaction, using
 * row ids numbered by the converter. Reads first fetch the requested nodes by kind and content id
 * in batches, then walk the links one level at a time, down to load children or up to find
 * parents, collecting every node met in a map keyed by row id. The statement factory builds every
 * query, the node transformer turns rows into entities, and the converter turns entities into
 * models. Multi-step reads each run inside one transaction.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.search.models.ContentSearchQuery;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.DeleteStatement;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeToNodeTable;
import org.alrilix.core.topictree.persistence.data_transformers.NodeTableEntityTransformer;
import org.alrilix.core.topictree.persistence.data_transformers.NodeToNodeTransformer;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.TopicNodeTableEntity;

/**
 * Keeps the topic tree as nodes (topics and content items) and parent-child links between them,
 * and builds topics and content items back from them.
 */
public class NodeBasedContentDatabase implements ContentDatabase {
  private static final NodeTableEntityTransformer NODE_TRANSFORMER = new NodeTableEntityTransformer();
  private static final NodeToNodeTransformer NODE_TO_NODE_TRANSFORMER = new NodeToNodeTransformer();

  /**
   * Largest number of row ids put in one IN list when walking links; identifier lookups use half
   * of it.
   */
  private static final int MAX_ROW_IDS_PER_QUERY = 900;
  /**
   * Levels below the domain that agrees compares, in this order.
   */
  private static final List<TopicTreeHierarchyLevel> PATH_LEVELS_BELOW_DOMAIN = ImmutableList.of(
      TopicTreeHierarchyLevel.SUBJECT, TopicTreeHierarchyLevel.TOPIC, TopicTreeHierarchyLevel.TUTORIAL);

  private final Database mDatabase;
  private final NodeBasedContentDatabaseStatementFactory mStatementFactory;
  private final TopicNodeConverter mConverter;


  public NodeBasedContentDatabase(
      Database database,
      NodeBasedContentDatabaseStatementFactory statementFactory,
      TopicNodeConverter converter) {
    mDatabase = Preconditions.checkNotNull(database);
    mStatementFactory = Preconditions.checkNotNull(statementFactory);
    mConverter = Preconditions.checkNotNull(converter);
  }

  /**
   * Uses the default statement factory and converter.
   */
  public NodeBasedContentDatabase(Database database) {
    this(
        database,
        new NodeBasedContentDatabaseStatementFactory(),
        new TopicNodeConverter());
  }

  @Override
  public Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> fetchContentItems(Set<ContentItemIdentifier> identifiers) {
    // An empty set returns before any transaction is opened or query made.
    if (identifiers.isEmpty()) {
      return ImmutableMap.of();
    }

    return mDatabase.transactional(db -> {
      // The identifiers are queried in batches of this size.
      int maxStatementsPerQuery = MAX_ROW_IDS_PER_QUERY / 2;

      ImmutableMap.Builder<ContentItemIdentifier, ContentItemIdentifiable> results =
          ImmutableMap.builder();

      // Each batch becomes one query that ORs a condition per identifier. For example, 2,000
      // identifiers become five queries of 450, 450, 450, 450 and 200.
      for (List<ContentItemIdentifier> nodeSet : Iterables.partition(identifiers, maxStatementsPerQuery)) {
        Iterable<ContentItemIdentifiable> subResults = FluentIterable.from(db.fetchObjects(mStatementFactory.createStatementForContentItemIdentifiers(nodeSet), NODE_TRANSFORMER))
            .transform(mConverter::createContentItemForNode);

        // uniqueIndex throws if two rows of one batch give the same identifier, and build throws
        // if two batches do; since each identifier appears once in the set, this takes two stored
        // rows with the same kind and content id.
        results.putAll(Maps.uniqueIndex(subResults, ContentItemIdentifiable::getIdentifier));
      }

      return results.build();
    });
  }

  @Override
  public Optional<? extends ContentItemIdentifiable> fetchContentItem(ContentItemIdentifier identifier) {
    // Absent when no row matched, since get returns null for a missing key.
    return Optional.fromNullable(fetchContentItems(ImmutableSet.of(identifier)).get(identifier));
  }

  @Override
  public Optional<Video> fetchVideoWithTranslatedYoutubeId(String youtubeId) {
    // Only the first row is used if several videos share the translated id; the statement matches
    // video rows only, which the cast relies on.
    List<NodeTableEntity> nodes = mDatabase.fetchObjects(
        mStatementFactory.createStatementForVideoWithTranslatedYoutubeId(youtubeId), NODE_TRANSFORMER);
    return nodes.isEmpty()
        ? Optional.absent()
        : Optional.of((Video) mConverter.createContentItemForNode(nodes.get(0)));
  }

  @Override
  public Optional<TopicPath> completeTopicPath(TopicPath topicPath, ContentItemIdentifier identifier) {
    // An unknown identifier, or one with no complete path, gives an empty list and so an absent
    // result; otherwise the first path in parent link order that agrees with the given one is
    // returned.
    List<TopicPath> paths = mDatabase.transactional(
        db -> fetchTopicPaths(db, ImmutableSet.of(identifier), new HashMap<>()).get(identifier));
    return FluentIterable.from(paths).firstMatch(path -> agrees(topicPath, path));
  }

  @Override
  public boolean validateTopicPathForContentItem(TopicPath topicPath, ContentItemIdentifier identifier) {
    // A path without a tutorial fails before any query is made.
    return topicPath.hasIdForLevel(TopicTreeHierarchyLevel.TUTORIAL)
        && completeTopicPath(topicPath, identifier).isPresent();
  }

  @Override
  public boolean validateTopicPathForSubject(TopicPath topicPath, TopicIdentifier subjectId) {
    // The path must name this subject before the subject's own paths are looked up; the given path
    // then has to agree with at least one of them.
    if (!topicPath.hasIdForLevel(TopicTreeHierarchyLevel.SUBJECT)
        || !topicPath.getSubjectId().equals(subjectId)) {
      return false;
    }
    List<TopicPath> paths = mDatabase.transactional(
        db -> fetchTopicPaths(db, ImmutableSet.of(subjectId), new HashMap<>()).get(subjectId));
    return Iterables.any(paths, path -> agrees(topicPath, path));
  }

  /**
   * Each item gets its first path; the parent topic is the one at the topic level of that path.
   */
  @Override
  public Map<ContentItemIdentifier, ContentItemPreviewData> fetchContentItemPreviewData(
      Set<ContentItemIdentifier> identifiers) {
    return mDatabase.transactional(db -> {
      // Filled by fetchTopicPaths with the items and every ancestor met, which is where the topic
      // titles below come from.
      Map<Long, NodeTableEntity> nodes = new HashMap<>();
      ListMultimap<KhanIdentifier, TopicPath> paths = fetchTopicPaths(db, identifiers, nodes);
      Map<KhanIdentifier, String> titles = new HashMap<>();
      for (NodeTableEntity node : nodes.values()) {
        titles.put(node.identifier, node.translatedName);
      }
      ImmutableMap.Builder<ContentItemIdentifier, ContentItemPreviewData> previewData =
          ImmutableMap.builder();
      for (ContentItemIdentifier identifier : identifiers) {
        List<TopicPath> itemPaths = paths.get(identifier);
        // Items with no complete path, unknown ones included, are left out of the result.
        if (!itemPaths.isEmpty()) {
          TopicPath path = itemPaths.get(0);
          previewData.put(
              identifier,
              ContentItemPreviewData.create(identifier, path, titles.get(path.getTopicId())));
        }
      }
      return previewData.build();
    });
  }

  @Override
  public void updateDomains(List<? extends Topic> domains) {
    // The tree is flattened before the transaction starts, so a conversion failure leaves both
    // tables untouched.
    NodeTree nodeTree = mConverter.createNodeTree(domains);
    String nodesTable = ContentDatabaseTables.Sources.CONTENT_NODES.toString();
    String linksTable = ContentDatabaseTables.Sources.NODE_TO_NODE.toString();
    mDatabase.transactional(db -> {
      // Links first, since they refer to the nodes.
      db.update(DeleteStatement.allRows(linksTable));
      db.update(DeleteStatement.allRows(nodesTable));
      // Node row ids come from the converter, numbered from 1, and the links inserted next refer
      // to them, so the nodes go in first.
      DatabaseUtils.insertAll(
          db, InsertStatement.insertBatchedRows(nodesTable, nodeTree.nodes(), NODE_TRANSFORMER));
      DatabaseUtils.insertAll(db, InsertStatement.insertBatchedRows(
          linksTable, ImmutableList.copyOf(nodeTree.relationships()), NODE_TO_NODE_TRANSFORMER));
      // The transaction callback has to return a value; nothing is needed from it here.
      return null;
    });
  }

  @Override
  public List<ContentItemIdentifiable> fetchContentItemsMatchingSearchQuery(ContentSearchQuery query) {
    // One page of matches, converted in the order the statement gives them, by name.
    return FluentIterable
        .from(mDatabase.fetchObjects(mStatementFactory.createStatementForSearchQuery(query), NODE_TRANSFORMER))
        .transform(mConverter::createContentItemForNode)
        .toList();
  }

  @Override
  public int fetchNumberOfResultsMatchingSearchQuery(ContentSearchQuery query) {
    // getOnlyElement throws unless the count query returns exactly one row; the count is read as a
    // Long under the factory's alias and narrowed to int.
    Map<String, Object> row = Iterables.getOnlyElement(
        mDatabase.fetch(mStatementFactory.createStatementForSearchQueryResultCount(query)));
    return ((Long) row.get(NodeBasedContentDatabaseStatementFactory.RESULT_COUNT)).intValue();
  }

  @Override
  public List<TopicParent> fetchAllDomainsWithAllSubjects() {
    return mDatabase.transactional(db -> {
      // Domains are the topic nodes with no parent link, in stored order.
      List<NodeTableEntity> domainNodes = db.fetchObjects(
          mStatementFactory.createStatementForRootTopics(), NODE_TRANSFORMER);
      Map<Long, NodeTableEntity> nodes = new HashMap<>();
      for (NodeTableEntity domainNode : domainNodes) {
        nodes.put(domainNode.rowId, domainNode);
      }
      ListMultimap<Long, Long> children = ArrayListMultimap.create();
      // One level down with topics only, so this loads each domain's subjects and nothing below
      // them.
      loadDescendants(db, ImmutableSet.copyOf(nodes.keySet()), 1, true, nodes, children);
      ImmutableList.Builder<TopicParent> domains = ImmutableList.builder();
      for (NodeTableEntity domainNode : domainNodes) {
        List<Topic> subjects = new ArrayList<>();
        for (long subjectRowId : children.get(domainNode.rowId)) {
          // Subjects are built with no children; the cast holds because topicsOnly loaded only
          // topic nodes.
          subjects.add(mConverter.createTopicForNode(
              (TopicNodeTableEntity) nodes.get(subjectRowId), ImmutableList.of()));
        }
        // With subjects as children the converter builds a TopicParent, which the cast relies on.
        domains.add((TopicParent) mConverter.createTopicForNode(
            (TopicNodeTableEntity) domainNode, subjects));
      }
      return domains.build();
    });
  }

  @Override
  public Optional<Topic> fetchTopic(TopicIdentifier identifier) {
    // Loads the whole subtree, content items included; absent when no topic row matched.
    return Optional.fromNullable(fetchTopics(ImmutableSet.of(identifier), false).get(identifier));
  }

  @Override
  public Map<TopicIdentifier, Topic> fetchTopicsWithIdentifiers(Set<TopicIdentifier> identifiers) {
    return fetchTopics(identifiers, false);
  }

  @Override
  public Topic fetchSubjectWithChildren(TopicIdentifier subjectId) {
    // Loads the same whole subtree as fetchTopic, but throws when no topic matches.
    return requireTopic(fetchTopics(ImmutableSet.of(subjectId), false), subjectId);
  }

  @Override
  public Topic fetchSubjectWithTopicDescendents(TopicIdentifier subjectId) {
    // topicsOnly keeps content items out of the walk, so only topics appear below the subject.
    return requireTopic(fetchTopics(ImmutableSet.of(subjectId), true), subjectId);
  }

  @Override
  public Tutorial fetchTutorialWithChildren(TopicIdentifier tutorialId) {
    Topic topic = requireTopic(fetchTopics(ImmutableSet.of(tutorialId), false), tutorialId);
    // A topic whose children are not content items is built as another class, so asking for one of
    // those throws.
    if (!(topic instanceof Tutorial)) {
      throw new BaseRuntimeException("Not a tutorial: " + tutorialId);
    }
    return (Tutorial) topic;
  }

  /**
   * Shared by the fetches that must return a topic: a missing identifier throws instead of giving
   * null.
   */
  private static Topic requireTopic(Map<TopicIdentifier, Topic> topics, TopicIdentifier identifier) {
    Topic topic = topics.get(identifier);
    if (topic == null) {
      throw new BaseRuntimeException("No topic with identifier " + identifier);
    }
    return topic;
  }

  /**
   * Fetches the topics with everything below them, or with only the topics below them.
   */
  private Map<TopicIdentifier, Topic> fetchTopics(Set<TopicIdentifier> identifiers, boolean topicsOnly) {
    if (identifiers.isEmpty()) {
      return ImmutableMap.of();
    }
    return mDatabase.transactional(db -> {
      // Topic identifiers match only node rows of the topic kind, so a content item with the same
      // content id is not picked up.
      List<NodeTableEntity> topicNodes = fetchNodes(db, identifiers);
      Map<Long, NodeTableEntity> nodes = new HashMap<>();
      for (NodeTableEntity topicNode : topicNodes) {
        nodes.put(topicNode.rowId, topicNode);
      }
      ListMultimap<Long, Long> children = ArrayListMultimap.create();
      // No level limit: the walk ends once a level finds no new topic to expand.
      loadDescendants(db, ImmutableSet.copyOf(nodes.keySet()), Integer.MAX_VALUE, topicsOnly, nodes, children);
      ImmutableMap.Builder<TopicIdentifier, Topic> topics = ImmutableMap.builder();
      for (NodeTableEntity topicNode : topicNodes) {
        // Each requested topic is built from the shared maps, so a node lying below two requested
        // topics appears in both trees.
        topics.put((TopicIdentifier) topicNode.identifier, createTopic(topicNode.rowId, nodes, children));
      }
      return topics.build();
    });
  }

  /**
   * Recursive: topic children are built with their own children from the same maps, other children
   * become content items, all in the order the children list holds them.
   */
  private Topic createTopic(long rowId, Map<Long, NodeTableEntity> nodes, ListMultimap<Long, Long> children) {
    List<KhanIdentifiable> childItems = new ArrayList<>();
    for (long childRowId : children.get(rowId)) {
      NodeTableEntity child = nodes.get(childRowId);
      childItems.add(child.getItemKind() == ItemKind.TOPIC
          ? createTopic(childRowId, nodes, children)
          : mConverter.createContentItemForNode(child));
    }
    return mConverter.createTopicForNode((TopicNodeTableEntity) nodes.get(rowId), childItems);
  }

  private List<NodeTableEntity> fetchNodes(Database db, Set<? extends KhanIdentifier> identifiers) {
    List<NodeTableEntity> nodes = new ArrayList<>();
    // Each identifier takes two parameters.
    for (List<? extends KhanIdentifier> batch : Iterables.partition(identifiers, MAX_ROW_IDS_PER_QUERY / 2)) {
      nodes.addAll(db.fetchObjects(
          mStatementFactory.createStatementForContentItemIdentifiers(batch), NODE_TRANSFORMER));
    }
    return nodes;
  }

  /**
   * Walks down from the given rows for at most the given number of levels, adding each node met
   * to nodes and its row id to the children of its parent, in stored order and once per parent.
   */
  private void loadDescendants(
      Database db,
      Set<Long> rowIds,
      int levels,
      boolean topicsOnly,
      Map<Long, NodeTableEntity> nodes,
      ListMultimap<Long, Long> children) {
    Set<Long> parents = rowIds;
    // Breadth first: each pass fetches the children of the current parents and makes the newly
    // seen topics the next parents, until the level count runs out or no parents remain.
    for (int level = 0; level < levels && !parents.isEmpty(); level++) {
      Set<Long> nextParents = new LinkedHashSet<>();
      // Parent row ids go into one IN list per batch of up to the row id limit.
      for (List<Long> batch : Iterables.partition(parents, MAX_ROW_IDS_PER_QUERY)) {
        SelectStatement statement =
            mStatementFactory.createStatementForChildren(ImmutableSet.copyOf(batch), topicsOnly);
        for (Map<String, Object> row : db.fetch(statement)) {
          NodeTableEntity child = NODE_TRANSFORMER.transformRowIntoEntity(row);
          // The parent's row id comes from the link column the statement adds after the node
          // columns.
          long parentRowId = (Long) row.get(NodeToNodeTable.PARENT_ID.toString());
          if (!children.containsEntry(parentRowId, child.rowId)) {
            children.put(parentRowId, child.rowId);
          }
          // put returns null only on a node's first sighting, so a topic reached through two
          // parents is expanded once. For example, with one level from a domain D linked to S1 and
          // S2, children maps D to S1 and S2, both enter nodes, and the loop stops before
          // expanding them.
          if (nodes.put(child.rowId, child) == null && child.getItemKind() == ItemKind.TOPIC) {
            nextParents.add(child.rowId);
          }
        }
      }
      parents = nextParents;
    }
  }

  /**
   * Gives each identifier the paths of topics from a domain down to it: down to and including a
   * topic, or down to the tutorial holding a content item, which only complete paths reach.
   * Every node met is added to nodes.
   */
  private ListMultimap<KhanIdentifier, TopicPath> fetchTopicPaths(
      Database db, Set<? extends KhanIdentifier> identifiers, Map<Long, NodeTableEntity> nodes) {
    // Identifiers with no node row get no entry here and so end up with no paths.
    Map<KhanIdentifier, Long> rowIds = new HashMap<>();
    for (NodeTableEntity node : fetchNodes(db, identifiers)) {
      nodes.put(node.rowId, node);
      rowIds.put(node.identifier, node.rowId);
    }
    ListMultimap<Long, Long> parents = ArrayListMultimap.create();
    // Seeded with the start rows, so a walk that loops back to them stops, and a parent met again
    // through another child is not queried twice.
    Set<Long> visited = new HashSet<>(rowIds.values());
    Set<Long> children = ImmutableSet.copyOf(rowIds.values());
    // Climbs at most MAX_NUM_IDS levels, as many ids as a path can hold, and stops early when no
    // new parents appear.
    for (int level = 0; level < TopicPath.MAX_NUM_IDS && !children.isEmpty(); level++) {
      Set<Long> nextChildren = new LinkedHashSet<>();
      for (List<Long> batch : Iterables.partition(children, MAX_ROW_IDS_PER_QUERY)) {
        SelectStatement statement = mStatementFactory.createStatementForParents(ImmutableSet.copyOf(batch));
        for (Map<String, Object> row : db.fetch(statement)) {
          NodeTableEntity parent = NODE_TRANSFORMER.transformRowIntoEntity(row);
          // The child's row id comes from the link column the statement adds after the parent's
          // node columns.
          long childRowId = (Long) row.get(NodeToNodeTable.CHILD_ID.toString());
          if (!parents.containsEntry(childRowId, parent.rowId)) {
            parents.put(childRowId, parent.rowId);
          }
          nodes.put(parent.rowId, parent);
          if (visited.add(parent.rowId)) {
            nextChildren.add(parent.rowId);
          }
        }
      }
      children = nextChildren;
    }

    ListMultimap<KhanIdentifier, TopicPath> paths = ArrayListMultimap.create();
    for (Map.Entry<KhanIdentifier, Long> entry : rowIds.entrySet()) {
      boolean isContentItem = entry.getKey().getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM;
      // Each chain runs from a node with no known parent down to the start row; a node with two
      // parents gives a chain through each.
      for (List<NodeTableEntity> chain : chainsFromRoot(entry.getValue(), nodes, parents, 0)) {
        // Only topic nodes count, so a content item drops out of its own chain and the topics
        // above it remain.
        List<TopicIdentifier> topicIds = FluentIterable.from(chain)
            .filter(node -> node.getItemKind() == ItemKind.TOPIC)
            .transform(node -> (TopicIdentifier) node.identifier)
            .toList();
        // A full-length path is kept for anything. A shorter one is kept only for a topic, so a
        // content item needs topics at every level down to its tutorial, while a subject whose
        // chain is domain then subject gets a two-id path.
        if (topicIds.size() == TopicPath.MAX_NUM_IDS
            || (!isContentItem && !topicIds.isEmpty() && topicIds.size() < TopicPath.MAX_NUM_IDS)) {
          // The first id becomes the domain and the rest the levels below it.
          paths.put(entry.getKey(), TopicPath.of(
              Optional.of(topicIds.get(0)), topicIds.subList(1, topicIds.size())));
        }
      }
    }
    return paths;
  }

  /**
   * The chains of nodes from a root down to the given row, following the parents found.
   */
  private static List<List<NodeTableEntity>> chainsFromRoot(
      long rowId, Map<Long, NodeTableEntity> nodes, ListMultimap<Long, Long> parents, int depth) {
    // Walks up recursively to each root, then builds each chain root first by appending this node
    // after its parent's chain.
    NodeTableEntity node = nodes.get(rowId);
    List<Long> parentRowIds = parents.get(rowId);
    // Stops at a node with no parent found or once depth passes MAX_NUM_IDS; the climb went no
    // further than that, so a longer chain simply starts below a root.
    if (parentRowIds.isEmpty() || depth > TopicPath.MAX_NUM_IDS) {
      return ImmutableList.<List<NodeTableEntity>>of(ImmutableList.of(node));
    }
    List<List<NodeTableEntity>> chains = new ArrayList<>();
    for (long parentRowId : parentRowIds) {
      for (List<NodeTableEntity> chain : chainsFromRoot(parentRowId, nodes, parents, depth + 1)) {
        chains.add(ImmutableList.<NodeTableEntity>builder().addAll(chain).add(node).build());
      }
    }
    return chains;
  }

  /**
   * True if the candidate has the same id as the given path at each level the given path names.
   */
  private static boolean agrees(TopicPath given, TopicPath candidate) {
    // A domain in the given path must equal the candidate's; a given path without one agrees with
    // any domain.
    if (given.getDomainId().isPresent() && !given.getDomainId().equals(candidate.getDomainId())) {
      return false;
    }
    for (TopicTreeHierarchyLevel level : PATH_LEVELS_BELOW_DOMAIN) {
      // Each level the given path names must be present in the candidate with the same id, and
      // levels it leaves out are free. For example, a given path naming only subject S agrees with
      // every candidate under S.
      if (given.hasIdForLevel(level)
          && !(candidate.hasIdForLevel(level)
              && candidate.getIdForLevel(level).equals(given.getIdForLevel(level)))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void close() throws IOException {
    mDatabase.close();
  }
}
