package org.alrilix.core.topictree.identifiers;

/**
 * An interface over types that can produce a {@link KhanIdentifier}.
 */
public interface KhanIdentifiable {
    /**
     * Subinterfaces such as ContentItemIdentifiable narrow this return type.
     */
    KhanIdentifier getIdentifier();

    String getTranslatedTitle();
}
