package org.alrilix.android.ui.library;

import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;

/**
 * Logic to check if a RecentWorkedOnItem is available for practicing.
 */
interface RecentlyWorkedOnItemAvailabilityProvider<T extends RecentlyWorkedOnItem> {
    /**
     * Return if an entity is available to be accessed.
     */
    boolean isAvailable(T entity);

    /**
     * Return the progress level for an entity.
     */
    UserProgressLevel getLevel(T entity);
}
