/*
 * Shared helpers for converting download progress rows to entities and back. They read the item
 * identifier from the resource key column, parse a status column, and start a row with the key and
 * item kind, which concrete transformers then extend with their own columns.
 */
package org.alrilix.core.bookmarks.persistence.models;

import java.util.Map;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseTableColumns;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

abstract class AbstractBookmarkDownloadEntityTransformer {
    /**
     * Rebuilds the identifier from the resource key column; a non-String value in that column
     * fails with ClassCastException.
     */
    protected static ContentItemIdentifier getItemIdentifier(Map<String, Object> row) {
        return KhanIdentifiers.convertKeyToContentIdentifier(
                (String) row.get(BookmarkDatabaseTableColumns.DownloadProgressTable.RESOURCE_KEY.toString()));
    }

    /**
     * The column must hold the exact name of a status constant. An unknown name throws
     * IllegalArgumentException, and a missing value throws NullPointerException.
     */
    protected FileDownload.Status getFileDownloadStatus(Map<String, Object> row, ResultColumn columnName) {
        return FileDownload.Status.valueOf((String) row.get(columnName.toString()));
    }

    /**
     * The builder is returned unbuilt so the caller can add its kind-specific columns before
     * calling build().
     */
    protected ImmutableNullableMapBuilder<String, Object> rowBuilderForDownload(BookmarkDownloadEntity entity) {
        final ContentItemIdentifier identifier = entity.contentItemIdentifier();
        final String resourceKey = KhanIdentifiers.convertIdentifierToKey(identifier);
        return new ImmutableNullableMapBuilder<String, Object>()
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.RESOURCE_KEY.toString(), resourceKey)
                .put(BookmarkDatabaseTableColumns.DownloadProgressTable.RESOURCE_TYPE.toString(),
                        identifier.itemKind().toString());
    }
}
