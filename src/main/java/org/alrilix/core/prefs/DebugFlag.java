/*
 * Boolean debug preference flags, each with a readable description, a storage key, a default and
 * whether changing it should suggest an app restart. The getters turn the private two-valued enums
 * into booleans and prefix every key.
 */
package org.alrilix.core.prefs;

import com.google.common.base.Preconditions;

public enum DebugFlag implements PreferenceFlag {
  FORCE_ANIMATIONS("Always show animations", "force_animations",
      Default.OFF, SuggestRestart.NO),
  FORCE_RECOMMENDED_UPDATE("Force showing the recommended upgrade modal",
      "force_recommended_upgrade", Default.OFF, SuggestRestart.YES),
  FORCE_REQUIRED_UPDATE("Force showing the required upgrade modal " +
      "(this will render the app unusable until you clear data!)",
      "force_required_upgrade", Default.OFF, SuggestRestart.YES),
  FORCE_INDIA_IP("Simulate getting a geoIP location of IN",
      "force_india_ip", Default.OFF, SuggestRestart.YES),
  IGNORE_CACHED_CURRICULUM("Ignore cached curriculum key and reselect on every app run.",
      "ignore_cached_curriculum", Default.OFF, SuggestRestart.YES),
  SMALLER_ASSIGNMENTS_PAGE_SIZE(
      "Smaller Assignments Page Size",
      "smaller_assignments_page_size", Default.OFF, SuggestRestart.YES),
  SHOW_FAKE_PROFILE("Show a fake profile", "show_fake_profile",
      Default.OFF, SuggestRestart.NO),
  SHOW_WONDERBLOCKS_DEMO("Show UI Demo Button", "show_wonderblocks_demo",
      Default.OFF, SuggestRestart.YES),
  FORCE_ZERO_RATING("Treat every network as zero rated", "force_zero_rating",
      Default.OFF, SuggestRestart.NO),
  REACT_NATIVE_LOG_IN("Use the new React Native log in", "react_native_log_in",
      Default.OFF, SuggestRestart.YES);

  /**
   * Two-valued enums instead of booleans make each constant's arguments self-describing where the
   * constants are listed.
   */
  private enum Default {
    ON,
    OFF;
  }

  private enum SuggestRestart {
    YES,
    NO;
  }

  private final String mDescription;
  private final String mKey;
  private final Default mDefaultValue;
  private final SuggestRestart mSuggestRestart;

  DebugFlag(String description, String key, Default defaultValue,
      SuggestRestart suggestRestart) {
    // A null argument would fail while the enum class is initialised, and that breaks every use of
    // DebugFlag.
    mDescription = Preconditions.checkNotNull(description);
    mKey = Preconditions.checkNotNull(key);
    mDefaultValue = Preconditions.checkNotNull(defaultValue);
    mSuggestRestart = Preconditions.checkNotNull(suggestRestart);
  }

  public String getDescription() {
    return mDescription;
  }

  @Override
  public String getKey() {
    // Example: FORCE_ANIMATIONS is stored under "debug_force_animations".
    return "debug_" + mKey;
  }

  @Override
  public boolean getDefaultValue() {
    // Every constant listed uses OFF, so this returns false for all of them.
    return mDefaultValue == Default.ON;
  }

  public boolean getSuggestRestart() {
    // Example: FORCE_INDIA_IP gives true and FORCE_ANIMATIONS gives false.
    return mSuggestRestart == SuggestRestart.YES;
  }
}
