/*
 * Immutable value holding the bookmarked content items and the bookmarked topics. Both lists must
 * be non-null, and equality and hashing compare the lists' contents.
 */
package org.alrilix.core.bookmarks;

import java.util.List;

final class AutoValue_AllBookmarkedContent extends AllBookmarkedContent {

  private final List<BookmarkedContentItem> bookmarkedContentItems;
  private final List<BookmarkedTopic> bookmarkedTopics;

  AutoValue_AllBookmarkedContent(
      List<BookmarkedContentItem> bookmarkedContentItems,
      List<BookmarkedTopic> bookmarkedTopics) {
    // The constructor keeps the references it is given, so later changes the caller makes to these
    // lists show through the accessors, equals and hashCode.
    if (bookmarkedContentItems == null) {
      throw new NullPointerException("Null bookmarkedContentItems");
    }
    this.bookmarkedContentItems = bookmarkedContentItems;
    if (bookmarkedTopics == null) {
      throw new NullPointerException("Null bookmarkedTopics");
    }
    this.bookmarkedTopics = bookmarkedTopics;
  }

  @Override
  public List<BookmarkedContentItem> bookmarkedContentItems() {
    return bookmarkedContentItems;
  }

  @Override
  public List<BookmarkedTopic> bookmarkedTopics() {
    return bookmarkedTopics;
  }

  @Override
  public String toString() {
    return "AllBookmarkedContent{"
        + "bookmarkedContentItems=" + bookmarkedContentItems
        + ", bookmarkedTopics=" + bookmarkedTopics
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The instanceof test accepts any AllBookmarkedContent and reads the other side through its
    // accessors, not its fields.
    if (o instanceof AllBookmarkedContent) {
      AllBookmarkedContent that = (AllBookmarkedContent) o;
      return (this.bookmarkedContentItems.equals(that.bookmarkedContentItems()))
           && (this.bookmarkedTopics.equals(that.bookmarkedTopics()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003 and XORs in each field's hash, in the same field order
    // that equals uses. Any two instances that are equal therefore produce equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarkedContentItems.hashCode();
    h *= 1000003;
    h ^= this.bookmarkedTopics.hashCode();
    return h;
  }

}
