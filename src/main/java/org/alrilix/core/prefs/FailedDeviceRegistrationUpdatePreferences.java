/*
 * Holds two shared preference descriptors: a boolean keyed "pn_update_needed" that defaults to
 * false, and a string keyed "pn_kaid_to_disassociate" that defaults to null.
 */
package org.alrilix.core.prefs;

/**
 * Helpful references to failed device registrations present in this device.
 */
public final class FailedDeviceRegistrationUpdatePreferences {
  public static final KaidToDisassociate KAID_TO_DISASSOCIATE = new KaidToDisassociate();
  public static final UpdateNeeded UPDATE_NEEDED = new UpdateNeeded();

  public static class UpdateNeeded implements BooleanPreference {
    /**
     * With package-private constructors, code outside this package reaches these preferences only
     * through the two constants.
     */
    UpdateNeeded() {
    }

    @Override
    public boolean getDefaultValue() {
      return false;
    }

    @Override
    public String getKey() {
      return "pn_update_needed";
    }
  }

  public static class KaidToDisassociate implements StringPreference {
    KaidToDisassociate() {
    }

    @Override
    public String getDefaultValue() {
      return null;
    }

    @Override
    public String getKey() {
      return "pn_kaid_to_disassociate";
    }
  }
}
