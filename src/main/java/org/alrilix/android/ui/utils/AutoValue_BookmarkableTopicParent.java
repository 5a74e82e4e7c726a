/*
 * Immutable value that pairs a TopicParent with a BookmarkingHelper. The constructor rejects null
 * for either one, and equality, hashing and toString all cover both fields.
 */
package org.alrilix.android.ui.utils;

import org.alrilix.core.topictree.models.TopicParent;

final class AutoValue_BookmarkableTopicParent extends BookmarkableTopicParent {

  private final TopicParent topicParent;
  private final BookmarkingHelper bookmarkingHelper;

  AutoValue_BookmarkableTopicParent(
      TopicParent topicParent,
      BookmarkingHelper bookmarkingHelper) {
    // The checks run in field order, so when both arguments are null the exception names
    // topicParent.
    if (topicParent == null) {
      throw new NullPointerException("Null topicParent");
    }
    this.topicParent = topicParent;
    if (bookmarkingHelper == null) {
      throw new NullPointerException("Null bookmarkingHelper");
    }
    this.bookmarkingHelper = bookmarkingHelper;
  }

  @Override
  public TopicParent topicParent() {
    return topicParent;
  }

  @Override
  public BookmarkingHelper bookmarkingHelper() {
    return bookmarkingHelper;
  }

  @Override
  public String toString() {
    return "BookmarkableTopicParent{"
        + "topicParent=" + topicParent + ", "
        + "bookmarkingHelper=" + bookmarkingHelper
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any BookmarkableTopicParent and reads it through its accessors, so another subclass
    // holding equal fields compares equal.
    if (o instanceof BookmarkableTopicParent) {
      BookmarkableTopicParent that = (BookmarkableTopicParent) o;
      return (this.topicParent.equals(that.topicParent()))
           && (this.bookmarkingHelper.equals(that.bookmarkingHelper()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes h = ((1 * 1000003) ^ topicParent.hashCode()) * 1000003 ^
    // bookmarkingHelper.hashCode(), so the order of the fields affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.topicParent.hashCode();
    h *= 1000003;
    h ^= this.bookmarkingHelper.hashCode();
    return h;
  }

}
