/*
 * Base for filters that judge only content items. Topics always pass, content items go to the
 * subclass check, and any other identifier type throws IllegalArgumentException.
 */
package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

public abstract class ContentItemFilter implements ContentFilter {
    /**
     * Declared final, so subclasses cannot change the rule that topics always pass.
     */
    @Override
    public final boolean isItemSupported(KhanIdentifiable identifiable) {
        switch (identifiable.getIdentifier().getIdentifierType()) {
            case TOPIC:
                return true;
            case CONTENT_ITEM:
                // Assumes that any item whose identifier is CONTENT_ITEM also implements
                // ContentItemIdentifiable; if not, the cast throws ClassCastException.
                return isContentItemSupported((ContentItemIdentifiable) identifiable);
            default:
                throw new IllegalArgumentException("Unexpected item type: " + identifiable);
        }
    }

    protected abstract boolean isContentItemSupported(ContentItemIdentifiable item);
}
