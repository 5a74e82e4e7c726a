package org.alrilix.core.topictree.models;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

/**
 * This class takes a topic tree and normalizes it. In a normalized tree:
 * - All children of a topic parent are topics.
 * - All children of a tutorial are content items.
 * - Videos without any download formats have been filtered out.
 * - Tutorials have been wrapped in artificial copies so that their content items sit at
 *   the content item depth.
 * - Topics left without children have been removed.
 *
 * Topics the app has chosen to exclude are also removed.
 */
public class TopicTreeNormalizer {
  private final Set<TopicIdentifier> mExcludedTopicIds;

  /**
   * Excluded ids are copied, so later changes to the caller's set have no effect.
   */
  public TopicTreeNormalizer(Set<TopicIdentifier> excludedTopicIds) {
    mExcludedTopicIds = ImmutableSet.copyOf(excludedTopicIds);
  }

  /**
   * The cast holds because the topic-parent branch only ever returns the original or a new
   * TopicParent.
   */
  public TopicParent normalizeRootTopicParent(TopicParent rootTopicParent) {
    // normalizeTopic shouldn't normally ever return null for a topic parent, so
    // if it does that's an unrecoverable error we need to send up the stack.
    return (TopicParent) checkNotNull(normalizeTopic(rootTopicParent, TopicTreeHierarchyLevel.ROOT));
  }

  private @Nullable Topic normalizeTopic(Topic topic, TopicTreeHierarchyLevel currentLevel) {
    checkNotNull(topic);

    // Exclusion is checked before anything else, so an excluded topic drops its whole subtree.
    if (mExcludedTopicIds.contains(topic.topicId)) {
      return null;
    }
    Topic normalizedTopic;
    Topic.TopicType topicType = topic.getTopicType();
    switch (topicType) {
      case TUTORIAL:
        Tutorial tutorial = (Tutorial) topic;
        normalizedTopic = filterTutorialChildren(tutorial);
        if (normalizedTopic.getChildren().isEmpty()) {
          return null;
        }

        // Adds one wrapper per missing level. For example, with a next depth of 2 and content
        // items at depth 4, the loop runs for depths 2 and 3 and produces two wrappers. With a
        // next depth equal to the target, it adds none.
        int targetDepth = TopicTreeHierarchyLevel.CONTENT_ITEM.depth;
        for (int depth = currentLevel.getNextDepthLevel().depth;
            depth < targetDepth;
            depth++) {
          // Each wrapper's id derives from its child's id, so stacked wrappers gain one suffix per
          // level.
          normalizedTopic = createArtificialTutorialCopy(topic, normalizedTopic);
        }
        break;

      case TOPIC_PARENT:
        TopicParent topicParent = (TopicParent) topic;

        // Normalize the children
        FluentIterable<Topic> normalizedChildren = FluentIterable.from(topicParent.getChildren())
            .transform(child -> normalizeTopic(child, currentLevel.getNextDepthLevel()))

            // Exclude null (which is an excluded or empty topic), and children without children.
            .filter(child -> child != null && !child.getChildren().isEmpty());

        // Returns the original parent when no child changed. A parent left empty is removed by the
        // check below.
        normalizedTopic = createTopicParentCopy(topicParent, normalizedChildren.toList());
        break;

      default:
        throw new BaseRuntimeException("Invalid topic type: " + topicType);
    }

    // Applies to both branches. A tutorial with no supported content, or a parent with no
    // surviving children, returns null and is dropped by its own parent.
    if (normalizedTopic.getChildren().isEmpty()) {
      return null;
    }

    return normalizedTopic;
  }

  private static Topic createTopicParentCopy(Topic original, Collection<Topic> children) {
    // Reuses the original when the normalized children equal its current ones, avoiding a copy.
    if (children.equals(original.getChildren())) {
      return original;
    }

    return new TopicParent(
        original.topicId,
        original.domain,
        original.translatedTitle,
        original.translatedDescription,
        original.quizzesJson,
        original.unitTestJson,
        original.curriculumKey,
        ImmutableList.copyOf(children));
  }

  private static Topic createArtificialTutorialCopy(Topic original, Topic child) {
    return Topic.createTopicWithHomogeneousChildren(
        TopicUtils.createIdentifierForCopy(child.getIdentifier()),
        original.domain,
        original.translatedTitle,
        original.translatedDescription,
        original.quizzesJson,
        original.unitTestJson,
        original.curriculumKey,
        ImmutableList.of(child));
  }

  private static Topic filterTutorialChildren(Tutorial tutorial) {
    ImmutableList<ContentItemIdentifiable> children = FluentIterable.from(tutorial.getChildren())
        .filter(TopicTreeNormalizer::isContentSupported)
        .toList();
    // The filter only removes items, so an equal size means nothing was removed.
    if (children.size() == tutorial.getChildren().size()) {
      // Avoid unnecessary copies of the tutorial
      return tutorial;
    }
    return Topic.createTopicWithHomogeneousChildren(
        tutorial.topicId,
        tutorial.domain,
        tutorial.translatedTitle,
        tutorial.translatedDescription,
        tutorial.quizzesJson,
        tutorial.unitTestJson,
        tutorial.curriculumKey,
        children);
  }

  /**
   * Unknown item kinds throw instead of being silently dropped.
   */
  private static boolean isContentSupported(ContentItemIdentifiable contentItem) {
    // Make sure any downloadable videos are downloadable
    switch (contentItem.getIdentifier().itemKind()) {
      case VIDEO:
        return isVideoSupported((Video) contentItem);

      case EXERCISE:
      case ARTICLE:
        return true;

      default:
        throw new BaseRuntimeException("Invalid content item: " + contentItem);
    }
  }

  private static boolean isVideoSupported(Video video) {
    // Videos without any download formats are filtered out.
    return !video.availableDownloadFormats().isEmpty();
  }
}
