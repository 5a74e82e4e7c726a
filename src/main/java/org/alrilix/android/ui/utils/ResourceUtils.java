package org.alrilix.android.ui.utils;

import android.os.Environment;

public final class ResourceUtils {
    private static final String TAG = "ResourceUtils";

    private ResourceUtils() {
    }

    /**
     * Checks if External Storage is available for read/write.
     */
    public static boolean isExternalStorageWritable() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as not writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
