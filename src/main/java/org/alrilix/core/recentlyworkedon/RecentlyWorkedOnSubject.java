/*
 * Pairs a subject (TopicParent) with the topic path it was reached through, and create throws
 * IllegalArgumentException unless that path has a subject level whose id equals the subject's
 * identifier.
 */
package org.alrilix.core.recentlyworkedon;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.auto.value.AutoValue;

import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;

/**
 * Represents a subject model along with a topic path that contains the subject.
 */
@AutoValue
public abstract class RecentlyWorkedOnSubject extends RecentlyWorkedOnItem {

    public static RecentlyWorkedOnSubject create(TopicParent topic, TopicPath topicPath) {
        // Checked first, so the comparison below only runs on paths that carry a subject id.
        checkArgument(topicPath.hasIdForLevel(TopicTreeHierarchyLevel.SUBJECT));
        checkArgument(topicPath.getSubjectId().equals(topic.getIdentifier()));
        return new AutoValue_RecentlyWorkedOnSubject(topic, topicPath);
    }

    @Override
    public abstract TopicParent item();

    public abstract TopicPath topicPath();
}
