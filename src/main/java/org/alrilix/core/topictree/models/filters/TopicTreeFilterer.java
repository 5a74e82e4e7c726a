/*
 * Applies a fixed set of content filters to a topic tree, keeping an item only when every filter
 * accepts it. filterTopic first checks the topic itself. For a tutorial it keeps only the children
 * that pass. For any other topic it recurses into each child and drops the subtrees that were
 * rejected. The result is made of new topic objects, and the input tree is never altered.
 */
package org.alrilix.core.topictree.models.filters;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.Tutorial;

public final class TopicTreeFilterer {
    private final Set<ContentFilter> mContentFilters;

    public TopicTreeFilterer(Set<ContentFilter> contentFilters) {
        // Copies the set, so later changes to the caller's set do not affect filtering. With an
        // empty set, every item passes.
        mContentFilters = ImmutableSet.copyOf(contentFilters);
    }

    public boolean isItemSupported(KhanIdentifiable item) {
        return Iterables.all(mContentFilters, filter -> filter.isItemSupported(item));
    }

    /**
     * Returns a copy of the topic of the same class without the items below it that a filter
     * rejects, or absent if a filter rejects the topic itself.
     */
    @SuppressWarnings("unchecked")
    public <T extends Topic> Optional<T> filterTopic(T topic) {
        if (!isItemSupported(topic)) {
            return Optional.absent();
        }
        // Tutorials are handled before the TopicParent cast below, because their children are
        // filtered as single items rather than recursed into as topics.
        if (topic instanceof Tutorial) {
            return Optional.of((T) new Tutorial(topic.topicId, topic.domain, topic.translatedTitle,
                    topic.translatedDescription, topic.quizzesJson, topic.unitTestJson,
                    topic.curriculumKey,
                    FluentIterable.from(((Tutorial) topic).getChildren()).filter(this::isItemSupported).toList()));
        }
        List<Topic> children = new ArrayList<>();
        // Any non-tutorial topic is assumed to be a TopicParent; another Topic subclass would fail
        // this cast.
        for (Topic child : ((TopicParent) topic).getChildren()) {
            // asSet turns an absent result into an empty set, so rejected children are simply
            // skipped. For example, children A and B with B rejected give [A].
            children.addAll(filterTopic(child).asSet());
        }
        // The new node is always a TopicParent, so here T is expected to be Topic or TopicParent.
        return Optional.of((T) new TopicParent(topic.topicId, topic.domain, topic.translatedTitle,
                topic.translatedDescription, topic.quizzesJson, topic.unitTestJson,
                topic.curriculumKey, children));
    }

}
