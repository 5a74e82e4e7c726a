package org.alrilix.android.ui;

import org.alrilix.core.progress.models.UserProgressLevelProvider;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * Provides state necessary for successfully rendering a content item.
 */
public interface ContentItemRenderStateProvider extends UserProgressLevelProvider {
    /**
     * Availability is asked for an item within a given topic path, not for the item alone.
     */
    boolean isAvailable(ContentItemIdentifier reference, TopicPath contextPath);
}
