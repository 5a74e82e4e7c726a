/*
 * Stateless singleton that turns a database row map into a ContentItemProgressLevelEntity, reading
 * the identifier and progress level through helpers inherited from its abstract base.
 */
package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;

public final class ContentItemProgressLevelEntityTransformer
    extends AbstractContentItemUserProgressEntityTransformer
    implements DatabaseRowToEntityTransformer<ContentItemProgressLevelEntity> {
  public static final ContentItemProgressLevelEntityTransformer INSTANCE =
      new ContentItemProgressLevelEntityTransformer();
  private ContentItemProgressLevelEntityTransformer() {}

  @Override
  public ContentItemProgressLevelEntity transformRowIntoEntity(Map<String, Object> row) {
    return ContentItemProgressLevelEntity.create(getItemIdentifier(row), getProgressLevel(row));
  }
}
