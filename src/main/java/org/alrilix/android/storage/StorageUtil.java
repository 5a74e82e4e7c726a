package org.alrilix.android.storage;

import android.content.Context;
import android.os.Environment;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.logging.KALogger;

/**
 * Locates the directory that bookmark downloads are written to and works on its files.
 */
public final class StorageUtil {
    private static final String DOWNLOADS_DIRECTORY_NAME = "downloads";

    private StorageUtil() {
    }

    /**
     * The downloads directory on external storage, or in internal storage when external storage is
     * unavailable. Absent when neither can be created.
     */
    public static Optional<File> getDownloadsDirectory(Context context) {
        Optional<File> external = existingDirectory(context.getExternalFilesDir(null));
        if (external.isPresent()) {
            return external;
        }
        return existingDirectory(context.getFilesDir());
    }

    public static boolean isUsingFallbackDownloadsDirectory(Context context, File directory) {
        return directory.equals(new File(context.getFilesDir(), DOWNLOADS_DIRECTORY_NAME));
    }

    public static void diagnoseAndLogMissingDownloadsDir(Context context, KALogger logger) {
        logger.w("Downloads directory unavailable on external storage (state: %s, dir: %s)",
                Environment.getExternalStorageState(), context.getExternalFilesDir(null));
    }

    /**
     * Maps the name of each file in the directory to its size in bytes.
     */
    public static Map<String, Long> createFileSizeMap(File directory) {
        ImmutableMap.Builder<String, Long> sizes = ImmutableMap.builder();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    sizes.put(file.getName(), file.length());
                }
            }
        }
        return sizes.build();
    }

    public static void deleteFiles(File directory, Set<String> filenames) {
        for (String filename : filenames) {
            new File(directory, filename).delete();
        }
    }

    private static Optional<File> existingDirectory(File parent) {
        if (parent == null) {
            return Optional.absent();
        }
        File directory = new File(parent, DOWNLOADS_DIRECTORY_NAME);
        return directory.isDirectory() || directory.mkdirs()
                ? Optional.of(directory)
                : Optional.absent();
    }
}
