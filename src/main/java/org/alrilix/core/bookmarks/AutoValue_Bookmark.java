/*
 * An immutable Bookmark value holding an identifier, a creation date, a topic path, the set of
 * item ids to download and an optional download. Construction rejects null for every field.
 * Equality and hashing cover all five fields, so two bookmarks for the same identifier differ once
 * their downloads differ.
 */
package org.alrilix.core.bookmarks;

import com.google.common.base.Optional;

import java.util.Date;
import java.util.Set;

import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.TopicPath;

final class AutoValue_Bookmark extends Bookmark {

  private final KhanIdentifier identifier;

  private final Date createdDate;

  private final TopicPath topicPath;

  private final Set<ContentItemIdentifier> necessaryDownloadItemIds;

  private final Optional<? extends Download<? extends KhanIdentifier>> download;

  AutoValue_Bookmark(
      KhanIdentifier identifier,
      Date createdDate,
      TopicPath topicPath,
      Set<ContentItemIdentifier> necessaryDownloadItemIds,
      Optional<? extends Download<? extends KhanIdentifier>> download) {
    // Each field is checked in turn, so the first null argument names itself in the exception and
    // no partly built object escapes.
    if (identifier == null) {
      throw new NullPointerException("Null identifier");
    }
    this.identifier = identifier;
    if (createdDate == null) {
      throw new NullPointerException("Null createdDate");
    }
    this.createdDate = createdDate;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (necessaryDownloadItemIds == null) {
      throw new NullPointerException("Null necessaryDownloadItemIds");
    }
    this.necessaryDownloadItemIds = necessaryDownloadItemIds;
    if (download == null) {
      throw new NullPointerException("Null download");
    }
    this.download = download;
  }

  @Override
  public KhanIdentifier identifier() {
    return identifier;
  }

  @Override
  public Date createdDate() {
    return createdDate;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public Set<ContentItemIdentifier> necessaryDownloadItemIds() {
    return necessaryDownloadItemIds;
  }

  @Override
  public Optional<? extends Download<? extends KhanIdentifier>> download() {
    return download;
  }

  @Override
  public String toString() {
    return "Bookmark{"
        + "identifier=" + identifier + ", "
        + "createdDate=" + createdDate + ", "
        + "topicPath=" + topicPath + ", "
        + "necessaryDownloadItemIds=" + necessaryDownloadItemIds + ", "
        + "download=" + download
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Bookmark implementation can be equal to this one, since the other side is read through
    // its accessors rather than its fields.
    if (o instanceof Bookmark) {
      Bookmark that = (Bookmark) o;
      // The download Optional is compared too, so a copy made by withUpdatedDownload with a
      // different download is not equal to the bookmark it came from.
      return (this.identifier.equals(that.identifier()))
           && (this.createdDate.equals(that.createdDate()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.necessaryDownloadItemIds.equals(that.necessaryDownloadItemIds()))
           && (this.download.equals(that.download()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in with xor and then multiplied by 1000003, wrapping on int
    // overflow. The order matters, so swapping the values of two fields generally changes the
    // result.
    int h = 1000003;
    h ^= identifier.hashCode();
    h *= 1000003;
    h ^= createdDate.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= necessaryDownloadItemIds.hashCode();
    h *= 1000003;
    h ^= download.hashCode();
    return h;
  }

}
