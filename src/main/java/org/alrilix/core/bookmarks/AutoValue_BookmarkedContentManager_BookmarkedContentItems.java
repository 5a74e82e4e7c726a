/*
 * Immutable holder of a bookmark list, a content-item map keyed by ContentItemIdentifier, and a
 * parent-topic map keyed by TopicIdentifier. All three are required. Equality and hashing use the
 * lists' and maps' own equals and hashCode.
 */
package org.alrilix.core.bookmarks;

import java.util.List;
import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;

final class AutoValue_BookmarkedContentManager_BookmarkedContentItems
    extends BookmarkedContentManager.BookmarkedContentItems {

  private final List<Bookmark> bookmarks;
  /**
   * The wildcard value type lets a map of any ContentItemIdentifiable subtype be stored without
   * copying. Readers get values only as ContentItemIdentifiable.
   */
  private final Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems;
  private final Map<TopicIdentifier, Topic> parentTopics;

  AutoValue_BookmarkedContentManager_BookmarkedContentItems(
      List<Bookmark> bookmarks,
      Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems,
      Map<TopicIdentifier, Topic> parentTopics) {
    if (bookmarks == null) {
      throw new NullPointerException("Null bookmarks");
    }
    this.bookmarks = bookmarks;
    if (contentItems == null) {
      throw new NullPointerException("Null contentItems");
    }
    this.contentItems = contentItems;
    if (parentTopics == null) {
      throw new NullPointerException("Null parentTopics");
    }
    this.parentTopics = parentTopics;
  }

  /**
   * The accessors are package-private, matching their abstract declarations, so only code in this
   * package can read the parts.
   */
  @Override
  List<Bookmark> bookmarks() {
    return bookmarks;
  }

  @Override
  Map<ContentItemIdentifier, ? extends ContentItemIdentifiable> contentItems() {
    return contentItems;
  }

  @Override
  Map<TopicIdentifier, Topic> parentTopics() {
    return parentTopics;
  }

  @Override
  public String toString() {
    return "BookmarkedContentItems{"
        + "bookmarks=" + bookmarks
        + ", contentItems=" + contentItems
        + ", parentTopics=" + parentTopics
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal when the other object is any BookmarkedContentItems whose list and both maps are
    // equal. For maps this means the same key-value pairs in any order, while the lists must match
    // in order.
    if (o instanceof BookmarkedContentManager.BookmarkedContentItems) {
      BookmarkedContentManager.BookmarkedContentItems that = (BookmarkedContentManager.BookmarkedContentItems) o;
      return (this.bookmarks.equals(that.bookmarks()))
           && (this.contentItems.equals(that.contentItems()))
           && (this.parentTopics.equals(that.parentTopics()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each part's hash, in the same order that equals checks
    // them. Two instances with equal parts therefore always hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarks.hashCode();
    h *= 1000003;
    h ^= this.contentItems.hashCode();
    h *= 1000003;
    h ^= this.parentTopics.hashCode();
    return h;
  }

}
