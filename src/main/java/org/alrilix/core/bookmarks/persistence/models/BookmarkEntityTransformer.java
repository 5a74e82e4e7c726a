/*
 * Maps bookmark table rows to BookmarkEntity and back, one column per entity field: the resource
 * key, the necessary download item ids, the creation time, the non-null topic id path and the user
 * kaid. EntityTransformers handles conversion of the id set, the date and the topic path. Both
 * directions use the same five column names.
 */
package org.alrilix.core.bookmarks.persistence.models;

import java.util.Map;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class BookmarkEntityTransformer
        implements DatabaseRowToEntityTransformer<BookmarkEntity>,
        EntityToDatabaseRowTransformer<BookmarkEntity> {
    /**
     * The transformer holds no state, so this single shared instance is used everywhere.
     */
    public static final BookmarkEntityTransformer INSTANCE = new BookmarkEntityTransformer();

    private BookmarkEntityTransformer() {}

    @Override
    public BookmarkEntity transformRowIntoEntity(Map<String, Object> row) {
        // BookmarkEntity.create rejects null fields, so a row that yields a null value, such as a
        // missing USER_KAID, fails with NullPointerException. The key is parsed as a general
        // KhanIdentifier, not as a content item identifier.
        return BookmarkEntity.create(
                KhanIdentifiers.convertKeyToIdentifier(
                        (String) row.get(BookmarkDatabaseTableColumns.BookmarkTable.RESOURCE_KEY.toString())),
                EntityTransformers.toContentItemIdentifierSet(
                        row.get(BookmarkDatabaseTableColumns.BookmarkTable.NECESSARY_DOWNLOAD_ITEM_IDS.toString())),
                EntityTransformers.toDate(
                        row.get(BookmarkDatabaseTableColumns.BookmarkTable.CREATED_UNIX_TIMESTAMP_MILLIS.toString())),
                EntityTransformers.toTopicPath(
                        row.get(BookmarkDatabaseTableColumns.BookmarkTable.NON_NULL_TOPIC_ID_PATH.toString())),
                (String) row.get(BookmarkDatabaseTableColumns.BookmarkTable.USER_KAID.toString()));
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(BookmarkEntity entity) {
        // The id set is written through fromContentItemIdentifierList even though the field is a
        // Set; reading it back uses toContentItemIdentifierSet.
        return new ImmutableNullableMapBuilder<String, Object>()
                .put(BookmarkDatabaseTableColumns.BookmarkTable.RESOURCE_KEY.toString(),
                        KhanIdentifiers.convertIdentifierToKey(entity.identifier()))
                .put(BookmarkDatabaseTableColumns.BookmarkTable.NECESSARY_DOWNLOAD_ITEM_IDS.toString(),
                        EntityTransformers.fromContentItemIdentifierList(entity.necessaryDownloadItemIds()))
                .put(BookmarkDatabaseTableColumns.BookmarkTable.CREATED_UNIX_TIMESTAMP_MILLIS.toString(),
                        EntityTransformers.fromDate(entity.createdDate()))
                .put(BookmarkDatabaseTableColumns.BookmarkTable.NON_NULL_TOPIC_ID_PATH.toString(),
                        EntityTransformers.fromTopicPath(entity.topicPath()))
                .put(BookmarkDatabaseTableColumns.BookmarkTable.USER_KAID.toString(), entity.kaid())
                .build();
    }
}
