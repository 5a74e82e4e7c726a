/*
 * TopicQuiz implementation that stores two titles, a TopicPath, a position key and an optional
 * assignment key. The constructor rejects null for all five, including the Optional itself, so a
 * quiz with no assignment key must use Optional.absent() instead of null. Its equals, hashCode and
 * toString are built from all five values.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

final class AutoValue_TopicQuiz extends TopicQuiz {

  private final String translatedTitle;
  private final String parentTitle;
  private final TopicPath topicPath;
  private final String positionKey;
  private final Optional<String> assignmentKey;

  AutoValue_TopicQuiz(
      String translatedTitle,
      String parentTitle,
      TopicPath topicPath,
      String positionKey,
      Optional<String> assignmentKey) {
    if (translatedTitle == null) {
      throw new NullPointerException("Null translatedTitle");
    }
    this.translatedTitle = translatedTitle;
    if (parentTitle == null) {
      throw new NullPointerException("Null parentTitle");
    }
    this.parentTitle = parentTitle;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (positionKey == null) {
      throw new NullPointerException("Null positionKey");
    }
    this.positionKey = positionKey;
    // Null is refused even for the Optional; pass Optional.absent() when there is no assignment
    // key.
    if (assignmentKey == null) {
      throw new NullPointerException("Null assignmentKey");
    }
    this.assignmentKey = assignmentKey;
  }

  @Override
  public String translatedTitle() {
    return translatedTitle;
  }

  @Override
  public String parentTitle() {
    return parentTitle;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String positionKey() {
    return positionKey;
  }

  @Override
  public Optional<String> assignmentKey() {
    return assignmentKey;
  }

  @Override
  public String toString() {
    return "TopicQuiz{"
        + "translatedTitle=" + translatedTitle + ", "
        + "parentTitle=" + parentTitle + ", "
        + "topicPath=" + topicPath + ", "
        + "positionKey=" + positionKey + ", "
        + "assignmentKey=" + assignmentKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // All five values must match. An absent assignment key equals only another absent one, so the
    // same quiz with and without an assignment key compares unequal.
    if (o instanceof TopicQuiz) {
      TopicQuiz that = (TopicQuiz) o;
      return (this.translatedTitle.equals(that.translatedTitle()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.positionKey.equals(that.positionKey()))
           && (this.assignmentKey.equals(that.assignmentKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Five rounds of multiply by 1000003 and XOR in field order. Because positionKey and
    // assignmentKey are included, quizzes that differ only in those usually hash differently.
    int h = 1;
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    h *= 1000003;
    h ^= this.parentTitle.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.positionKey.hashCode();
    h *= 1000003;
    h ^= this.assignmentKey.hashCode();
    return h;
  }

}
