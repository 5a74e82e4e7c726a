/*
 * Holds all bookmarked content together with a map from each bookmarked item to the user's
 * progress level, as one immutable value. Both parts must be non-null at construction. Equality,
 * hashing and the text form are built from exactly these two parts, so two instances made from
 * equal content and equal maps compare equal.
 */
package org.alrilix.android.ui.bookmarks;

import java.util.Map;

import org.alrilix.core.bookmarks.AllBookmarkedContent;
import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.progress.models.UserProgressLevel;

final class AutoValue_BookmarksFragment_AllBookmarkedContentWithProgress extends BookmarksFragment.AllBookmarkedContentWithProgress {

  private final AllBookmarkedContent allBookmarkedContent;
  private final Map<BookmarkedContentItem, UserProgressLevel> progressMap;

  AutoValue_BookmarksFragment_AllBookmarkedContentWithProgress(
      AllBookmarkedContent allBookmarkedContent,
      Map<BookmarkedContentItem, UserProgressLevel> progressMap) {
    // Null checks run in field order, so a null content argument is reported before the map is
    // examined.
    if (allBookmarkedContent == null) {
      throw new NullPointerException("Null allBookmarkedContent");
    }
    this.allBookmarkedContent = allBookmarkedContent;
    if (progressMap == null) {
      throw new NullPointerException("Null progressMap");
    }
    // The map reference is stored as given, so later changes the caller makes to it show through
    // progressMap() and alter equals and hashCode results.
    this.progressMap = progressMap;
  }

  @Override
  AllBookmarkedContent allBookmarkedContent() {
    return allBookmarkedContent;
  }

  @Override
  Map<BookmarkedContentItem, UserProgressLevel> progressMap() {
    return progressMap;
  }

  @Override
  public String toString() {
    return "AllBookmarkedContentWithProgress{"
        + "allBookmarkedContent=" + allBookmarkedContent
        + ", progressMap=" + progressMap
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The comparison goes through the abstract type's accessors, so an instance of any other
    // implementation with equal parts is also equal.
    if (o instanceof BookmarksFragment.AllBookmarkedContentWithProgress) {
      BookmarksFragment.AllBookmarkedContentWithProgress that = (BookmarksFragment.AllBookmarkedContentWithProgress) o;
      return (this.allBookmarkedContent.equals(that.allBookmarkedContent()))
           && (this.progressMap.equals(that.progressMap()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying and then XORing mixes in each field in turn, and int overflow simply wraps; with
    // hash codes a and b the result is ((1 * 1000003) ^ a) * 1000003 ^ b.
    h *= 1000003;
    h ^= this.allBookmarkedContent.hashCode();
    h *= 1000003;
    h ^= this.progressMap.hashCode();
    return h;
  }

}
