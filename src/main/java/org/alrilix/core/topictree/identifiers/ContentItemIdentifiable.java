package org.alrilix.core.topictree.identifiers;

/**
 * An interface over types that can produce a {@link ContentItemIdentifier}.
 */
public interface ContentItemIdentifiable extends KhanIdentifiable {
    /**
     * Narrows KhanIdentifiable.getIdentifier to return a ContentItemIdentifier.
     */
    ContentItemIdentifier getIdentifier();
}
