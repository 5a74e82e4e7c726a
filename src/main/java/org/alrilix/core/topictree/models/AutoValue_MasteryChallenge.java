/*
 * MasteryChallenge implementation that stores a translated title and a TopicPath, both required
 * non-null. There is no parent title here, so equality and hashing rest on the title and the path
 * alone.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_MasteryChallenge extends MasteryChallenge {

  private final String translatedTitle;
  private final TopicPath topicPath;

  AutoValue_MasteryChallenge(
      String translatedTitle,
      TopicPath topicPath) {
    if (translatedTitle == null) {
      throw new NullPointerException("Null translatedTitle");
    }
    this.translatedTitle = translatedTitle;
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
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String toString() {
    return "MasteryChallenge{"
        + "translatedTitle=" + translatedTitle + ", "
        + "topicPath=" + topicPath
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two challenges with the same title on different paths are not equal.
    if (o instanceof MasteryChallenge) {
      MasteryChallenge that = (MasteryChallenge) o;
      return (this.translatedTitle.equals(that.translatedTitle()))
           && (this.topicPath.equals(that.topicPath()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in the title hash first and then the path's hash, each after a multiply by 1000003.
    int h = 1;
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    return h;
  }

}
