/*
 * Builds and strips the identifiers of artificial topic copies, and finds a topic by id within a
 * tree. Each copy gets its own id suffix, and the search returns the matching topic together with
 * the path of ancestors leading to it.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

import org.alrilix.core.topictree.identifiers.TopicIdentifier;

public final class TopicUtils {
  /**
   * To create artificial wrappers around a tutorial, use a non-colliding id.
   */
  public static TopicIdentifier createIdentifierForCopy(TopicIdentifier original) {
    // Each wrap adds the suffix once, so wrapping "t" twice gives "t-artificial-artificial".
    return TopicIdentifier.create(original.getContentIdentifier() + "-artificial");
  }

  /**
   * Returns the "true" id of a topic, accounting for artificial copies of topics.
   */
  public static TopicIdentifier getOriginalIdentifier(TopicIdentifier topicId) {
    String contentId = topicId.getContentIdentifier();
    String suffix = "-artificial";

    // Strips one suffix per recursion until none is left, for example "t-artificial-artificial",
    // then "t-artificial", then "t". Any id ending in the suffix is stripped this way.
    if (contentId.endsWith(suffix)) {
      topicId = TopicIdentifier.create(
          contentId.substring(0, contentId.length() - suffix.length()));
      return getOriginalIdentifier(topicId);
    }

    return topicId;
  }

  public static Optional<ContextualizedTopic> findTopicWithId(
      TopicIdentifier topicId,
      Topic root) {
    // The starting path holds the root's domain when one is present and is empty otherwise. The
    // root's own id is added only when the search descends into its children.
    return findTopicWithIdImpl(root.domain.transform(TopicPath::of).or(TopicPath.EMPTY),
        root,
        topicId);
  }

  private static Optional<ContextualizedTopic> findTopicWithIdImpl(
      TopicPath path,
      Topic candidate,
      TopicIdentifier target) {
    // The id is checked before the type switch, so a tutorial can itself be found, but its
    // children are never searched.
    if (candidate.getIdentifier().equals(target)) {
      return Optional.of(ContextualizedTopic.create(path, candidate));
    }

    final Iterable<? extends Topic> children;

    switch (candidate.getTopicType()) {
      case TOPIC_PARENT:
        children = ((TopicParent) candidate).getChildren();
        break;

      case TUTORIAL:
        return Optional.absent();

      default:
        throw new IllegalArgumentException("Invalid topic type: " + candidate.getTopicType());
    }

    // Search is depth first in child order, and the first match wins.
    for (Topic child : children) {
      Optional<ContextualizedTopic> result = findTopicWithIdImpl(
          path.extendWith(candidate.getIdentifier()),
          child,
          target);
      if (result.isPresent()) {
        return result;
      }
    }
    return Optional.absent();
  }
}
