/*
 * Converts article progress to and from database row maps using the shared helpers of its abstract
 * base; one stateless INSTANCE is exposed and the constructor is private.
 */
package org.alrilix.core.progress.models;

import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;

/**
 * Handles transforming ArticleUserProgress entities to and from database rows.
 */
public final class ArticleUserProgressEntityTransformer
        extends AbstractContentItemUserProgressEntityTransformer
        implements DatabaseRowToEntityTransformer<ArticleUserProgress>,
        EntityToDatabaseRowTransformer<ArticleUserProgress> {
    public static final ArticleUserProgressEntityTransformer INSTANCE =
            new ArticleUserProgressEntityTransformer();

    private ArticleUserProgressEntityTransformer() {
    }

    @Override
    public ArticleUserProgress transformRowIntoEntity(Map<String, Object> row) {
        // Rebuilding through ArticleUserProgress.create re-applies its checks, so a row with a
        // non-article kind or a STARTED level throws IllegalArgumentException.
        return ArticleUserProgress.create(getItemIdentifier(row), getProgressLevel(row));
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(ArticleUserProgress progress) {
        // Article rows carry only the shared columns: identifier, content kind and progress level.
        return rowBuilderForProgress(progress).build();
    }
}
