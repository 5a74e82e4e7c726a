package org.alrilix.core.bookmarks.models;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.ConnectivityMonitor;

public enum DownloadAction {
    /* The user should be in a state where downloads for all bookmarks are possible. */
    DOWNLOAD,

    /* Don't take an action because a state change necessitates no change in downloads. */
    NO_ACTION,

    /* The user should be in a state where downloads are possible, but not allowed. Ensure no
     * downloads are currently active and don't start any new ones. */
    STOP_DOWNLOADS;

    /**
     * Calculate the effect of connectivityType x autoDownloadSetting on downloads.
     *
     * This is a pure function that maps (connectivityType, autoDownloadSetting) ->
     * (downloadAction).
     */
    public static DownloadAction downloadAction(
            ConnectivityMonitor.ConnectivityType connectivityType,
            AutoDownloadSetting autoDownloadSetting) {
        // On WiFi any enabled setting downloads. On cellular only ALWAYS downloads. Offline
        // changes nothing, except that NEVER always stops downloads.
        switch (connectivityType) {
            case WIFI:
                switch (autoDownloadSetting) {
                    case ONLY_ON_WIFI:
                    /* Fall through */
                    case ALWAYS:
                        return DOWNLOAD;

                    case NEVER:
                        return STOP_DOWNLOADS;

                    default:
                        break;
                }
                break;

            case CELLULAR:
                /* Fall through */
            case OFFLINE:
                switch (autoDownloadSetting) {
                    case ALWAYS:
                        if (connectivityType == ConnectivityMonitor.ConnectivityType.CELLULAR) {
                            return DOWNLOAD;
                        }
                        // If we're offline then there's nothing to do;
                        // fall through to NO_ACTION
                    case ONLY_ON_WIFI:
                        // On cellular, WiFi-only mode actively stops downloads rather than leaving
                        // them as they are.
                        if (connectivityType == ConnectivityMonitor.ConnectivityType.CELLULAR) {
                            return STOP_DOWNLOADS;
                        }
                        return NO_ACTION;

                    case NEVER:
                        return STOP_DOWNLOADS;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Reached only for a constant with no case above. A null argument instead throws
        // NullPointerException at the switch.
        throw new BaseRuntimeException(
                String.format(
                        "Invalid connectivityType=%s, autoDownloadSetting=%s",
                        connectivityType,
                        autoDownloadSetting));
    }
}
