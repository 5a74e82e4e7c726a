/*
 * Exposes one one-time marker preference whose stored key gets a "zero_rating_" prefix.
 */
package org.alrilix.core.prefs;

import com.google.common.base.Preconditions;

/**
 * Holder for references to zero rating preferences
 */
public final class ZeroRatingPreferences {
  public static final OneTimeMarkerPreference SEEN_MESSAGE = ZeroRatingOneTimeMarkerPreference.SEEN_MESSAGE;

  private enum ZeroRatingOneTimeMarkerPreference implements OneTimeMarkerPreference {
    SEEN_MESSAGE("seen_message"),
    ;

    private final String mKey;

    ZeroRatingOneTimeMarkerPreference(String key) {
      this.mKey = Preconditions.checkNotNull(key);
    }

    @Override
    public String getKey() {
      // For SEEN_MESSAGE this yields "zero_rating_seen_message", keeping these keys apart from
      // other markers.
      return "zero_rating_" + mKey;
    }
  }
}
