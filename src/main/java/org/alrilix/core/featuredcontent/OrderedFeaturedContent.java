package org.alrilix.core.featuredcontent;

import com.google.common.base.Preconditions;

/**
 * Consumes a {@link FeaturedContent} and adds an index so that we can sort on the index.
 *
 * Only non-negative indices are allowed.
 */
public abstract class OrderedFeaturedContent {

    /**
     * A negative index throws IllegalArgumentException before construction. A null featuredContent
     * is caught only later, by the constructor.
     */
    public static OrderedFeaturedContent create(FeaturedContent featuredContent, int index) {
        Preconditions.checkArgument(index >= 0, "Index is negative: " + index);
        return new AutoValue_OrderedFeaturedContent(featuredContent, index);
    }

    public abstract FeaturedContent featuredContent();

    public abstract int index();
}
