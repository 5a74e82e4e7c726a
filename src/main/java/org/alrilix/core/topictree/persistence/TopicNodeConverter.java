/*
 * Converts between topic tree models and the flat node and link entities stored by the node
 * database. When reading, it hands content items to a node converter and builds topics over
 * children the caller supplies. When writing, it walks the domains depth first, giving each
 * distinct identifier a row id in order of first appearance and recording each parent-child link
 * with the subject and domain it sits under.
 */
package org.alrilix.core.topictree.persistence;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.tables.ArticleNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.ExerciseNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntityKhanIdentifiableConverter;
import org.alrilix.core.topictree.persistence.tables.NodeToNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.TopicNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.VideoNodeTableEntity;

/**
 * Helpers to convert node table entities into identifiable content items and topics, and topic
 * trees into nodes.
 */
final class TopicNodeConverter {
  private static final Function<Topic, KhanIdentifier> KHAN_IDENTIFIER_EXTRACTOR = Topic::getIdentifier;
  private static final Function<NodeTableEntity, Long> ROW_ID_EXTRACTOR = nodeTableEntity -> nodeTableEntity.rowId;
  private final NodeTableEntityKhanIdentifiableConverter mNodeConverter;

  public TopicNodeConverter(NodeTableEntityKhanIdentifiableConverter converter) {
    mNodeConverter = converter;
  }

  public TopicNodeConverter() {
    this(new NodeTableEntityKhanIdentifiableConverter());
  }

  public ContentItemIdentifiable createContentItemForNode(NodeTableEntity node) {
    return mNodeConverter.createContentItemForNode(node);
  }

  /**
   * Builds the topic of a node over the given children. Its class follows the children: a
   * Tutorial over content items, otherwise a TopicParent.
   */
  public Topic createTopicForNode(TopicNodeTableEntity node, List<? extends KhanIdentifiable> children) {
    // Nullable columns become Optionals; the children decide which topic class is built.
    return Topic.createTopicWithHomogeneousChildren(
        (TopicIdentifier) node.identifier,
        Optional.fromNullable(node.domain),
        node.translatedName,
        Optional.fromNullable(node.translatedDescription),
        Optional.fromNullable(node.quizzesJson),
        Optional.fromNullable(node.unitTestJson),
        Optional.fromNullable(node.curriculumKey),
        children);
  }

  /**
   * Flattens the domains and all below them into one node per identifier, numbered from 1 in
   * order of first appearance, and the links between them in tree order. A link below a subject
   * carries that subject's id; every link carries the domain of its tree.
   */
  public NodeTree createNodeTree(List<? extends Topic> domains) {
    // Insertion order matters: row ids are numbered from the map's size, and nodes are written in
    // this order.
    Map<KhanIdentifier, NodeTableEntity> nodes = new LinkedHashMap<>();
    Set<NodeToNodeTableEntity> links = new LinkedHashSet<>();
    for (Topic domain : domains) {
      // The domain is added before its children so addChildren can find its row id.
      addNode(domain, nodes);
      // A domain sits under no subject, and its own domain value is passed down to every link in
      // its tree.
      addChildren(domain, Optional.absent(), domain.domain, nodes, links);
    }
    return NodeTree.create(ImmutableList.copyOf(nodes.values()), links);
  }

  private static void addChildren(
      Topic parent,
      Optional<TopicIdentifier> subjectId,
      Optional<Domain> domain,
      Map<KhanIdentifier, NodeTableEntity> nodes,
      Set<NodeToNodeTableEntity> links) {
    // The parent is already in nodes, added either by createNodeTree or by addNode in the loop
    // above before recursing.
    long parentRowId = nodes.get(parent.getIdentifier()).rowId;
    for (KhanIdentifiable child : parent.getChildren()) {
      // addNode returns the existing row id when the child was seen before, so a shared item
      // becomes one node with a link from each parent.
      links.add(new NodeToNodeTableEntity(parentRowId, addNode(child, nodes), subjectId, domain));
      if (child instanceof Topic) {
        // The children of a domain are its subjects.
        addChildren((Topic) child, subjectId.or(Optional.of(((Topic) child).topicId)), domain, nodes, links);
      }
    }
  }

  private static long addNode(KhanIdentifiable item, Map<KhanIdentifier, NodeTableEntity> nodes) {
    NodeTableEntity node = nodes.get(item.getIdentifier());
    if (node == null) {
      // Row ids start at 1 and grow by one per new identifier: the third distinct item gets 3, and
      // a repeat keeps its first id.
      node = createNode(nodes.size() + 1, item);
      nodes.put(item.getIdentifier(), node);
    }
    return node.rowId;
  }

  private static NodeTableEntity createNode(long rowId, KhanIdentifiable item) {
    if (item instanceof Topic) {
      Topic topic = (Topic) item;
      return new TopicNodeTableEntity(
          rowId,
          topic.topicId,
          topic.translatedTitle,
          topic.translatedDescription.orNull(),
          topic.quizzesJson.orNull(),
          topic.unitTestJson.orNull(),
          topic.domain.orNull(),
          topic.curriculumKey.orNull());
    }
    ContentItemIdentifier identifier = (ContentItemIdentifier) item.getIdentifier();
    // Content items are split by their identifier's kind; a video's three availability flags come
    // from its set of download formats.
    switch (identifier.itemKind()) {
      case VIDEO:
        Video video = (Video) item;
        Set<Video.DownloadFormat> formats = video.availableDownloadFormats();
        return new VideoNodeTableEntity(
            rowId,
            identifier,
            video.translatedTitle(),
            video.duration(),
            video.downloadSizeBytes(),
            video.translatedYoutubeId(),
            formats.contains(Video.DownloadFormat.MP4),
            formats.contains(Video.DownloadFormat.M3U8),
            formats.contains(Video.DownloadFormat.MP4_LOW));
      case ARTICLE:
        return new ArticleNodeTableEntity(rowId, identifier, item.getTranslatedTitle());
      case EXERCISE:
        return new ExerciseNodeTableEntity(rowId, identifier, item.getTranslatedTitle());
      default:
        // Any other kind throws.
        throw new IllegalArgumentException("Unsupported content item: " + item);
    }
  }
}
