/*
 * TopicUnitTest implementation that stores a translated title, a parent title, a TopicPath and an
 * optional assignment key, each required non-null. It has the quiz holder's shape without the
 * position key. Its equals, hashCode and toString cover all four values.
 */
package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;

final class AutoValue_TopicUnitTest extends TopicUnitTest {

  private final String translatedTitle;
  private final String parentTitle;
  private final TopicPath topicPath;
  private final Optional<String> assignmentKey;

  AutoValue_TopicUnitTest(
      String translatedTitle,
      String parentTitle,
      TopicPath topicPath,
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
    // The Optional itself must not be null; Optional.absent() means there is no assignment key.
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
  public Optional<String> assignmentKey() {
    return assignmentKey;
  }

  @Override
  public String toString() {
    return "TopicUnitTest{"
        + "translatedTitle=" + translatedTitle + ", "
        + "parentTitle=" + parentTitle + ", "
        + "topicPath=" + topicPath + ", "
        + "assignmentKey=" + assignmentKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // All four values must match, read through the other object's accessors. Two tests that agree
    // except that only one has a present assignment key are not equal.
    if (o instanceof TopicUnitTest) {
      TopicUnitTest that = (TopicUnitTest) o;
      return (this.translatedTitle.equals(that.translatedTitle()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.assignmentKey.equals(that.assignmentKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Four rounds of multiply by 1000003 and XOR, in the order translatedTitle, parentTitle,
    // topicPath, assignmentKey.
    int h = 1;
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    h *= 1000003;
    h ^= this.parentTitle.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.assignmentKey.hashCode();
    return h;
  }

}
