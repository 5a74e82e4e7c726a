package org.alrilix.core.topictree.models.filters;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class TopicTreeFilterer {
    private final Set<ContentFilter> mContentFilters;

    public TopicTreeFilterer(Set<ContentFilter> contentFilters) {
        // Copies the set. A null set or a null element throws here.
        mContentFilters = ImmutableSet.copyOf(contentFilters);
    }

}
