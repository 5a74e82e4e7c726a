/*
 * Describes one row for a bookmarked topic, holding its list position, the bookmarked topic and
 * the multi-select state. Unlike the content-item row it carries no progress level. Null object
 * parts are rejected at construction, so equals, hashCode and toString can use them directly.
 */
package org.alrilix.android.ui.bookmarks;

import org.alrilix.core.bookmarks.BookmarkedTopic;

final class AutoValue_TopicBookmarkViewData extends TopicBookmarkViewData {

  private final int position;
  private final BookmarkedTopic bookmarkedContent;
  private final BookmarkViewData.MultiSelectState multiSelectState;

  AutoValue_TopicBookmarkViewData(
      int position,
      BookmarkedTopic bookmarkedContent,
      BookmarkViewData.MultiSelectState multiSelectState) {
    this.position = position;
    // Each null check throws before its field is assigned, so a failed construction never yields a
    // partly filled instance.
    if (bookmarkedContent == null) {
      throw new NullPointerException("Null bookmarkedContent");
    }
    this.bookmarkedContent = bookmarkedContent;
    if (multiSelectState == null) {
      throw new NullPointerException("Null multiSelectState");
    }
    this.multiSelectState = multiSelectState;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public BookmarkedTopic bookmarkedContent() {
    return bookmarkedContent;
  }

  @Override
  public BookmarkViewData.MultiSelectState multiSelectState() {
    return multiSelectState;
  }

  @Override
  public String toString() {
    return "TopicBookmarkViewData{"
        + "position=" + position
        + ", bookmarkedContent=" + bookmarkedContent
        + ", multiSelectState=" + multiSelectState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only TopicBookmarkViewData instances can be equal here, so a content-item row with the same
    // position and state is not.
    if (o instanceof TopicBookmarkViewData) {
      TopicBookmarkViewData that = (TopicBookmarkViewData) o;
      return (this.position == that.position())
           && (this.bookmarkedContent.equals(that.bookmarkedContent()))
           && (this.multiSelectState.equals(that.multiSelectState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // This is the same multiply-and-XOR scheme as the content-item row, applied to three fields
    // instead of four.
    h ^= this.position;
    h *= 1000003;
    h ^= this.bookmarkedContent.hashCode();
    h *= 1000003;
    h ^= this.multiSelectState.hashCode();
    return h;
  }

}
