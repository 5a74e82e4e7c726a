/*
 * Immutable value returned by BookmarkViewData.create. It holds a list position, the bookmarked
 * content, its progress level and the row's multi-select state. The three object fields must be
 * non-null, and equality, hashing and toString cover all four fields. So two rows with the same
 * content but a different position or selection state are unequal.
 */
package org.alrilix.android.ui.yourlist;

import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.progress.models.UserProgressLevel;

final class AutoValue_BookmarkViewData extends BookmarkViewData {

  private final int position;
  private final BookmarkedContent bookmarkedContent;
  private final UserProgressLevel progressLevel;
  private final MultiSelectState multiSelectState;

  AutoValue_BookmarkViewData(
      int position,
      BookmarkedContent bookmarkedContent,
      UserProgressLevel progressLevel,
      MultiSelectState multiSelectState) {
    // The position is a primitive and is not checked, so any int, negatives included, is stored as
    // given.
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
  public BookmarkedContent bookmarkedContent() {
    return bookmarkedContent;
  }

  @Override
  public UserProgressLevel progressLevel() {
    return progressLevel;
  }

  @Override
  public MultiSelectState multiSelectState() {
    return multiSelectState;
  }

  @Override
  public String toString() {
    return "BookmarkViewData{"
        + "position=" + position + ", "
        + "bookmarkedContent=" + bookmarkedContent + ", "
        + "progressLevel=" + progressLevel + ", "
        + "multiSelectState=" + multiSelectState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any BookmarkViewData through its accessors, so an instance of another
    // subclass holding equal values counts as equal.
    if (o instanceof BookmarkViewData) {
      BookmarkViewData that = (BookmarkViewData) o;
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
    // The int position is XORed in as is, with no hashCode call; for example, positions 0 and 1
    // change only the lowest bit at that step.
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
