/*
 * Converts download progress rows and entities of any kind by dispatching on the item kind to the
 * transformer for that kind. Only VIDEO has a transformer; every other kind ends in
 * BaseRuntimeException.
 */
package org.alrilix.core.bookmarks.persistence.models;

import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;

public final class BookmarkDownloadEntityTransformer
        extends AbstractBookmarkDownloadEntityTransformer
        implements DatabaseRowToEntityTransformer<BookmarkDownloadEntity>,
        EntityToDatabaseRowTransformer<BookmarkDownloadEntity> {
    /**
     * The transformer holds no state, so one shared instance serves all callers.
     */
    public static final BookmarkDownloadEntityTransformer INSTANCE = new BookmarkDownloadEntityTransformer();

    private BookmarkDownloadEntityTransformer() {}

    @Override
    public BookmarkDownloadEntity transformRowIntoEntity(Map<String, Object> row) {
        // The kind comes from the identifier parsed out of the row's resource key, not from the
        // resource type column.
        switch (getItemIdentifier(row).itemKind()) {
            case VIDEO:
                return VideoBookmarkDownloadEntityTransformer.INSTANCE.transformRowIntoEntity(row);

            // Only video downloads are supported.
            default:
                throw new BaseRuntimeException("Unrecognized item kind for row: " + row);
        }
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(BookmarkDownloadEntity entity) {
        switch (entity.getItemKind()) {
            case VIDEO:
                // The cast relies on every VIDEO entity being a VideoBookmarkDownloadEntity; any
                // other subclass would fail with ClassCastException.
                return VideoBookmarkDownloadEntityTransformer.INSTANCE.transformEntityIntoRow((VideoBookmarkDownloadEntity)entity);

            // Only video downloads are supported.
            default:
                throw new BaseRuntimeException("Unrecognized item kind for entity: " + entity);
        }
    }
}
