package org.alrilix.core.util;

import com.google.common.base.Preconditions;

import java.io.File;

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
}
