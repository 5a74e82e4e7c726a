/*
 * Exercise implementation that stores a content id and a translated title, both required non-null.
 * Its equals, hashCode and toString work on those two fields.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_Exercise extends Exercise {

  private final String contentId;
  private final String translatedTitle;

  AutoValue_Exercise(
      String contentId,
      String translatedTitle) {
    if (contentId == null) {
      throw new NullPointerException("Null contentId");
    }
    this.contentId = contentId;
    if (translatedTitle == null) {
      throw new NullPointerException("Null translatedTitle");
    }
    this.translatedTitle = translatedTitle;
  }

  @Override
  public String contentId() {
    return contentId;
  }

  @Override
  public String translatedTitle() {
    return translatedTitle;
  }

  @Override
  public String toString() {
    return "Exercise{"
        + "contentId=" + contentId + ", "
        + "translatedTitle=" + translatedTitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Exercise whose content id and title are equal, read through the other object's
    // accessors.
    if (o instanceof Exercise) {
      Exercise that = (Exercise) o;
      return (this.contentId.equals(that.contentId()))
           && (this.translatedTitle.equals(that.translatedTitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two rounds give ((1000003 ^ idHash) * 1000003) ^ titleHash, in wrapping int arithmetic.
    int h = 1;
    h *= 1000003;
    h ^= this.contentId.hashCode();
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    return h;
  }

}
