package org.alrilix.core.topictree.models.filters;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;

/**
 * Implementations of this filter can provide support for excluding items from a Topic tree.
 */
public interface ContentFilter {
    /**
     * Return true if an item should be included in a tree.
     */
    boolean isItemSupported(KhanIdentifiable item);
}
