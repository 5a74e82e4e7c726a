/*
 * Immutable mapping from topic tree level to slug, built with Builder. The builder accepts at most
 * one non-empty slug per level, and build needs at least one level to be set.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class TopicTreeHierarchySlugs {

    private final Map<TopicTreeHierarchyLevel, String> mSlugsByLevel;

    private TopicTreeHierarchySlugs(Map<TopicTreeHierarchyLevel, String> slugsByLevel) {
        // The builder's map is copied, so later calls on the builder do not change a built
        // instance. The EnumMap iterates in the enum's declaration order.
        mSlugsByLevel = Collections.unmodifiableMap(new EnumMap<>(slugsByLevel));
    }

    public Map<TopicTreeHierarchyLevel, String> getSlugsByLevel() {
        return mSlugsByLevel;
    }

    public static final class Builder {

        private Map<TopicTreeHierarchyLevel, String> mSlugsByLevel;

        public Builder() {
            mSlugsByLevel = new EnumMap<>(TopicTreeHierarchyLevel.class);
        }

        private void addSlug(String slug, TopicTreeHierarchyLevel level) {
            Preconditions.checkNotNull(level);
            // emptyToNull makes both null and "" fail here with a NullPointerException that names
            // the level.
            Preconditions.checkNotNull(Strings.emptyToNull(slug), "Missing slug for level %s", level);
            // put runs before the duplicate check. For example, topicSlug("a") then topicSlug("b")
            // throws an exception naming "a", but the builder's map is left holding "b".
            String prevSlug = mSlugsByLevel.put(level, slug);
            Preconditions.checkState(prevSlug == null, String.format("Level %s already had slug: %s", level, prevSlug));
        }

        public Builder domainSlug(String domainSlug) {
            addSlug(domainSlug, TopicTreeHierarchyLevel.DOMAIN);
            return this;
        }

        public Builder subjectSlug(String subjectSlug) {
            addSlug(subjectSlug, TopicTreeHierarchyLevel.SUBJECT);
            return this;
        }

        public Builder topicSlug(String topicSlug) {
            addSlug(topicSlug, TopicTreeHierarchyLevel.TOPIC);
            return this;
        }

        public TopicTreeHierarchySlugs build() {
            // build may be called more than once, and each call copies the current map.
            Preconditions.checkState(!mSlugsByLevel.isEmpty(), "Cannot build empty TopicTreeHierarchySlugs instance");
            return new TopicTreeHierarchySlugs(mSlugsByLevel);
        }
    }
}
