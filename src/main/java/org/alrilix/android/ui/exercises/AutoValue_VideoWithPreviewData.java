/*
 * Immutable pair of a Video and its ContentItemPreviewData. Both must be non-null, or the
 * constructor throws a NullPointerException naming the missing one. The accessors are
 * package-private, so only code in this package can read the pair back, while equals, hashCode and
 * toString are public and cover both fields.
 */
package org.alrilix.android.ui.exercises;

import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;

final class AutoValue_VideoWithPreviewData extends VideoWithPreviewData {

  private final Video video;
  private final ContentItemPreviewData previewData;

  AutoValue_VideoWithPreviewData(
      Video video,
      ContentItemPreviewData previewData) {
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
  }

  /**
   * Package-private like the abstract method it implements, so callers outside the package cannot
   * reach the video.
   */
  @Override
  Video video() {
    return video;
  }

  @Override
  ContentItemPreviewData previewData() {
    return previewData;
  }

  @Override
  public String toString() {
    return "VideoWithPreviewData{"
        + "video=" + video + ", "
        + "previewData=" + previewData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any VideoWithPreviewData, reading its values through its accessors, not only this
    // class.
    if (o instanceof VideoWithPreviewData) {
      VideoWithPreviewData that = (VideoWithPreviewData) o;
      return (this.video.equals(that.video()))
          && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= video.hashCode();
    h *= 1000003;
    h ^= previewData.hashCode();
    return h;
  }

}
