package org.alrilix.core.bookmarks.models;

public enum AutoDownloadSetting {
    /* Auto-download's disabled. */
    NEVER,

    /* Auto-download's enabled only on WiFi. */
    ONLY_ON_WIFI,

    /* Auto-download's enabled on any connection. */
    ALWAYS;

    /* Derive effective auto-download setting from settings booleans. */
    public static AutoDownloadSetting fromSettings(
            boolean autoDownloadEnabled,
            boolean autoDownloadWifiEnabled) {
        // Disabled overrides the WiFi flag. The WiFi flag only narrows an enabled setting to WiFi.
        if (!autoDownloadEnabled) {
            return NEVER;
        } else if (autoDownloadWifiEnabled) {
            return ONLY_ON_WIFI;
        }

        return ALWAYS;
    }
}
