/*
 * Static helpers for Android resources and storage: checking that external storage is mounted
 * writable, reading an alpha resource as a 0..1 float, and streaming named asset files into a
 * directory. The methods share no state, and the private constructor blocks instantiation.
 */
package org.alrilix.android.ui.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class ResourceUtils {
    private static final String TAG = "ResourceUtils";

    private ResourceUtils() {
    }

    /**
     * Checks if External Storage is available for read/write.
     */
    public static boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports MEDIA_MOUNTED_READ_ONLY and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads an alpha fraction: a float item as it is, an integer as a 0..255 alpha.
     */
    public static float getFloatAlpha(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            // Integer values are read as 0..255 alpha, so 128 gives 128 / 255 = about 0.502 and
            // 255 gives 1.0.
            return value.data / 255f;
        }
        return value.getFloat();
    }

    /**
     * Copies assets/assetDir/name for each name into destinationDir, replacing existing files.
     */
    public static void copyResourcesFromAssets(
            AssetManager assets,
            String assetDir,
            List<String> fileNames,
            File destinationDir) throws IOException {
        if (!destinationDir.isDirectory() && !destinationDir.mkdirs()) {
            throw new IOException("Unable to create " + destinationDir);
        }
        byte[] buffer = new byte[8192];
        for (String fileName : fileNames) {
            // Each file gets its own streams, which try-with-resources closes. An existing target
            // is overwritten, and a failing asset aborts the rest but leaves earlier copies in
            // place.
            try (InputStream in = assets.open(assetDir + "/" + fileName);
                 OutputStream out = new FileOutputStream(new File(destinationDir, fileName))) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        }
    }
}
