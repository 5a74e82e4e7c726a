package org.alrilix.android.prefs;

/**
 * Keys are stored exactly as written, so renaming one makes that intro animation play again for
 * existing users.
 */
public enum AnimationPreference implements OneTimeMarkerPreference {
  INTRO_SUBJECT_CARDS("intro_subject_card_animation"),
  INTRO_TOPIC_TUTORIALS("intro_topic_tutorial_animation");

  private final String mKey;

  private AnimationPreference(String key) {
    mKey = key;
  }

  @Override
  public String getKey() {
    return mKey;
  }

  /**
   * When FORCE_ANIMATIONS is on, nothing is written here.
   */
  public boolean markIfUnset(InternalPreferences prefs) {
    // While the FORCE_ANIMATIONS debug flag is on, always report the marker as
    // unset without marking it, so the animation plays every time.
    return prefs.getValue(DebugFlag.FORCE_ANIMATIONS) ? true : prefs.markIfUnset(this);
  }
}
