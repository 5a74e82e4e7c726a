/*
 * Defines the "your list" preferences as public constants typed only by the BooleanPreference and
 * OneTimeMarkerPreference interfaces. Two private enums back them and supply each constant's key,
 * plus a default for the boolean ones. Callers cannot reach the enums, so new preferences are
 * added as an enum value plus a matching public constant.
 */
package org.alrilix.core.prefs;

import com.google.common.base.Preconditions;

public final class YourListPreferences {
    public static final BooleanPreference AUTO_DOWNLOAD = YourListBooleanPreference.AUTO_DOWNLOAD;
    public static final BooleanPreference ONLY_WIFI_DOWNLOAD =
            YourListBooleanPreference.ONLY_WIFI_DOWNLOAD;

    public static final OneTimeMarkerPreference PROMPTED_ONLY_WIFI_DOWNLOAD =
            YourListOneTimeMarkerPreference.PROMPTED_WIFI_ONLY_DOWNLOAD;
    public static final OneTimeMarkerPreference DISPLAYED_ADDED_FIRST_BOOKMARK_TIP =
            YourListOneTimeMarkerPreference.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP;

    private enum YourListOneTimeMarkerPreference implements OneTimeMarkerPreference {
        /**
         * Markers return their raw key from getKey with no prefix, unlike the boolean preferences
         * below.
         */
        PROMPTED_WIFI_ONLY_DOWNLOAD("prompted_wifi_only_download"),
        DISPLAYED_ADDED_FIRST_BOOKMARK_TIP("displayed_added_first_bookmark_tip");

        private final String mKey;

        YourListOneTimeMarkerPreference(String key) {
            this.mKey = Preconditions.checkNotNull(key);
        }

        @Override
        public String getKey() {
            return mKey;
        }
    }

    private enum YourListBooleanPreference implements BooleanPreference {
        AUTO_DOWNLOAD("auto_download", false),
        /**
         * The defaults differ: auto download is off unless set, while Wi-Fi-only download is on
         * unless set.
         */
        ONLY_WIFI_DOWNLOAD("only_wifi_download", true);

        private final String mKey;
        private final boolean mDefaultValue;

        YourListBooleanPreference(String key, boolean defaultValue) {
            this.mKey = Preconditions.checkNotNull(key);
            this.mDefaultValue = defaultValue;
        }

        @Override
        public String getKey() {
            // Every boolean key gets the "your_list_" prefix, so AUTO_DOWNLOAD reads and writes
            // under "your_list_auto_download". Changing either the prefix or a raw key changes the
            // key used for storage.
            return "your_list_" + mKey;
        }

        @Override
        public boolean getDefaultValue() {
            return mDefaultValue;
        }
    }
}
