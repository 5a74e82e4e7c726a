package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Filter that removes all exercises.
 */
public final class RemoveExercisesContentFilter extends ContentItemFilter {

    /**
     * Singleton instance of this class.
     */
    public static final RemoveExercisesContentFilter INSTANCE = new RemoveExercisesContentFilter();

    private RemoveExercisesContentFilter() {
        // Private constructor to keep class singleton.
    }

    /**
     * Items reported unsupported here are the ones removed, so every item kind other than EXERCISE
     * is kept unchanged.
     */
    @Override
    protected boolean isContentItemSupported(ContentItemIdentifiable contentItem) {
        return contentItem.getIdentifier().itemKind() != ContentItemKind.EXERCISE;
    }
}
