package org.alrilix.core.prefs;

/**
 * Simple preference to store if there are any assignments in progress.
 */
public final class HasAssignmentPreference implements BooleanPreference {
  /**
   * Single shared instance; the private constructor keeps other instances of this key from being
   * created.
   */
  public static final HasAssignmentPreference INSTANCE = new HasAssignmentPreference();

  private HasAssignmentPreference() {
  }

  @Override
  public boolean getDefaultValue() {
    return false;
  }

  @Override
  public String getKey() {
    return "has_assignment";
  }
}
