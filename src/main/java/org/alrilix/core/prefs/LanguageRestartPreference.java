package org.alrilix.core.prefs;

/**
 * Set when the user picks another language and the app has to restart to show it.
 */
public final class LanguageRestartPreference implements BooleanPreference {
  public static final LanguageRestartPreference INSTANCE = new LanguageRestartPreference();

  private LanguageRestartPreference() {
  }

  @Override
  public String getKey() {
    return "language_restart";
  }

  @Override
  public boolean getDefaultValue() {
    return false;
  }
}
