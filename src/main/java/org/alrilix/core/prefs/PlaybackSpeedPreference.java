/*
 * Singleton float preference for playback speed, stored under the key playback_speed and
 * defaulting to the multiplier of PlaybackSpeed.ONE.
 */
package org.alrilix.core.prefs;

import org.alrilix.android.ui.videos.PlaybackSpeed;

public final class PlaybackSpeedPreference implements FloatPreference {

  public static final PlaybackSpeedPreference INSTANCE = new PlaybackSpeedPreference();

  private PlaybackSpeedPreference() {
    // enforce singleton by hiding constructor
  }

  @Override
  public float getDefaultValue() {
    return PlaybackSpeed.ONE.multiplier;
  }

  @Override
  public String getKey() {
    return "playback_speed";
  }
}
