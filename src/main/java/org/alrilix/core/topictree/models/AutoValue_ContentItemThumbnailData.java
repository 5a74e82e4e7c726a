/*
 * Immutable value class behind ContentItemThumbnailData: its constructor rejects null in any of
 * its four fields, each accessor returns the stored value, and equals, hashCode and toString all
 * use the four fields.
 */
package org.alrilix.core.topictree.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_ContentItemThumbnailData extends ContentItemThumbnailData {

  private final ContentItemIdentifier contentItemId;
  private final Domain domain;
  private final String parentTopicTitle;
  private final String parentTopicSlug;

  AutoValue_ContentItemThumbnailData(
      ContentItemIdentifier contentItemId,
      Domain domain,
      String parentTopicTitle,
      String parentTopicSlug) {
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (domain == null) {
      throw new NullPointerException("Null domain");
    }
    this.domain = domain;
    if (parentTopicTitle == null) {
      throw new NullPointerException("Null parentTopicTitle");
    }
    this.parentTopicTitle = parentTopicTitle;
    if (parentTopicSlug == null) {
      throw new NullPointerException("Null parentTopicSlug");
    }
    this.parentTopicSlug = parentTopicSlug;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public Domain domain() {
    return domain;
  }

  @Override
  public String parentTopicTitle() {
    return parentTopicTitle;
  }

  @Override
  public String parentTopicSlug() {
    return parentTopicSlug;
  }

  @Override
  public String toString() {
    return "ContentItemThumbnailData{"
         + "contentItemId=" + contentItemId + ", "
         + "domain=" + domain + ", "
         + "parentTopicTitle=" + parentTopicTitle + ", "
         + "parentTopicSlug=" + parentTopicSlug
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // It accepts any ContentItemThumbnailData and reads the other object through its accessors, so
    // equality does not depend on the concrete class.
    if (o instanceof ContentItemThumbnailData) {
      ContentItemThumbnailData that = (ContentItemThumbnailData) o;
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.domain.equals(that.domain()))
           && (this.parentTopicTitle.equals(that.parentTopicTitle()))
           && (this.parentTopicSlug.equals(that.parentTopicSlug()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, with int overflow
    // wrapping. For example, if contentItemId hashes to 3, the first step gives h = 1000003 ^ 3 =
    // 1000000.
    int h = 1;
    h *= 1000003;
    h ^= contentItemId.hashCode();
    h *= 1000003;
    h ^= domain.hashCode();
    h *= 1000003;
    h ^= parentTopicTitle.hashCode();
    h *= 1000003;
    h ^= parentTopicSlug.hashCode();
    return h;
  }

}
