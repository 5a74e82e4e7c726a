/*
 * Badge categories, each tied to a numeric id and a resource name. fromCategoryId turns a stored
 * id back into its category through a map built once from all the values.
 */
package org.alrilix.core.user.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Map;

public enum BadgeCategory {
    METEORITE(0, "meteorite"),
    MOON(1, "moon"),
    EARTH(2, "earth"),
    SUN(3, "sun"),
    BLACK_HOLE(4, "black_hole"),
    CHALLENGE_PATCHES(5, "challenge_patches");

    private static final Map<Integer, BadgeCategory> BADGE_CATEGORY_BY_ID =
            FluentIterable.from(BadgeCategory.values())
                    .uniqueIndex(badgeCategory -> badgeCategory.categoryId);

    /**
     * The int corresponding to the category.
     */
    public final int categoryId;

    public final String resName;

    BadgeCategory(int categoryId, String resName) {
        this.categoryId = categoryId;
        this.resName = resName;
    }

    /**
     * Throws NullPointerException for an id outside 0 to 5, such as 6, instead of returning null.
     */
    public static BadgeCategory fromCategoryId(int categoryId) {
        return Preconditions.checkNotNull(
                BADGE_CATEGORY_BY_ID.get(categoryId),
                "Unexpected category id while retrieving BadgeCategory");
    }
}
