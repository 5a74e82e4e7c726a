/*
 * Implements ContentApiSearchResult as a value object over one non-null content item identifier,
 * with equals, hashCode and toString all based on that identifier.
 */
package org.alrilix.core.search.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

// Generated code from AutoValue.
final class AutoValue_ContentApiSearchResult extends ContentApiSearchResult {

  private final ContentItemIdentifier contentItemId;

  AutoValue_ContentApiSearchResult(
      ContentItemIdentifier contentItemId) {
    // Rejecting null here lets equals and hashCode call methods on the field with no checks.
    if (contentItemId == null) {
      throw new NullPointerException("Null contentItemId");
    }
    this.contentItemId = contentItemId;
  }

  @Override
  public ContentItemIdentifier contentItemId() {
    return contentItemId;
  }

  @Override
  public String toString() {
    return "ContentApiSearchResult{"
        + "contentItemId=" + contentItemId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ContentApiSearchResult and reads the other side through its accessor, so other
    // implementations with the same identifier compare equal.
    if (o instanceof ContentApiSearchResult) {
      ContentApiSearchResult that = (ContentApiSearchResult) o;
      return (this.contentItemId.equals(that.contentItemId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1000003 and XORs in the identifier's hash, which is the whole result for a
    // single field.
    int h = 1000003;
    h ^= this.contentItemId.hashCode();
    return h;
  }

}
