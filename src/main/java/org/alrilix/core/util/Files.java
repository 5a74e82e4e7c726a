package org.alrilix.core.util;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Utility methods for dealing with {@link File}s.
 */
public final class Files {
    /**
     * Ensure that a directory exists and create it if necessary. Fails if directory does not
     * exist and cannot be created.
     */
    public static void ensureDirectoryExists(File directory) {
        // Throws IllegalStateException when the path is missing and mkdirs() cannot create it.
        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there.
        Preconditions.checkState(directory.exists() || directory.mkdirs(),
                "Error creating directories for '%s'", directory.getAbsolutePath());
    }

    /**
     * Ensure that a file's containing directory exists and create it if necessary. Fails if
     * directory does not exist and cannot be created.
     */
    public static void ensureContainingDirectoryExists(File file) {
        // getParentFile() is null for a bare file name, and then ensureDirectoryExists throws
        // NullPointerException.
        ensureDirectoryExists(file.getParentFile());
    }

    /**
     * Deletes everything inside the directory, which itself stays. Returns false if anything could
     * not be deleted.
     */
    public static boolean emptyDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return false;
        }
        boolean emptied = true;
        for (File child : children) {
            if (child.isDirectory()) {
                emptied &= emptyDirectory(child);
            }
            emptied &= child.delete();
        }
        return emptied;
    }

    /**
     * Writes the gunzipped input to the destination, replacing its content. The input is not
     * closed.
     */
    public static void unpackGzippedInput(InputStream input, File destination) throws IOException {
        GZIPInputStream gzipInput = new GZIPInputStream(input);
        try (OutputStream output = new FileOutputStream(destination)) {
            ByteStreams.copy(gzipInput, output);
        }
    }

    /**
     * A byte count for display with one decimal in the largest fitting unit, e.g. "1.5 MB".
     */
    public static String formatBytesCount(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %sB",
                bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
