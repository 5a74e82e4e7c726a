/*
 * CourseChallenge implementation that stores a translated title, a parent title and a TopicPath,
 * each required non-null. Equality and hashing cover all three, so the topic path's own equality
 * helps decide whether two challenges match.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_CourseChallenge extends CourseChallenge {

  private final String translatedTitle;
  private final String parentTitle;
  private final TopicPath topicPath;

  AutoValue_CourseChallenge(
      String translatedTitle,
      String parentTitle,
      TopicPath topicPath) {
    // Null checks run in parameter order, so a call with two nulls reports translatedTitle first.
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
  public String toString() {
    return "CourseChallenge{"
        + "translatedTitle=" + translatedTitle + ", "
        + "parentTitle=" + parentTitle + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two challenges are equal only when both titles match and TopicPath.equals holds for their
    // paths.
    if (o instanceof CourseChallenge) {
      CourseChallenge that = (CourseChallenge) o;
      return (this.translatedTitle.equals(that.translatedTitle()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Three rounds of multiply by 1000003 and XOR, one for each field in declaration order.
    int h = 1;
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    h *= 1000003;
    h ^= this.parentTitle.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
