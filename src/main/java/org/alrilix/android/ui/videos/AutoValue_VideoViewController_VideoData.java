/*
 * Immutable value pairing a video with its topic path, an optional tutorial and a pair of optional
 * URIs. The constructor refuses null for all four fields; equals compares field by field against
 * any VideoData through its accessors, and hashCode mixes the fields in the same order so equal
 * values hash alike.
 */
package org.alrilix.android.ui.videos;

import android.util.Pair;

import com.google.common.base.Optional;

import java.net.URI;

import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;

final class AutoValue_VideoViewController_VideoData extends VideoViewController.VideoData {

  private final Video video;
  private final TopicPath topicPath;
  private final Optional<Tutorial> tutorialOptional;
  /**
   * Both halves are Optional, so either may be absent while the pair itself is never null.
   */
  private final Pair<Optional<URI>, Optional<URI>> videoUris;

  AutoValue_VideoViewController_VideoData(
      Video video,
      TopicPath topicPath,
      Optional<Tutorial> tutorialOptional,
      Pair<Optional<URI>, Optional<URI>> videoUris) {
    // Null checks run in declaration order, so the message names the first null argument.
    if (video == null) {
      throw new NullPointerException("Null video");
    }
    this.video = video;
    if (topicPath == null) {
      throw new NullPointerException("Null topicPath");
    }
    this.topicPath = topicPath;
    if (tutorialOptional == null) {
      throw new NullPointerException("Null tutorialOptional");
    }
    this.tutorialOptional = tutorialOptional;
    if (videoUris == null) {
      throw new NullPointerException("Null videoUris");
    }
    this.videoUris = videoUris;
  }

  @Override
  public Video video() {
    return video;
  }

  @Override
  public TopicPath topicPath() {
    return topicPath;
  }

  @Override
  public Optional<Tutorial> tutorialOptional() {
    return tutorialOptional;
  }

  @Override
  public Pair<Optional<URI>, Optional<URI>> videoUris() {
    return videoUris;
  }

  @Override
  public String toString() {
    return "VideoData{"
        + "video=" + video + ", "
        + "topicPath=" + topicPath + ", "
        + "tutorialOptional=" + tutorialOptional + ", "
        + "videoUris=" + videoUris
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any VideoData implementation, since the other side is read through its accessors.
    if (o instanceof VideoViewController.VideoData) {
      VideoViewController.VideoData that = (VideoViewController.VideoData) o;
      return (this.video.equals(that.video()))
           && (this.topicPath.equals(that.topicPath()))
           && (this.tutorialOptional.equals(that.tutorialOptional()))
           && (this.videoUris.equals(that.videoUris()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply by 1000003 then XOR each field's hash, in the same order equals compares them;
    // overflow wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= video.hashCode();
    h *= 1000003;
    h ^= topicPath.hashCode();
    h *= 1000003;
    h ^= tutorialOptional.hashCode();
    h *= 1000003;
    h ^= videoUris.hashCode();
    return h;
  }

}
