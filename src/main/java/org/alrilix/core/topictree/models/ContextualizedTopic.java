package org.alrilix.core.topictree.models;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.common.collect.ImmutableSet;

/**
 * A pairing of a {@link Topic} and the {@link TopicPath} leading up
 * to but not including the paired topic.
 */
public abstract class ContextualizedTopic {
  public abstract TopicPath topicPath();

  public abstract Topic topic();

  /**
   * Rejects a path that already holds the topic's id, e.g. path [math, algebra] paired with
   * algebra. A null path or topic fails here.
   */
  public static ContextualizedTopic create(TopicPath topicPath, Topic topic) {
    // Make sure it doesn't include its own topic
    checkArgument(
        !ImmutableSet.copyOf(topicPath.idsByDecreasingDepth()).contains(topic.getIdentifier()),
        "Topic path should extend to but not include the paired topic");

    return new AutoValue_ContextualizedTopic(
        topicPath,
        topic);
  }
}
