/*
 * Describes one row for a bookmarked content item: its list position, the bookmarked item, the
 * user's progress level on it and the row's multi-select state. The constructor rejects null for
 * every object field, which lets equals and hashCode use them without further checks, and position
 * may hold any int. Equality compares all four parts through the abstract type's accessors.
 */
package org.alrilix.android.ui.bookmarks;

import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.progress.models.UserProgressLevel;

final class AutoValue_ContentItemBookmarkViewData extends ContentItemBookmarkViewData {

  private final int position;
  private final BookmarkedContentItem bookmarkedContent;
  private final UserProgressLevel progressLevel;
  private final BookmarkViewData.MultiSelectState multiSelectState;

  AutoValue_ContentItemBookmarkViewData(
      int position,
      BookmarkedContentItem bookmarkedContent,
      UserProgressLevel progressLevel,
      BookmarkViewData.MultiSelectState multiSelectState) {
    // Position is assigned before the checks and needs none, because it is a primitive.
    this.position = position;
    if (bookmarkedContent == null) {
      throw new NullPointerException("Null bookmarkedContent");
    }
    this.bookmarkedContent = bookmarkedContent;
    if (progressLevel == null) {
      throw new NullPointerException("Null progressLevel");
    }
    this.progressLevel = progressLevel;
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
  public BookmarkedContentItem bookmarkedContent() {
    return bookmarkedContent;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public BookmarkViewData.MultiSelectState multiSelectState() {
    return multiSelectState;
  }

  @Override
  public String toString() {
    return "ContentItemBookmarkViewData{"
        + "position=" + position
        + ", bookmarkedContent=" + bookmarkedContent
        + ", progressLevel=" + progressLevel
        + ", multiSelectState=" + multiSelectState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentItemBookmarkViewData) {
      ContentItemBookmarkViewData that = (ContentItemBookmarkViewData) o;
      // The int is compared with == and the three objects with equals, stopping at the first
      // mismatch.
      return (this.position == that.position())
           && (this.bookmarkedContent.equals(that.bookmarkedContent()))
           && (this.progressLevel.equals(that.progressLevel()))
           && (this.multiSelectState.equals(that.multiSelectState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The position is XORed in as its own hash; for example, position 3 turns 1000003 into
    // 1000000, because 1000003 ^ 3 clears its two low bits.
    h ^= this.position;
    h *= 1000003;
    h ^= this.bookmarkedContent.hashCode();
    h *= 1000003;
    h ^= this.progressLevel.hashCode();
    h *= 1000003;
    h ^= this.multiSelectState.hashCode();
    return h;
  }

}
