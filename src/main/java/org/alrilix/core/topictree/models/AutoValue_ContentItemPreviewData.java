/*
 * Immutable value that holds a content item id, its topic path and the parent topic's title, and
 * rejects nulls for all three. Equality and hashing use all three fields, so two previews are
 * equal only when the id, the path and the title all match. The constructor is package-private and
 * is called from ContentItemPreviewData.create, which checks the path before building the value.
 */
package org.alrilix.core.topictree.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_ContentItemPreviewData extends ContentItemPreviewData {

  private final ContentItemIdentifier contentItemId;
  private final TopicPath topicPath;
  private final String parentTopicTitle;

  AutoValue_ContentItemPreviewData(
      ContentItemIdentifier contentItemId,
      TopicPath topicPath,
      String parentTopicTitle) {
    // A null argument throws before construction finishes, so the accessors below never return
    // null.
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (parentTopicTitle == null) {
      throw new NullPointerException("Null parentTopicTitle");
    }
    this.parentTopicTitle = parentTopicTitle;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public String parentTopicTitle() {
    return parentTopicTitle;
  }

  @Override
  public String toString() {
    // The text lists fields in declaration order, such as
    // ContentItemPreviewData{contentItemId=..., topicPath=..., parentTopicTitle=...}.
    return "ContentItemPreviewData{"
        + "contentItemId=" + contentItemId + ", "
        + "topicPath=" + topicPath + ", "
        + "parentTopicTitle=" + parentTopicTitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ContentItemPreviewData can match, not only this class, because the other side's values
    // are read through its accessors.
    if (o instanceof ContentItemPreviewData) {
      ContentItemPreviewData that = (ContentItemPreviewData) o;
      return (this.contentItemId.equals(that.contentItemId()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.parentTopicTitle.equals(that.parentTopicTitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash XORs each field's hash into a running value and multiplies by 1000003 between
    // fields, with int overflow wrapping silently, so field order changes the result.
    int h = 1000003;
    h ^= this.contentItemId.hashCode();
    h *= 1000003;
    h ^= this.topicPath.hashCode();
    h *= 1000003;
    h ^= this.parentTopicTitle.hashCode();
    return h;
  }

}
