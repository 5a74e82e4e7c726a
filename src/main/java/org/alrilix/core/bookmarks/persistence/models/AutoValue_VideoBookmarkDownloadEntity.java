/*
 * Immutable value holder returned by VideoBookmarkDownloadEntity.create, storing the identifier,
 * the video and transcript statuses, and their two sizes. The constructor throws
 * NullPointerException for a null identifier or status, but the sizes are primitives and are
 * accepted without any range check. equals accepts any VideoBookmarkDownloadEntity and compares
 * through its accessors. hashCode mixes the same five fields in the same order.
 */
package org.alrilix.core.bookmarks.persistence.models;

import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

final class AutoValue_VideoBookmarkDownloadEntity extends VideoBookmarkDownloadEntity {

  private final ContentItemIdentifier contentItemIdentifier;
  private final FileDownload.Status videoStatus;
  private final long videoSize;
  private final FileDownload.Status transcriptStatus;
  private final long transcriptSize;

  AutoValue_VideoBookmarkDownloadEntity(
      ContentItemIdentifier contentItemIdentifier,
      FileDownload.Status videoStatus,
      long videoSize,
      FileDownload.Status transcriptStatus,
      long transcriptSize) {
    if (contentItemIdentifier == null) {
      throw new NullPointerException("Null contentItemIdentifier");
    }
    this.contentItemIdentifier = contentItemIdentifier;
    if (videoStatus == null) {
      throw new NullPointerException("Null videoStatus");
    }
    this.videoStatus = videoStatus;
    // Sizes are stored unchecked, so zero and negative values are accepted; addVideoDownloadEntity
    // stores 0 for both.
    this.videoSize = videoSize;
    if (transcriptStatus == null) {
      throw new NullPointerException("Null transcriptStatus");
    }
    this.transcriptStatus = transcriptStatus;
    this.transcriptSize = transcriptSize;
  }

  @Override
  public ContentItemIdentifier contentItemIdentifier() {
    return contentItemIdentifier;
  }

  @Override
  public FileDownload.Status videoStatus() {
    return videoStatus;
  }

  @Override
  public long videoSize() {
    return videoSize;
  }

  @Override
  public FileDownload.Status transcriptStatus() {
    return transcriptStatus;
  }

  @Override
  public long transcriptSize() {
    return transcriptSize;
  }

  @Override
  public String toString() {
    return "VideoBookmarkDownloadEntity{"
        + "contentItemIdentifier=" + contentItemIdentifier + ", "
        + "videoStatus=" + videoStatus + ", "
        + "videoSize=" + videoSize + ", "
        + "transcriptStatus=" + transcriptStatus + ", "
        + "transcriptSize=" + transcriptSize + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VideoBookmarkDownloadEntity) {
      VideoBookmarkDownloadEntity that = (VideoBookmarkDownloadEntity) o;
      // Statuses are compared with equals and sizes with ==, matching how hashCode treats each
      // field.
      return (this.contentItemIdentifier.equals(that.contentItemIdentifier()))
           && (this.videoStatus.equals(that.videoStatus()))
           && (this.videoSize == that.videoSize())
           && (this.transcriptStatus.equals(that.transcriptStatus()))
           && (this.transcriptSize == that.transcriptSize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= contentItemIdentifier.hashCode();
    h *= 1000003;
    h ^= videoStatus.hashCode();
    h *= 1000003;
    // Folds the long into the int hash: the upper 32 bits are XOR-ed onto the lower 32, and the
    // compound assignment keeps only the low 32 bits. For example, a size of 4294967301 (2^32 + 5)
    // contributes 1 ^ 5 = 4.
    h ^= (videoSize >>> 32) ^ videoSize;
    h *= 1000003;
    h ^= transcriptStatus.hashCode();
    h *= 1000003;
    h ^= (transcriptSize >>> 32) ^ transcriptSize;
    return h;
  }

}
