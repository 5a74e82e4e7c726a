/*
 * Immutable holder for the video renderer, the audio renderer and the playback speed controller,
 * with value-based equality. The constructor rejects null for each of the three, so the accessors,
 * equals and hashCode can dereference the fields without checks.
 */
package org.alrilix.android.ui.videos;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

final class AutoValue_ExoPlayerPreparer_TrackRenderers extends
    ExoPlayerPreparer.TrackRenderers {

  private final MediaCodecVideoTrackRenderer videoRenderer;
  private final MediaCodecTrackRenderer audioRenderer;
  private final ExoPlayerPreparer.PlaybackSpeedController speedController;

  AutoValue_ExoPlayerPreparer_TrackRenderers(
      MediaCodecVideoTrackRenderer videoRenderer,
      MediaCodecTrackRenderer audioRenderer,
      ExoPlayerPreparer.PlaybackSpeedController speedController) {
    if (videoRenderer == null) {
      throw new NullPointerException("Null videoRenderer");
    }
    this.videoRenderer = videoRenderer;
    if (audioRenderer == null) {
      throw new NullPointerException("Null audioRenderer");
    }
    this.audioRenderer = audioRenderer;
    if (speedController == null) {
      throw new NullPointerException("Null speedController");
    }
    this.speedController = speedController;
  }

  @Override
  public MediaCodecVideoTrackRenderer videoRenderer() {
    return videoRenderer;
  }

  @Override
  public MediaCodecTrackRenderer audioRenderer() {
    return audioRenderer;
  }

  @Override
  public ExoPlayerPreparer.PlaybackSpeedController speedController() {
    return speedController;
  }

  @Override
  public String toString() {
    return "TrackRenderers{"
        + "videoRenderer=" + videoRenderer
        + ", audioRenderer=" + audioRenderer
        + ", speedController=" + speedController
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against the abstract TrackRenderers type through its accessors, so any
    // implementation holding equal renderers and an equal controller counts as equal, not only
    // this class.
    if (o instanceof ExoPlayerPreparer.TrackRenderers) {
      ExoPlayerPreparer.TrackRenderers that = (ExoPlayerPreparer.TrackRenderers) o;
      return (this.videoRenderer.equals(that.videoRenderer()))
          && (this.audioRenderer.equals(that.audioRenderer()))
          && (this.speedController.equals(that.speedController()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the three field hashes in the same order equals uses, multiplying by 1000003 before
    // each XOR and letting int overflow wrap; the first step, for example, gives 1000003 XOR
    // videoRenderer.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.videoRenderer.hashCode();
    h *= 1000003;
    h ^= this.audioRenderer.hashCode();
    h *= 1000003;
    h ^= this.speedController.hashCode();
    return h;
  }

}
