/*
 * Immutable holder for a deep link's content item kind, item slug and parent topic slugs,
 * implementing DeepLinkActivity.ContentItemAndParentTopicSlugs. The constructor rejects nulls, so
 * equals and hashCode can use every field without checks.
 */
package org.alrilix.android.ui;

import java.util.List;

import org.alrilix.core.topictree.identifiers.ContentItemKind;

final class AutoValue_DeepLinkActivity_ContentItemAndParentTopicSlugs extends DeepLinkActivity.ContentItemAndParentTopicSlugs {

  private final ContentItemKind itemKind;

  private final String contentItemSlug;

  /**
   * The list is kept by reference, so any later change a caller makes to it shows through the
   * accessor and alters equals and hashCode.
   */
  private final List<String> parentTopicSlugs;

  AutoValue_DeepLinkActivity_ContentItemAndParentTopicSlugs(
      ContentItemKind itemKind,
      String contentItemSlug,
      List<String> parentTopicSlugs) {
    if (itemKind == null) {
      throw new NullPointerException("Null itemKind");
    }
    this.itemKind = itemKind;
    if (contentItemSlug == null) {
      throw new NullPointerException("Null contentItemSlug");
    }
    this.contentItemSlug = contentItemSlug;
    if (parentTopicSlugs == null) {
      throw new NullPointerException("Null parentTopicSlugs");
    }
    this.parentTopicSlugs = parentTopicSlugs;
  }

  @Override
  ContentItemKind itemKind() {
    return itemKind;
  }

  @Override
  String contentItemSlug() {
    return contentItemSlug;
  }

  @Override
  List<String> parentTopicSlugs() {
    return parentTopicSlugs;
  }

  @Override
  public String toString() {
    return "ContentItemAndParentTopicSlugs{"
        + "itemKind=" + itemKind + ", "
        + "contentItemSlug=" + contentItemSlug + ", "
        + "parentTopicSlugs=" + parentTopicSlugs
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any implementation of the abstract type is accepted, not only this class, and its fields are
    // compared through its accessors.
    if (o instanceof DeepLinkActivity.ContentItemAndParentTopicSlugs) {
      DeepLinkActivity.ContentItemAndParentTopicSlugs that = (DeepLinkActivity.ContentItemAndParentTopicSlugs) o;
      return (this.itemKind.equals(that.itemKind()))
           && (this.contentItemSlug.equals(that.contentItemSlug()))
           && (this.parentTopicSlugs.equals(that.parentTopicSlugs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each step multiplies by 1000003 and XORs in the next field's hash, and int
    // overflow wraps silently. Field order therefore matters, and equal objects get equal hashes
    // because the same fields feed both methods.
    int h = 1;
    h *= 1000003;
    h ^= itemKind.hashCode();
    h *= 1000003;
    h ^= contentItemSlug.hashCode();
    h *= 1000003;
    h ^= parentTopicSlugs.hashCode();
    return h;
  }

}
