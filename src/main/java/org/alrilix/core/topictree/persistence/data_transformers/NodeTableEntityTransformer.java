/*
 * Converts node entities to and from node table rows. Writing puts the row id, content id, kind
 * and name for every node and adds extra columns for topics and videos; reading takes the kind
 * first and builds the matching entity subclass from the same columns. Static helpers, also used
 * by the statement factory and the link transformer, map domains to stored ordinals, identifiers
 * to stored kinds, and rows to identifiers.
 */
package org.alrilix.core.topictree.persistence.data_transformers;

import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.CurriculumKey;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeTable;
import org.alrilix.core.topictree.persistence.ItemKind;
import org.alrilix.core.topictree.persistence.tables.ArticleNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.ExerciseNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.NodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.TopicNodeTableEntity;
import org.alrilix.core.topictree.persistence.tables.VideoNodeTableEntity;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

/**
 * For more details on the structure of the data represented in the NODE table, see
 * {@link org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns.NodeTable}
 */
public final class NodeTableEntityTransformer
    implements DatabaseRowToEntityTransformer<NodeTableEntity>,
    EntityToDatabaseRowTransformer<NodeTableEntity> {

  @Override
  public Map<String, Object> transformEntityIntoRow(NodeTableEntity entity) {
    ImmutableNullableMapBuilder<String, Object> builder = new ImmutableNullableMapBuilder<>();
    // Columns shared by every kind come first; the switch below adds the ones that depend on the
    // entity's kind.
    builder.put(NodeTable.ROW_ID.toString(), entity.rowId);
    builder.put(NodeTable.CONTENT_ID.toString(), entity.identifier.getContentIdentifier());
    // The stored kind is derived from the identifier, while the switch below goes by the entity's
    // own kind.
    builder.put(NodeTable.ITEM_KIND.toString(), itemKindForIdentifier(entity.identifier));
    builder.put(NodeTable.TRANSLATED_NAME.toString(), entity.translatedName);

    switch (entity.getItemKind()) {
      case TOPIC: {
        TopicNodeTableEntity topicNode = (TopicNodeTableEntity) entity;
        // Add things from the topic entity.
        Object domain = topicNode.domain != null
            ? transformDomainForRow(topicNode.domain)
            : null;
        String key = topicNode.curriculumKey != null
            ? topicNode.curriculumKey.key()
            : null;
        builder.put(NodeTable.TRANSLATED_DESCRIPTION.toString(), topicNode.translatedDescription);
        builder.put(NodeTable.QUIZZES_JSON.toString(), topicNode.quizzesJson);
        builder.put(NodeTable.UNIT_TEST_JSON.toString(), topicNode.unitTestJson);
        builder.put(NodeTable.DOMAIN.toString(), domain);
        builder.put(NodeTable.CURRICULUM_KEY.toString(), key);
        return builder.build();
      }

      case VIDEO: {
        // Add things specific to the video entity.
        VideoNodeTableEntity videoNode = (VideoNodeTableEntity) entity;
        // Availability flags are stored through EntityTransformers' boolean conversion and read
        // back with its inverse.
        Object mp4Available = EntityTransformers.fromBoolean(videoNode.videoMP4Available);
        Object m3u8Available = EntityTransformers.fromBoolean(videoNode.videoM3U8Available);
        Object mp4LowAvailable = EntityTransformers.fromBoolean(videoNode.videoMP4LowAvailable);
        builder.put(NodeTable.VIDEO_DURATION.toString(), videoNode.videoDuration);
        builder.put(NodeTable.VIDEO_DOWNLOAD_SIZE_BYTES.toString(), videoNode.videoDownloadSizeBytes);
        builder.put(NodeTable.VIDEO_TRANSLATED_YOUTUBE_ID.toString(), videoNode.videoTranslatedYoutubeId);
        builder.put(NodeTable.VIDEO_MP4_AVAILABLE.toString(), mp4Available);
        builder.put(NodeTable.VIDEO_M3U8_AVAILABLE.toString(), m3u8Available);
        builder.put(NodeTable.VIDEO_MP4_LOW_AVAILABLE.toString(), mp4LowAvailable);
        return builder.build();
      }

      // Articles and exercises store only the shared columns.
      case ARTICLE:
        // No entity specific things here yet.
        return builder.build();

      case EXERCISE:
        // No entity specific things here yet.
        return builder.build();

      default:
        throw new IllegalArgumentException("Unrecognized ItemKind for entity: " + entity.getItemKind());
    }
  }

  @Override
  @SuppressWarnings("ConstantConditions") // Runtime type checking.
  public NodeTableEntity transformRowIntoEntity(Map<String, Object> row) {
    // The kind column must come back as a Long; an unknown value throws in fromSerializedValue.
    ItemKind itemKind = ItemKind.fromSerializedValue((Long) row.get(NodeTable.ITEM_KIND.toString()));
    Long rowId = (Long) row.get(NodeTable.ROW_ID.toString());
    // identifierFromRow reads the kind column again to choose the identifier class.
    KhanIdentifier identifier = identifierFromRow(row);
    String translatedName = (String) row.get(NodeTable.TRANSLATED_NAME.toString());

    switch (itemKind) {
      case TOPIC: {
        Object domainOptional = row.get(NodeTable.DOMAIN.toString());
        // A null domain column stays null; otherwise the stored ordinal picks the enum constant.
        Domain domain = domainOptional != null
            ? transformValueIntoDomain(domainOptional)
            : null;

        Object curriculumKeyOptional = row.get(NodeTable.CURRICULUM_KEY.toString());
        CurriculumKey curriculumKey = curriculumKeyOptional != null
            ? CurriculumKey.parseFromKey((String) curriculumKeyOptional)
            : null;
        // Description and JSON columns are read as strings and may be null.
        String translatedDescription = (String) row.get(NodeTable.TRANSLATED_DESCRIPTION.toString());
        String quizzesJson = (String) row.get(NodeTable.QUIZZES_JSON.toString());
        String unitTestJson = (String) row.get(NodeTable.UNIT_TEST_JSON.toString());
        return new TopicNodeTableEntity(
            rowId,
            identifier,
            translatedName,
            translatedDescription,
            quizzesJson,
            unitTestJson,
            domain,
            curriculumKey);
      }

      case VIDEO: {
        Object mp4AvailableBool = row.get(NodeTable.VIDEO_MP4_AVAILABLE.toString());
        Object m3u8AvailableBool = row.get(NodeTable.VIDEO_M3U8_AVAILABLE.toString());
        Object mp4LowAvailableBool = row.get(NodeTable.VIDEO_MP4_LOW_AVAILABLE.toString());
        return new VideoNodeTableEntity(
            rowId,
            identifier,
            translatedName,
            (Long) row.get(NodeTable.VIDEO_DURATION.toString()),
            (Long) row.get(NodeTable.VIDEO_DOWNLOAD_SIZE_BYTES.toString()),
            (String) row.get(NodeTable.VIDEO_TRANSLATED_YOUTUBE_ID.toString()),
            EntityTransformers.toBoolean(mp4AvailableBool),
            EntityTransformers.toBoolean(m3u8AvailableBool),
            EntityTransformers.toBoolean(mp4LowAvailableBool)
        );
      }

      case ARTICLE:
        // No entity specific things here yet.
        return new ArticleNodeTableEntity(rowId, identifier, translatedName);

      case EXERCISE:
        // No entity specific things here yet.
        return new ExerciseNodeTableEntity(rowId, identifier, translatedName);

      default:
        throw new IllegalArgumentException("Unrecognized ItemKind for row: " + itemKind);
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName();
  }

  public static Object transformDomainForRow(Domain domain) {
    // Stored as the enum ordinal, so the order of Domain's constants defines the stored values:
    // the third constant is stored as 2, and reordering the constants changes what existing rows
    // mean.
    return (long) domain.ordinal();
  }

  public static Domain transformValueIntoDomain(Object objectValue) {
    // Inverse of the ordinal mapping; a value outside the constants' range throws on the array
    // index.
    int value = ((Long) objectValue).intValue();
    return Domain.values()[value];
  }

  /**
   * Topic identifiers map to the topic kind and content items through withContentItemKind; any
   * other identifier type throws.
   */
  public static long itemKindForIdentifier(KhanIdentifier identifier) {
    switch (identifier.getIdentifierType()) {
      case TOPIC:
        return ItemKind.TOPIC.serializedValue;
      case CONTENT_ITEM:
        return ItemKind.withContentItemKind(((ContentItemIdentifier) identifier).itemKind()).serializedValue;
      default:
        throw new BaseRuntimeException("Identifier not supported: " + identifier);
    }
  }

  public static KhanIdentifier identifierFromRow(Map<String, Object> row) {
    // The identifier class follows the stored kind: topics get a TopicIdentifier, the three
    // content kinds a ContentItemIdentifier with the matching content kind.
    ItemKind itemKind = ItemKind.fromSerializedValue((Long) row.get(NodeTable.ITEM_KIND.toString()));
    String contentId = (String) row.get(NodeTable.CONTENT_ID.toString());
    switch (itemKind) {
      case TOPIC:
        return TopicIdentifier.create(contentId);

      case VIDEO:
      case ARTICLE:
      case EXERCISE:
        return ContentItemIdentifier.create(contentItemKindWithItemKind(itemKind), contentId);

      default:
        throw new BaseRuntimeException("Unexpected item kind: " + itemKind);
    }
  }

  /**
   * Topics have no content item kind, so asking for one throws.
   */
  private static ContentItemKind contentItemKindWithItemKind(ItemKind kind) {
    switch (kind) {
      case TOPIC:
        throw new BaseRuntimeException("Unexpected item kind: " + kind);

      case VIDEO:
        return ContentItemKind.VIDEO;

      case ARTICLE:
        return ContentItemKind.ARTICLE;

      case EXERCISE:
        return ContentItemKind.EXERCISE;

      default:
        throw new BaseRuntimeException("Unexpected item kind: " + kind);
    }
  }


}
