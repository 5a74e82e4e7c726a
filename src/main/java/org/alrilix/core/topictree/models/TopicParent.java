/*
 * Inner tree node whose children are all topics, copied into an immutable list at construction.
 * getLeafContentItems recurses through each child's own getLeafContentItems and joins the results
 * in child order. The two filter methods split the children by subclass and keep their original
 * order.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

/**
 * A parent in the topic tree.  This parent may have {@link Topic}s as
 * children but not content items.
 */
public final class TopicParent extends Topic {
  private final ImmutableList<Topic> mChildTopics;

  public TopicParent(
      TopicIdentifier topicId,
      Optional<Domain> domain,
      String translatedTitle,
      Optional<String> translatedDescription,
      Optional<String> quizzesJson,
      Optional<String> unitTestJson,
      Optional<CurriculumKey> curriculumKey,
      List<? extends Topic> children) {
    super(topicId, domain, translatedTitle, translatedDescription, quizzesJson, unitTestJson,
        curriculumKey);
    // Because the list is copied, later changes to the caller's list do not reach the tree.
    mChildTopics = ImmutableList.copyOf(children);
  }

  @Override
  public List<? extends Topic> getChildren() {
    return mChildTopics;
  }

  @Override
  public TopicType getTopicType() {
    return TopicType.TOPIC_PARENT;
  }

  @Override
  public List<ContentItemIdentifiable> getLeafContentItems() {
    // For example, children [Tutorial A with items a1, a2; TopicParent B over Tutorial C with item
    // c1] give [a1, a2, c1].
    return FluentIterable.from(mChildTopics)
        .transformAndConcat(Topic::getLeafContentItems)
        .toList();
  }

  public List<TopicParent> getChildTopicParents() {
    // filter keeps only the children that are instances of the given class, in their original
    // order, and getChildTutorials below works the same way.
    return FluentIterable.from(mChildTopics).filter(TopicParent.class).toList();
  }

  public List<Tutorial> getChildTutorials() {
    return FluentIterable.from(mChildTopics).filter(Tutorial.class).toList();
  }
}
