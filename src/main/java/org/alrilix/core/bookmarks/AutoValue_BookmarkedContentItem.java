/*
 * Immutable value for one bookmarked content item: the item, its topic path, its parent's title
 * and the bookmark. All four are required, and equality, hashing and the string form all use them.
 */
package org.alrilix.core.bookmarks;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_BookmarkedContentItem extends BookmarkedContentItem {

  private final ContentItemIdentifiable content;
  private final TopicPath topicPath;
  private final String parentTitle;
  private final Bookmark bookmark;

  AutoValue_BookmarkedContentItem(
      ContentItemIdentifiable content,
      TopicPath topicPath,
      String parentTitle,
      Bookmark bookmark) {
    // Fields are checked in parameter order, and the first null throws a NullPointerException
    // naming that field before any later field is assigned.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (parentTitle == null) {
      throw new NullPointerException("Null parentTitle");
    }
    this.parentTitle = parentTitle;
    if (bookmark == null) {
      throw new NullPointerException("Null bookmark");
    }
    this.bookmark = bookmark;
  }

  @Override
  public ContentItemIdentifiable content() {
    return content;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String parentTitle() {
    return parentTitle;
  }

  @Override
  public Bookmark bookmark() {
    return bookmark;
  }

  @Override
  public String toString() {
    // Builds a string of the form BookmarkedContentItem{content=…, topicPath=…, parentTitle=…,
    // bookmark=…} from each field's toString.
    return "BookmarkedContentItem{"
        + "content=" + content
        + ", topicPath=" + topicPath
        + ", parentTitle=" + parentTitle
        + ", bookmark=" + bookmark
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any BookmarkedContentItem whose four accessors equal this object's fields.
    // parentTitle is compared by String.equals, so titles with the same characters match.
    if (o instanceof BookmarkedContentItem) {
      BookmarkedContentItem that = (BookmarkedContentItem) o;
      return (this.content.equals(that.content()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.parentTitle.equals(that.parentTitle()))
           && (this.bookmark.equals(that.bookmark()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the four field hashes, in the same order as equals, by multiplying by 1000003 and
    // XORing each one in. Swapping two field values generally changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.parentTitle.hashCode();
    h *= 1000003;
    h ^= this.bookmark.hashCode();
    return h;
  }

}
