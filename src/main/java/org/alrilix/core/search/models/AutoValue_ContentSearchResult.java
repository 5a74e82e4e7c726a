/*
 * Implements ContentSearchResult as a value object pairing a content item with its preview data.
 * Both are required to be non-null, and equality and hashing use both fields.
 */
package org.alrilix.core.search.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.models.ContentItemPreviewData;

// Generated code from AutoValue.
final class AutoValue_ContentSearchResult extends ContentSearchResult {

  private final ContentItemIdentifiable contentItem;
  private final ContentItemPreviewData previewData;

  AutoValue_ContentSearchResult(
      ContentItemIdentifiable contentItem,
      ContentItemPreviewData previewData) {
    // Each field is checked just before it is assigned, so a null in either argument throws before
    // a constructed object can be used.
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
  public ContentItemIdentifiable contentItem() {
    return contentItem;
  }

  @Override
  public ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public String toString() {
    return "ContentSearchResult{"
        + "contentItem=" + contentItem + ", "
        + "previewData=" + previewData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Both values must be equal by their own equals; the check accepts any ContentSearchResult,
    // not just this class.
    if (o instanceof ContentSearchResult) {
      ContentSearchResult that = (ContentSearchResult) o;
      return (this.contentItem.equals(that.contentItem()))
           && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other value classes: start at 1000003, XOR in the first hash, multiply by
    // 1000003, then XOR in the second.
    int h = 1000003;
    h ^= this.contentItem.hashCode();
    h *= 1000003;
    h ^= this.previewData.hashCode();
    return h;
  }

}
