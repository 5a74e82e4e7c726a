/*
 * Holds a list of videos together with a map of preview data keyed by content item identifier, and
 * implements the accessors of ExerciseViewController.VideosWithPreviews. Construction rejects null
 * for either value, and equality and hashing are based on exactly these two values.
 */
package org.alrilix.android.ui.exercises;

import java.util.List;
import java.util.Map;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;

final class AutoValue_ExerciseViewController_VideosWithPreviews extends ExerciseViewController.VideosWithPreviews {

  private final List<Video> videos;
  private final Map<ContentItemIdentifier, ContentItemPreviewData> previewData;

  AutoValue_ExerciseViewController_VideosWithPreviews(
      List<Video> videos,
      Map<ContentItemIdentifier, ContentItemPreviewData> previewData) {
    // Rejecting null here lets equals, hashCode and toString use both fields without null checks.
    if (videos == null) {
      throw new NullPointerException("Null videos");
    }
    this.videos = videos;
    if (previewData == null) {
      throw new NullPointerException("Null previewData");
    }
    this.previewData = previewData;
  }

  @Override
  List<Video> videos() {
    return videos;
  }

  @Override
  Map<ContentItemIdentifier, ContentItemPreviewData> previewData() {
    return previewData;
  }

  @Override
  public String toString() {
    return "VideosWithPreviews{"
        + "videos=" + videos + ", "
        + "previewData=" + previewData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any VideosWithPreviews implementation can compare equal, because the other side is read
    // through its accessors rather than its fields.
    if (o instanceof ExerciseViewController.VideosWithPreviews) {
      ExerciseViewController.VideosWithPreviews that = (ExerciseViewController.VideosWithPreviews) o;
      return (this.videos.equals(that.videos()))
           && (this.previewData.equals(that.previewData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The two field hashes are mixed with the multiplier 1000003 in declaration order, matching
    // the two values equals compares.
    int h = 1;
    h *= 1000003;
    h ^= this.videos.hashCode();
    h *= 1000003;
    h ^= this.previewData.hashCode();
    return h;
  }

}
