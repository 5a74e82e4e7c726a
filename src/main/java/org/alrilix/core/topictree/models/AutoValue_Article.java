/*
 * Article implementation that stores the content id and the translated title. The constructor
 * rejects null for either, and equals, hashCode and toString use both.
 */
package org.alrilix.core.topictree.models;

final class AutoValue_Article extends Article {

  private final String contentId;
  private final String translatedTitle;

  AutoValue_Article(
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
    return "Article{"
        + "contentId=" + contentId + ", "
        + "translatedTitle=" + translatedTitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Two articles with the same content id but different titles are not equal, because both
    // fields must match.
    if (o instanceof Article) {
      Article that = (Article) o;
      return (this.contentId.equals(that.contentId()))
           && (this.translatedTitle.equals(that.translatedTitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme over contentId and then translatedTitle,
    // so swapping the two values generally changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.contentId.hashCode();
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    return h;
  }

}
