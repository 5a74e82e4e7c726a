/*
 * Immutable key that names a downloadable resource by its type and content item identifier.
 * Equality and hashing cover both fields, which suits its use as the map key in InitialState.
 */
package org.alrilix.core.net.downloadmanager;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_KhanDownloadableResource_Key extends KhanDownloadableResource.Key {

  private final KhanDownloadableResource.Type type;
  private final ContentItemIdentifier contentItemIdentifier;

  AutoValue_KhanDownloadableResource_Key(
      KhanDownloadableResource.Type type,
      ContentItemIdentifier contentItemIdentifier) {
    // Both parts are required, and a null in either throws NullPointerException naming that field,
    // type first.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (contentItemIdentifier == null) {
      throw new NullPointerException("Null contentItemIdentifier");
    }
    this.contentItemIdentifier = contentItemIdentifier;
  }

  @Override
  public KhanDownloadableResource.Type type() {
    return type;
  }

  @Override
  public ContentItemIdentifier contentItemIdentifier() {
    return contentItemIdentifier;
  }

  @Override
  public String toString() {
    return "Key{"
        + "type=" + type + ", "
        + "contentItemIdentifier=" + contentItemIdentifier
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Key qualifies, and both the type and the identifier must be equal.
    if (o instanceof KhanDownloadableResource.Key) {
      KhanDownloadableResource.Key that = (KhanDownloadableResource.Key) o;
      return (this.type.equals(that.type()))
           && (this.contentItemIdentifier.equals(that.contentItemIdentifier()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1, then for each field multiplies by 1000003 and XORs in that field's
    // hash, type first and identifier second.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= contentItemIdentifier.hashCode();
    return h$;
  }

}
