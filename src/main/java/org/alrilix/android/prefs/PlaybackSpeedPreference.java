package org.alrilix.android.prefs;

import org.alrilix.android.ui.videos.PlaybackSpeed;

/**
 * Indicates the last-used playback speed a user chose. Used when playing back a new video.
 */
public final class PlaybackSpeedPreference implements FloatPreference {
  /**
   * The only instance, since the constructor is private.
   */
  public static final PlaybackSpeedPreference INSTANCE = new PlaybackSpeedPreference();

  private PlaybackSpeedPreference() {}

  @Override
  public String getKey() {
    return "playback_speed";
  }

  @Override
  public float getDefaultValue() {
    // Normal speed applies until the user has chosen one.
    return PlaybackSpeed.ONE.multiplier;
  }
}
