/*
 * Value type that adds a progress level to a recently worked-on item.
 */
package org.alrilix.core.recentlyworkedon;

import org.alrilix.core.progress.models.UserProgressLevel;

/**
 * The same as {@link RecentlyWorkedOnItem}, but enriched with progress information.
 */
public abstract class RecentlyWorkedOnItemWithProgress {
    /**
     * Passing null for either argument throws a NullPointerException from the implementation's
     * constructor.
     */
    public static RecentlyWorkedOnItemWithProgress create(
            RecentlyWorkedOnItem recentlyWorkedOnItem,
            UserProgressLevel userProgressLevel) {
        return new AutoValue_RecentlyWorkedOnItemWithProgress(recentlyWorkedOnItem,
                userProgressLevel);
    }

    public abstract RecentlyWorkedOnItem recentlyWorkedOnItem();
    public abstract UserProgressLevel userProgressLevel();
}
