/*
 * Converts download-to-bookmark links between entity objects and database rows keyed by the
 * DownloadToBookmarksTable column names, with each identifier stored as a string key. Reading
 * casts each column to String and turns it back into an identifier through KhanIdentifiers, while
 * writing turns both identifiers into keys with convertIdentifierToKey. The class holds no state,
 * so the single shared INSTANCE serves both directions.
 */
package org.alrilix.core.bookmarks.persistence.models;

import static org.alrilix.core.topictree.identifiers.KhanIdentifiers.convertIdentifierToKey;
import static org.alrilix.core.topictree.identifiers.KhanIdentifiers.convertKeyToContentIdentifier;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns.DownloadToBookmarksTable;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;

/**
 * Provides methods for transforming {@link DownloadToBookmarkEntity} into a database
 * row and vice versa.
 */
public final class DownloadToBookmarkEntityTransformer implements
    DatabaseRowToEntityTransformer<DownloadToBookmarkEntity>,
    EntityToDatabaseRowTransformer<DownloadToBookmarkEntity> {
  public static final DownloadToBookmarkEntityTransformer INSTANCE =
      new DownloadToBookmarkEntityTransformer();

  /**
   * Private so that INSTANCE is the only way to obtain a transformer.
   */
  private DownloadToBookmarkEntityTransformer() {}

  /**
   * Public so callers can read just the download side of a row without building a whole entity;
   * the cast throws ClassCastException if the column holds a non-string value.
   */
  public ContentItemIdentifier downloadItemIdFromRow(Map<String, Object> databaseRow) {
    String downloadResourceKey =
        (String) databaseRow.get(DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY.toString());

    return convertKeyToContentIdentifier(downloadResourceKey);
  }

  @Override
  public DownloadToBookmarkEntity transformRowIntoEntity(Map<String, Object> databaseRow) {
    ContentItemIdentifier downloadItemId = downloadItemIdFromRow(databaseRow);
    String bookmarkResourceKey =
        (String) databaseRow.get(DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY.toString());
    // The bookmark side goes through the general convertKeyToIdentifier and yields a plain
    // KhanIdentifier, unlike the download side, which is converted to a ContentItemIdentifier.
    KhanIdentifier bookmarkItemId = KhanIdentifiers.convertKeyToIdentifier(bookmarkResourceKey);
    return DownloadToBookmarkEntity.create(downloadItemId, bookmarkItemId);
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(DownloadToBookmarkEntity entity) {
    // ImmutableMap.of rejects null keys and values, so a key conversion that returned null would
    // throw here, and callers cannot modify the returned row.
    return ImmutableMap.<String, Object>of(
        DownloadToBookmarksTable.DOWNLOAD_RESOURCE_KEY.toString(),
        convertIdentifierToKey(entity.downloadItemId()),
        DownloadToBookmarksTable.BOOKMARK_RESOURCE_KEY.toString(),
        convertIdentifierToKey(entity.bookmarkItemId())
    );
  }
}
