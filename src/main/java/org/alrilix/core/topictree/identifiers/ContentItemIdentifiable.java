package org.alrilix.core.topictree.identifiers;

import com.google.common.base.Optional;

import org.alrilix.core.util.ResizableImageUrl;

/**
 * An interface over types that can produce a {@link ContentItemIdentifier}.
 */
public interface ContentItemIdentifiable extends KhanIdentifiable {
    /**
     * Narrows KhanIdentifiable.getIdentifier to return a ContentItemIdentifier.
     */
    ContentItemIdentifier getIdentifier();

    /**
     * The item's own thumbnail; absent unless the item carries one, and callers then show its
     * topic's icon.
     */
    default Optional<ResizableImageUrl> getThumbnailUrl() {
        return Optional.absent();
    }
}
