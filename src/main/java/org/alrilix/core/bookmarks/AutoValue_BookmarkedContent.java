/*
 * Immutable value holding a content item, its preview data and its bookmark, all three required to
 * be non-null. Equality and hashing compare the three fields by value against any
 * BookmarkedContent, read through its accessors, and toString lists them by name.
 */
package org.alrilix.core.bookmarks;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

final class AutoValue_BookmarkedContent extends BookmarkedContent {

  private final ContentItemIdentifiable content;

  private final ContentItemPreviewData previewData;

  private final Bookmark bookmark;

  AutoValue_BookmarkedContent(
      ContentItemIdentifiable content,
      ContentItemPreviewData previewData,
      Bookmark bookmark) {
    // Each null argument fails at once with a message naming it, so the accessors never return
    // null.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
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
  public ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public Bookmark bookmark() {
    return bookmark;
  }

  @Override
  public String toString() {
    return "BookmarkedContent{"
         + "content=" + content + ", "
         + "previewData=" + previewData + ", "
         + "bookmark=" + bookmark
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches on the abstract type, so any BookmarkedContent subclass with equal fields compares
    // equal.
    if (o instanceof BookmarkedContent) {
      BookmarkedContent that = (BookmarkedContent) o;
      return (this.content.equals(that.content()))
           && (this.previewData.equals(that.previewData()))
           && (this.bookmark.equals(that.bookmark()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Per field, multiplies by the prime 1000003 and then XORs in the field's hash, so field order
    // matters; int overflow simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= content.hashCode();
    h *= 1000003;
    h ^= previewData.hashCode();
    h *= 1000003;
    h ^= bookmark.hashCode();
    return h;
  }

}
