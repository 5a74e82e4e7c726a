/*
 * Video implementation that stores a content id, a set of download formats, two long values for
 * duration and download size in bytes, a translated title and a translated YouTube id. The object
 * fields must be non-null, while the two longs accept any value, including zero or negatives. Its
 * equals, hashCode and toString cover all six values.
 */
package org.alrilix.core.topictree.models;

import java.util.Set;

final class AutoValue_Video extends Video {

  private final String contentId;
  private final Set<DownloadFormat> availableDownloadFormats;
  private final long duration;
  private final long downloadSizeBytes;
  private final String translatedTitle;
  private final String translatedYoutubeId;

  AutoValue_Video(
      String contentId,
      Set<Video.DownloadFormat> availableDownloadFormats,
      long duration,
      long downloadSizeBytes,
      String translatedTitle,
      String translatedYoutubeId) {
    if (contentId == null) {
      throw new NullPointerException("Null contentId");
    }
    this.contentId = contentId;
    // Only the set reference is null-checked; an empty set is accepted and kept as given.
    if (availableDownloadFormats == null) {
      throw new NullPointerException("Null availableDownloadFormats");
    }
    this.availableDownloadFormats = availableDownloadFormats;
    this.duration = duration;
    this.downloadSizeBytes = downloadSizeBytes;
    if (translatedTitle == null) {
      throw new NullPointerException("Null translatedTitle");
    }
    this.translatedTitle = translatedTitle;
    if (translatedYoutubeId == null) {
      throw new NullPointerException("Null translatedYoutubeId");
    }
    this.translatedYoutubeId = translatedYoutubeId;
  }

  @Override
  public String contentId() {
    return contentId;
  }

  @Override
  public Set<Video.DownloadFormat> availableDownloadFormats() {
    return availableDownloadFormats;
  }

  @Override
  public long duration() {
    return duration;
  }

  @Override
  public long downloadSizeBytes() {
    return downloadSizeBytes;
  }

  @Override
  public String translatedTitle() {
    return translatedTitle;
  }

  @Override
  public String translatedYoutubeId() {
    return translatedYoutubeId;
  }

  @Override
  public String toString() {
    return "Video{"
        + "contentId=" + contentId + ", "
        + "availableDownloadFormats=" + availableDownloadFormats + ", "
        + "duration=" + duration + ", "
        + "downloadSizeBytes=" + downloadSizeBytes + ", "
        + "translatedTitle=" + translatedTitle + ", "
        + "translatedYoutubeId=" + translatedYoutubeId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Video) {
      Video that = (Video) o;
      // Set equality ignores iteration order, so the same formats held in another order or another
      // Set implementation still match. The two longs are compared with ==.
      return (this.contentId.equals(that.contentId()))
           && (this.availableDownloadFormats.equals(that.availableDownloadFormats()))
           && (this.duration == that.duration())
           && (this.downloadSizeBytes == that.downloadSizeBytes())
           && (this.translatedTitle.equals(that.translatedTitle()))
           && (this.translatedYoutubeId.equals(that.translatedYoutubeId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.contentId.hashCode();
    h *= 1000003;
    h ^= this.availableDownloadFormats.hashCode();
    h *= 1000003;
    // Folds the long into 32 bits the way Long.hashCode does: XOR the high half into the low half,
    // and the compound ^= narrows the result to int. For a duration of 5 the high half is 0, so 5
    // is XORed into h.
    h ^= (this.duration >>> 32) ^ this.duration;
    h *= 1000003;
    // Applies the same fold to the byte size. For 2^32 the fold is 1 ^ 2^32, whose low 32 bits are
    // 1, so 1 is XORed into h.
    h ^= (this.downloadSizeBytes >>> 32) ^ this.downloadSizeBytes;
    h *= 1000003;
    h ^= this.translatedTitle.hashCode();
    h *= 1000003;
    h ^= this.translatedYoutubeId.hashCode();
    return h;
  }

}
