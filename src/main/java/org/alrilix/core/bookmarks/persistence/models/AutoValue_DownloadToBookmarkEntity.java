/*
 * Immutable value holding one download-to-bookmark link, where the constructor rejects null for
 * either identifier so that the accessors, equals and hashCode can use both fields without checks.
 * Equality accepts any DownloadToBookmarkEntity and compares through its accessors, and hashCode
 * mixes the same two fields, so equal instances hash alike.
 */
package org.alrilix.core.bookmarks.persistence.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;

final class AutoValue_DownloadToBookmarkEntity extends DownloadToBookmarkEntity {

  private final ContentItemIdentifier downloadItemId;
  private final KhanIdentifier bookmarkItemId;

  AutoValue_DownloadToBookmarkEntity(
      ContentItemIdentifier downloadItemId,
      KhanIdentifier bookmarkItemId) {
    // Both checks run before the object is returned, so every instance holds two non-null
    // identifiers; a null download ID is reported first even when the bookmark ID is also null.
    if (downloadItemId == null) {
      throw new NullPointerException("Null downloadItemId");
    }
    this.downloadItemId = downloadItemId;
    if (bookmarkItemId == null) {
      throw new NullPointerException("Null bookmarkItemId");
    }
    this.bookmarkItemId = bookmarkItemId;
  }

  @Override
  public ContentItemIdentifier downloadItemId() {
    return downloadItemId;
  }

  @Override
  public KhanIdentifier bookmarkItemId() {
    return bookmarkItemId;
  }

  @Override
  public String toString() {
    return "DownloadToBookmarkEntity{"
        + "downloadItemId=" + downloadItemId + ", "
        + "bookmarkItemId=" + bookmarkItemId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract type means equality holds against any subclass whose accessors
    // return equal values, not only this class.
    if (o instanceof DownloadToBookmarkEntity) {
      DownloadToBookmarkEntity that = (DownloadToBookmarkEntity) o;
      return (this.downloadItemId.equals(that.downloadItemId()))
           && (this.bookmarkItemId.equals(that.bookmarkItemId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying the running value by 1000003 and XOR-ing its hash, so
    // field order matters: with hashes a and b the result is ((1 * 1000003) ^ a) * 1000003 ^ b,
    // with int overflow wrapping silently.
    int h = 1;
    h *= 1000003;
    h ^= downloadItemId.hashCode();
    h *= 1000003;
    h ^= bookmarkItemId.hashCode();
    return h;
  }

}
