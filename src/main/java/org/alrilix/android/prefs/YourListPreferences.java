/*
 * Groups the "your list" settings as public constants typed by their preference interfaces, backed
 * by two private enums. Boolean settings get a "your_list_" key prefix, while one-time markers use
 * their raw key. Callers see only the interface types, so the enums cannot be listed or extended
 * from outside.
 */
package org.alrilix.android.prefs;

import com.google.common.base.Preconditions;

/**
 * Preferences related to all the "your list" contents - i.e. downloadable lists of
 * videos/articles/etc.
 */
public final class YourListPreferences {
  /**
   * These constants are enum values upcast to interfaces, giving callers getKey and
   * getDefaultValue but not the enum's other members.
   */
  public static final BooleanPreference AUTO_DOWNLOAD =
      YourListBooleanPreference.AUTO_DOWNLOAD;
  public static final BooleanPreference ONLY_WIFI_DOWNLOAD =
      YourListBooleanPreference.ONLY_WIFI_DOWNLOAD;
  public static final OneTimeMarkerPreference PROMPTED_ONLY_WIFI_DOWNLOAD =
      YourListOneTimeMarkerPreference.PROMPTED_WIFI_ONLY_DOWNLOAD;
  public static final OneTimeMarkerPreference DISPLAYED_ADDED_FIRST_BOOKMARK_TIP =
      YourListOneTimeMarkerPreference.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP;

  private enum YourListBooleanPreference implements BooleanPreference {
    AUTO_DOWNLOAD("auto_download", false),
    /**
     * Downloads are limited to Wi-Fi by default, unlike auto download, which defaults to off.
     */
    ONLY_WIFI_DOWNLOAD("only_wifi_download", true);

    private final String mKey;
    private final boolean mDefaultValue;

    YourListBooleanPreference(String key, boolean defaultValue) {
      // A null key fails when the enum class initializes.
      mKey = Preconditions.checkNotNull(key);
      mDefaultValue = defaultValue;
    }

    @Override
    public boolean getDefaultValue() {
      return mDefaultValue;
    }

    @Override
    public String getKey() {
      // Keys get a prefix, e.g. AUTO_DOWNLOAD is stored under "your_list_auto_download".
      return "your_list_" + mKey;
    }
  }

  private enum YourListOneTimeMarkerPreference implements OneTimeMarkerPreference {
    PROMPTED_WIFI_ONLY_DOWNLOAD("prompted_wifi_only_download"),
    DISPLAYED_ADDED_FIRST_BOOKMARK_TIP("displayed_added_first_bookmark_tip");

    private final String mKey;

    YourListOneTimeMarkerPreference(String key) {
      mKey = Preconditions.checkNotNull(key);
    }

    @Override
    public String getKey() {
      // Unlike the boolean entries, marker keys carry no prefix, e.g.
      // "prompted_wifi_only_download" is stored as is.
      return mKey;
    }
  }
}
