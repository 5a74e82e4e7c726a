/*
 * Immutable pair of a content item and its preview data, the value type declared inside
 * ContentDownloadEventCache. Both fields must be non-null. Equality, hashing and toString work on
 * the two fields by value.
 */
package org.alrilix.core.bookmarks;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

final class AutoValue_ContentDownloadEventCache_CachedContent extends ContentDownloadEventCache.CachedContent {

  private final ContentItemIdentifiable contentItem;

  private final ContentItemPreviewData previewData;

  AutoValue_ContentDownloadEventCache_CachedContent(
      ContentItemIdentifiable contentItem,
      ContentItemPreviewData previewData) {
    // Null arguments fail immediately with a message naming the field, so the accessors never
    // return null.
    if (contentItem == null) {
      throw new NullPointerException("Null contentItem");
    }
    this.contentItem = contentItem;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
  }

  @Override
  ContentItemIdentifiable contentItem() {
    return contentItem;
  }

  @Override
  ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public String toString() {
    return "CachedContent{"
         + "contentItem=" + contentItem + ", "
         + "previewData=" + previewData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CachedContent implementation and compares through its accessors.
    if (o instanceof ContentDownloadEventCache.CachedContent) {
      ContentDownloadEventCache.CachedContent that = (ContentDownloadEventCache.CachedContent) o;
      return (this.contentItem.equals(that.contentItem()))
           && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003, then XOR, per field; swapping the fields would change the hash.
    int h = 1;
    h *= 1000003;
    h ^= contentItem.hashCode();
    h *= 1000003;
    h ^= previewData.hashCode();
    return h;
  }

}
