/*
 * Declares the bookmark settings as constants of two private enums, exposed only through the
 * BooleanPreference and OneTimeMarkerPreference interfaces. Each constant pairs a storage key with
 * a default value for the boolean settings.
 */
package org.alrilix.core.prefs;

import com.google.common.base.Preconditions;

public final class BookmarksPreferences {
    public static final BooleanPreference AUTO_DOWNLOAD = BookmarksBooleanPreference.AUTO_DOWNLOAD;
    public static final BooleanPreference ONLY_WIFI_DOWNLOAD = BookmarksBooleanPreference.ONLY_WIFI_DOWNLOAD;
    /**
     * The key is prompted_wifi_only_download, which follows the enum constant rather than this
     * field's name.
     */
    public static final OneTimeMarkerPreference PROMPTED_ONLY_WIFI_DOWNLOAD = BookmarksOneTimeMarkerPreference
            .PROMPTED_WIFI_ONLY_DOWNLOAD;
    public static final OneTimeMarkerPreference DISPLAYED_ADDED_FIRST_BOOKMARK_TIP =
            BookmarksOneTimeMarkerPreference.DISPLAYED_ADDED_FIRST_BOOKMARK_TIP;

    private static enum BookmarksBooleanPreference implements BooleanPreference {
        AUTO_DOWNLOAD("auto_download", false),
        ONLY_WIFI_DOWNLOAD("only_wifi_download", true);

        private final String mKey;
        private final boolean mDefaultValue;

        private BookmarksBooleanPreference(String key, boolean defaultValue) {
            mKey = Preconditions.checkNotNull(key);
            mDefaultValue = defaultValue;
        }

        @Override
        public String getKey() {
            // Boolean keys are prefixed, so AUTO_DOWNLOAD is stored under your_list_auto_download.
            // Changing the prefix or a key string points at a different stored value.
            return "your_list_" + mKey;
        }

        @Override
        public boolean getDefaultValue() {
            return mDefaultValue;
        }
    }

    private static enum BookmarksOneTimeMarkerPreference implements OneTimeMarkerPreference {
        PROMPTED_WIFI_ONLY_DOWNLOAD("prompted_wifi_only_download"),
        DISPLAYED_ADDED_FIRST_BOOKMARK_TIP("displayed_added_first_bookmark_tip");

        private final String mKey;

        private BookmarksOneTimeMarkerPreference(String key) {
            mKey = Preconditions.checkNotNull(key);
        }

        @Override
        public String getKey() {
            // Marker keys are used as given, without the prefix.
            return mKey;
        }
    }
}
