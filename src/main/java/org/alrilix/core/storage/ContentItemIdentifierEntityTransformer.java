/*
 * Converts between a content item identifier and the single CONTENT_KEY column of a progress row,
 * in both directions, through KhanIdentifiers.
 */
package org.alrilix.core.storage;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns.ContentProgressTable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;

/**
 * Transforms database rows into content item identifiers and back.
 */
public final class ContentItemIdentifierEntityTransformer implements
        DatabaseRowToEntityTransformer<ContentItemIdentifier>,
        EntityToDatabaseRowTransformer<ContentItemIdentifier> {

    @Override
    public ContentItemIdentifier transformRowIntoEntity(
            Map<String, Object> databaseRowResults) {
        // The cast throws ClassCastException if the column holds a non-String value. The map key
        // is CONTENT_KEY.toString(), the same key written below, so a written row reads back.
        String key = (String) databaseRowResults.get(ContentProgressTable.CONTENT_KEY.toString());
        return KhanIdentifiers.convertKeyToContentIdentifier(key);
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(ContentItemIdentifier entity) {
        // ImmutableMap.of throws NullPointerException on a null value, so a null key from the
        // conversion fails here.
        return ImmutableMap.<String, Object>of(
                ContentProgressTable.CONTENT_KEY.toString(),
                KhanIdentifiers.convertIdentifierToKey(entity));
    }
}
