/*
 * Base of the topic tree's inner nodes, shared by TopicParent, which holds topics, and Tutorial,
 * which holds content items. Subclasses call this constructor, which checks every field once for
 * them. createTopicWithHomogeneousChildren chooses the subclass from the kind of the children.
 * getChildren, getTopicType and getLeafContentItems let callers walk or flatten a subtree without
 * knowing which kind of node they hold.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.util.Iterables;

public abstract class Topic implements KhanIdentifiable {
  /**
   * Subclasses report their kind through getTopicType, so callers can branch on it instead of
   * testing classes.
   */
  public enum TopicType {
    TOPIC_PARENT,
    TUTORIAL
  }

  public final TopicIdentifier topicId;
  public final Optional<Domain> domain;
  public final String translatedTitle;
  public final Optional<String> translatedDescription;
  /**
   * Serialized json data for this topic's quizzes.
   */
  public final Optional<String> quizzesJson;
  /**
   * Serialized json data for this topic's unit test.
   */
  public final Optional<String> unitTestJson;
  /**
   * Points to the specific curriculum this topic and its children belong to.
   */
  public final Optional<CurriculumKey> curriculumKey;

  public Topic(
      TopicIdentifier topicId,
      Optional<Domain> domain,
      String translatedTitle,
      Optional<String> translatedDescription,
      Optional<String> quizzesJson,
      Optional<String> unitTestJson,
      Optional<CurriculumKey> curriculumKey) {
    // Optional fields must be passed as absent rather than null, because a null here fails with
    // NullPointerException.
    this.topicId = Preconditions.checkNotNull(topicId);
    this.domain = Preconditions.checkNotNull(domain);
    // The title alone gets the stricter Strings.checkNotEmpty check instead of a plain null check.
    this.translatedTitle = Strings.checkNotEmpty(translatedTitle);
    this.translatedDescription = Preconditions.checkNotNull(translatedDescription);
    this.quizzesJson = Preconditions.checkNotNull(quizzesJson);
    this.unitTestJson = Preconditions.checkNotNull(unitTestJson);
    this.curriculumKey = Preconditions.checkNotNull(curriculumKey);
  }

  @Override
  public TopicIdentifier getIdentifier() {
    return topicId;
  }

  @Override
  public String getTranslatedTitle() {
    return translatedTitle;
  }

  @Override public String toString() {
    // The output includes getChildren, so printing a TopicParent also prints every topic below it
    // through this same method.
    return MoreObjects.toStringHelper(this)
        .add("topicId", topicId)
        .add("domain", domain)
        .add("translatedTitle", translatedTitle)
        .add("translatedDescription", translatedDescription)
        .add("children", getChildren())
        .toString();
  }

  public static Topic createTopicWithHomogeneousChildren(
      TopicIdentifier topicId,
      Optional<Domain> domain,
      String translatedTitle,
      Optional<String> translatedDescription,
      Optional<String> quizzesJson,
      Optional<String> unitTestJson,
      Optional<CurriculumKey> curriculumKey,
      List<? extends KhanIdentifiable> children) {
    // An empty list has no child to inspect, so the result defaults to a TopicParent with no
    // children rather than a Tutorial.
    if (children.isEmpty()) {
      return new TopicParent(topicId, domain, translatedTitle, translatedDescription, quizzesJson,
          unitTestJson, curriculumKey, ImmutableList.<Topic>of());
    }

    // Only the first child decides the subclass, and the rest are not checked here, which is why
    // the children must all be of one kind. For example, a list whose first element has identifier
    // type TOPIC becomes a TopicParent.
    KhanIdentifier.Type childType = children.get(0).getIdentifier().getIdentifierType();

    switch (childType) {
      case TOPIC:
        return new TopicParent(topicId, domain, translatedTitle, translatedDescription, quizzesJson,
            unitTestJson, curriculumKey, Iterables.downcastElements(children, Topic.class));
      case CONTENT_ITEM:
        return new Tutorial(topicId, domain, translatedTitle, translatedDescription, quizzesJson,
            unitTestJson, curriculumKey,
            Iterables.downcastElements(children, ContentItemIdentifiable.class));
      default:
        // Any other identifier type fails with a BaseRuntimeException that names the type.
        throw new BaseRuntimeException("Invalid identifier type: " + childType);
    }
  }

  /**
   * Returns the child KhanIdentifiables of {@code Topic}.
   *
   * The exact return value could vary since there are multiple types of Topics,
   * i.e. {@code TopicParent} vs {@code Tutorial}.
   */
  public abstract List<? extends KhanIdentifiable> getChildren();

  public abstract TopicType getTopicType();

  /**
   * The content items of the whole subtree, in tree order.
   */
  public abstract List<ContentItemIdentifiable> getLeafContentItems();
}
