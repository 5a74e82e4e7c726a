/*
 * Immutable pair of a bookmarked content item and the user's progress level for it, serving as the
 * value type behind YourListFragment.BookmarkedContentWithProgress. Both parts must be non-null.
 * equals and hashCode combine the two parts in order, so pairs built from equal parts compare
 * equal and hash alike.
 */
package org.alrilix.android.ui.yourlist;

import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.progress.models.UserProgressLevel;

final class AutoValue_YourListFragment_BookmarkedContentWithProgress
    extends YourListFragment.BookmarkedContentWithProgress {

  private final BookmarkedContent bookmarkedContent;
  private final UserProgressLevel userProgressLevel;

  AutoValue_YourListFragment_BookmarkedContentWithProgress(
      BookmarkedContent bookmarkedContent,
      UserProgressLevel userProgressLevel) {
    // The content is checked before the progress level, so when both are null the message names
    // bookmarkedContent.
    if (bookmarkedContent == null) {
      throw new NullPointerException("Null bookmarkedContent");
    }
    this.bookmarkedContent = bookmarkedContent;
    if (userProgressLevel == null) {
      throw new NullPointerException("Null userProgressLevel");
    }
    this.userProgressLevel = userProgressLevel;
  }

  @Override
  BookmarkedContent bookmarkedContent() {
    return bookmarkedContent;
  }

  @Override
  UserProgressLevel userProgressLevel() {
    return userProgressLevel;
  }

  @Override
  public String toString() {
    return "BookmarkedContentWithProgress{"
        + "bookmarkedContent=" + bookmarkedContent + ", "
        + "userProgressLevel=" + userProgressLevel
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any BookmarkedContentWithProgress is compared through its accessors, not only instances of
    // this class.
    if (o instanceof YourListFragment.BookmarkedContentWithProgress) {
      YourListFragment.BookmarkedContentWithProgress that = (YourListFragment.BookmarkedContentWithProgress) o;
      return (this.bookmarkedContent.equals(that.bookmarkedContent()))
           && (this.userProgressLevel.equals(that.userProgressLevel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR makes the result depend on field order: swapping equal-hash parts aside,
    // content and progress are not interchangeable. Overflow wraps harmlessly.
    int h = 1;
    h *= 1000003;
    h ^= this.bookmarkedContent.hashCode();
    h *= 1000003;
    h ^= this.userProgressLevel.hashCode();
    return h;
  }

}
