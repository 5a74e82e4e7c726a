/*
 * Lowest topic node, whose children are content items copied into an immutable list; it reports
 * TopicType.TUTORIAL. It has no topic children, so getChildren and getLeafContentItems return the
 * same list, and this ends the recursion that TopicParent starts.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

/**
 * A parent in the topic tree.  This parent may have {@link ContentItemIdentifiable}s
 * as children but not {@link Topic}s.
 */
public final class Tutorial extends Topic {
  private final ImmutableList<ContentItemIdentifiable> mChildContentItems;

  public Tutorial(TopicIdentifier topicId,
      Optional<Domain> domain,
      String translatedTitle,
      Optional<String> translatedDescription,
      Optional<String> quizzesJson,
      Optional<String> summativeJson,
      Optional<CurriculumKey> curriculumKey,
      List<ContentItemIdentifiable> children) {
    // The parameter named summativeJson fills the superclass's unitTestJson slot by its position.
    super(topicId, domain, translatedTitle, translatedDescription, quizzesJson,
        summativeJson, curriculumKey);
    mChildContentItems = ImmutableList.copyOf(children);
  }

  @Override
  public List<ContentItemIdentifiable> getChildren() {
    return mChildContentItems;
  }

  @Override
  public TopicType getTopicType() {
    return TopicType.TUTORIAL;
  }

  @Override
  public List<ContentItemIdentifiable> getLeafContentItems() {
    return mChildContentItems;
  }
}
