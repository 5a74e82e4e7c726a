/*
 * Converts a whole content-progress row, including the user and the creation time, to and from the
 * entity, and hands the item-specific columns to the article, exercise or video transformer. The
 * item kind, read from the row's identifier or from the progress object, picks the delegate in
 * both directions, so adding a kind means adding a case to both switches. A single shared INSTANCE
 * is used.
 */
package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns.ContentProgressTable;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

/**
 * Transformer for {@code UserContentProgressEntity} objects.
 */
public final class UserContentProgressEntityTransformer
    extends AbstractContentItemUserProgressEntityTransformer
    implements DatabaseRowToEntityTransformer<UserContentProgressEntity>,
               EntityToDatabaseRowTransformer<UserContentProgressEntity> {

  public static final UserContentProgressEntityTransformer INSTANCE =
      new UserContentProgressEntityTransformer();

  @Override
  public UserContentProgressEntity transformRowIntoEntity(Map<String, Object> row) {
    // The creation time is stored as Unix milliseconds and converted by EntityTransformers.toDate.
    // The same row map is passed whole to the per-kind transformer.
    return UserContentProgressEntity.create(
        (String) row.get(ContentProgressTable.KAID.toString()),
        EntityTransformers.toDate(row.get(ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS.toString())),
        transformProgressRowIntoEntity(row));
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(UserContentProgressEntity entity) {
    // The progress columns go in first through putAll, and the user and timestamp columns are
    // added after them.
    Map<String, Object> progressFields = transformEntityIntoProgressRow(entity.progress());
    return new ImmutableNullableMapBuilder<String, Object>()
        .putAll(progressFields)
        .put(ContentProgressTable.KAID.toString(), entity.userKaid())
        .put(
            ContentProgressTable.CREATED_UNIX_TIMESTAMP_MILLIS.toString(),
            EntityTransformers.fromDate(entity.createdAt()))
        .build();
  }

  private ContentItemUserProgress transformProgressRowIntoEntity(Map<String, Object> row) {
    // The kind comes from the identifier parsed out of the row, before any kind-specific column is
    // read. An unmatched kind throws BaseRuntimeException with the whole row in the message.
    switch (getItemIdentifier(row).itemKind()) {
      case ARTICLE:
        return ArticleUserProgressEntityTransformer.INSTANCE.transformRowIntoEntity(row);
      case EXERCISE:
        return ExerciseUserProgressEntityTransformer.INSTANCE.transformRowIntoEntity(row);
      case VIDEO:
        return VideoUserProgressEntityTransformer.INSTANCE.transformRowIntoEntity(row);
      default:
        throw new BaseRuntimeException("Unrecognized item kind for row: " + row);
    }
  }

  private Map<String, Object> transformEntityIntoProgressRow(ContentItemUserProgress data) {
    // Each cast assumes the reported kind matches the concrete class; a progress object whose kind
    // disagrees with its type would throw ClassCastException.
    switch(data.getItemKind()) {
      case ARTICLE:
        return ArticleUserProgressEntityTransformer.INSTANCE.transformEntityIntoRow(
            (ArticleUserProgress) data);
      case EXERCISE:
        return ExerciseUserProgressEntityTransformer.INSTANCE.transformEntityIntoRow(
            (ExerciseUserProgress) data);
      case VIDEO:
        return VideoUserProgressEntityTransformer.INSTANCE.transformEntityIntoRow(
            (VideoUserProgress) data);
      default:
        throw new BaseRuntimeException("Unrecognized item kind for data: " + data);
    }
  }

  private UserContentProgressEntityTransformer() {}
}
