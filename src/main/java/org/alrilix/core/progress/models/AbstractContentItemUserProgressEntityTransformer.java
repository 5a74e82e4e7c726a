package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.progress.persistence.UserProgressDatabaseTableColumns;
import org.alrilix.core.storage.ContentItemIdentifierEntityTransformer;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

/**
 * Helper class to common functionality of the various ContentItemUserProgressEntityTransformers.
 */
/* package */ abstract class AbstractContentItemUserProgressEntityTransformer {
    /**
     * One shared instance serves reading and writing identifier columns for every subclass.
     */
    private static final ContentItemIdentifierEntityTransformer CONTENT_IDENTIFIER_TRANSFORMER =
            new ContentItemIdentifierEntityTransformer();

    /**
     * Retrieves the ContentItemIdentifier for the given database row.
     */
    protected ContentItemIdentifier getItemIdentifier(Map<String,Object> row) {
        return CONTENT_IDENTIFIER_TRANSFORMER
                .transformRowIntoEntity(row);
    }

    /**
     * Retrieves the UserProgressLevel for the given database row.
     */
    protected UserProgressLevel getProgressLevel(Map<String,Object> row) {
        // The column holds an enum name as written by rowBuilderForProgress, so renaming a
        // UserProgressLevel constant breaks stored rows. An unknown name throws
        // IllegalArgumentException, and a missing value throws NullPointerException.
        return UserProgressLevel.valueOf(
                (String)row.get(UserProgressDatabaseTableColumns.ContentProgressTable.PROGRESS
                        .toString()));
    }

    /**
     * Returns an ImmutableNullableMapBuilder such that subclasses only have to
     * put the values specific to their progress types afterwards.
     */
    protected ImmutableNullableMapBuilder<String, Object> rowBuilderForProgress(
            ContentItemUserProgress itemUserProgress) {
        // Kind and progress are stored as enum names. Subclasses add their own columns to the
        // returned builder before build.
        return new ImmutableNullableMapBuilder<String, Object>()
                .putAll(CONTENT_IDENTIFIER_TRANSFORMER
                        .transformEntityIntoRow(itemUserProgress.contentItemIdentifier()))
                .put(UserProgressDatabaseTableColumns.ContentProgressTable.CONTENT_KIND.toString(),
                        itemUserProgress.getItemKind().name())
                .put(UserProgressDatabaseTableColumns.ContentProgressTable.PROGRESS.toString(),
                        itemUserProgress.progressLevel().name());
    }
}
