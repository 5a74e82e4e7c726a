package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Exercise;

/**
 * Filter that removes all exercises that are Khan exercises.
 */
public final class RemoveKhanExercisesContentFilter extends ContentItemFilter {

    /**
     * Singleton instance of this class.
     */
    public static final RemoveKhanExercisesContentFilter INSTANCE = new RemoveKhanExercisesContentFilter();

    private RemoveKhanExercisesContentFilter() {
        // Private constructor to keep class singleton.
    }

    private boolean isKhanExercise(ContentItemIdentifiable contentItem) {
        // The kind check must stay first: short-circuit && only reaches the Exercise cast for
        // EXERCISE-kind items, so other kinds never hit a ClassCastException.
        return contentItem.getIdentifier().itemKind() == ContentItemKind.EXERCISE
                && ((Exercise) contentItem).isKhanExercise();
    }

    @Override
    protected boolean isContentItemSupported(ContentItemIdentifiable contentItem) {
        // Non-exercises and non-Khan exercises are both kept.
        return !isKhanExercise(contentItem);
    }
}
