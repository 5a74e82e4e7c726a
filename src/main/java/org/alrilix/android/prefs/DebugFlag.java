/*
 * Developer toggles stored as boolean preferences, each carrying a label, a storage key and flags
 * for its default and restart hint.
 */
package org.alrilix.android.prefs;

import com.google.common.base.Preconditions;

public enum DebugFlag implements BooleanPreference {
  FORCE_PARTICLES(
      "Always show particles",
      "force_particles",
      Default.OFF,
      SuggestRestart.YES),

  FORCE_EXERCISES(
      "Always show exercises",
      "force_exercises",
      Default.OFF,
      SuggestRestart.YES),

  FORCE_ANIMATIONS(
      "Always show animations",
      "force_animations",
      Default.OFF,
      SuggestRestart.NO),

  FORCE_ALLOW_LANDSCAPE(
      "Allow landscape for lifecycle testing",
      "allow_landscape",
      Default.OFF,
      SuggestRestart.YES);

  private final String mDescription;
  private final String mKey;
  private final Default mDefaultValue;
  private final SuggestRestart mSuggestRestart;

  DebugFlag(String description, String key, Default defaultValue, SuggestRestart suggestRestart) {
    // A null argument throws while the enum class initializes, so a bad constant fails at first
    // use of any flag.
    mDescription = Preconditions.checkNotNull(description);
    mKey = Preconditions.checkNotNull(key);
    mDefaultValue = Preconditions.checkNotNull(defaultValue);
    mSuggestRestart = Preconditions.checkNotNull(suggestRestart);
  }

  @Override
  public String getKey() {
    // The stored key is prefixed, e.g. FORCE_ANIMATIONS is read and written under
    // "debug_force_animations".
    return "debug_" + mKey;
  }

  @Override
  public boolean getDefaultValue() {
    // Every constant here is declared OFF, so each flag reads false until set.
    return mDefaultValue == Default.ON;
  }

  public boolean getSuggestRestart() {
    return mSuggestRestart == SuggestRestart.YES;
  }

  public String getDescription() {
    return mDescription;
  }

  /**
   * Private two-value enums keep the constructor arguments readable in place of bare booleans.
   */
  private enum Default {
    ON,
    OFF
  }

  private enum SuggestRestart {
    YES,
    NO
  }
}
