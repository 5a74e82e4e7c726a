package org.alrilix.core.topictree.persistence;

import com.google.common.base.Function;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntityKhanIdentifiableConverter;

/**
 * Helpers to convert node table entities into identifiable content items.
 */
final class TopicNodeConverter {
  private static final Function<Topic, KhanIdentifier> KHAN_IDENTIFIER_EXTRACTOR = Topic::getIdentifier;
  private static final Function<NodeTableEntity, Long> ROW_ID_EXTRACTOR = nodeTableEntity -> nodeTableEntity.rowId;
  private final NodeTableEntityKhanIdentifiableConverter mNodeConverter;

  /**
   * The converter is not null-checked. A null converter fails only on the first conversion.
   */
  public TopicNodeConverter(NodeTableEntityKhanIdentifiableConverter converter) {
    mNodeConverter = converter;
  }

  public TopicNodeConverter() {
    this(new NodeTableEntityKhanIdentifiableConverter());
  }

  /**
   * Every node kind goes through the wrapped converter, so the rules for turning rows into items
   * are set there.
   */
  public ContentItemIdentifiable createContentItemForNode(NodeTableEntity node) {
    return mNodeConverter.createContentItemForNode(node);
  }
}
