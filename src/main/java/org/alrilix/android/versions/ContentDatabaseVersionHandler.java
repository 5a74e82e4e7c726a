/*
 * Keeps the local copy of the content database in step with app updates. On each update it checks
 * that the databases container directory is absent or could be emptied, moves aside any databases
 * at legacy paths when the previous version was below 215, and then makes sure the current
 * locale's database exists. Both public entry points and the update path go through the same
 * private method: it opens the gzipped raw resource for the factory's locale, unpacks it to the
 * factory's database path when needed, and always closes the stream. Legacy files are renamed into
 * the cache directory under random names and marked for deletion at JVM exit.
 */
package org.alrilix.android.versions;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.database.ContentDatabaseResourceProvider;
import org.alrilix.android.logging.Logger;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.Files;

/**
 * A {@link VersionManager.VersionUpdateHandler} that maintains the local
 * copy of the content database.
 */
public final class ContentDatabaseVersionHandler implements VersionManager.VersionUpdateHandler {
    private static final String TAG = "ContentDatabaseVersionHandler";
    private final Context mContext;
    private final AllContentDatabaseFactory mContentDatabaseFactory;
    private final KALogger mLogger;

    public ContentDatabaseVersionHandler(
            Context applicationContext,
            AllContentDatabaseFactory contentDatabaseFactory,
            KALogger.Factory loggerFactory) {
        mContext = Preconditions.checkNotNull(applicationContext);
        mContentDatabaseFactory = Preconditions.checkNotNull(contentDatabaseFactory);
        // The logger is built from the factory for this class; the null check applies to the
        // factory, not to the logger it returns.
        mLogger = Preconditions.checkNotNull(loggerFactory).createForTagClass(getClass());
    }

    @Override
    public void appWasUpdatedToVersion(Optional<Integer> previousVersion, int newVersion) {
        File containerDirectory = mContentDatabaseFactory.getDatabasesContainerDirectory();
        // Runs on every update, including a first install where previousVersion is absent. Because
        // of short-circuiting, emptyDirectory is only called when the directory exists; if it
        // returns false, checkState throws IllegalStateException and nothing below runs.
        Preconditions.checkState(!containerDirectory.exists() || Files.emptyDirectory(containerDirectory),
                "Error emptying database directory: " + containerDirectory.getAbsolutePath());

        // An absent previous version, meaning no recorded install, skips this step. For example,
        // 214 to 300 removes the legacy files, while 215 to 300 leaves them alone.
        if (previousVersion.isPresent() && previousVersion.get() < 215) {
            // Remove databases left at legacy paths by versions before 215.
            for (File legacyPath : mContentDatabaseFactory.getLegacyDatabasePaths()) {
                if (legacyPath.exists()) {
                    removeExistingDatabase(legacyPath);
                }
            }
        }
        // Runs whatever the previous version was, but it only copies when no file exists at the
        // database path.
        ensureCurrentLocaleDatabaseIsPresent();
    }

    public void copyCurrentLocaleDatabase() {
        ensureCurrentLocaleDatabaseIsPresent(true);
    }

    public void ensureCurrentLocaleDatabaseIsPresent() {
        ensureCurrentLocaleDatabaseIsPresent(false);
    }

    /**
     * Copies the current app content db to the right place in storage, based on the current
     * locale, if it's not already there.
     * @param forceCopy set to true to overwrite the database even if it exists
     */
    private void ensureCurrentLocaleDatabaseIsPresent(boolean forceCopy) {
        Locale locale = mContentDatabaseFactory.getLocale();
        File path = mContentDatabaseFactory.getDatabasePath();
        mLogger.i(
                "Ensuring content database for '%s' exists at '%s'",
                locale, path.getAbsolutePath());
        // The resource is opened before the existence check, so it is opened even when no copy
        // happens; the finally block below closes it in every case.
        InputStream originStream = mContext.getResources().openRawResource(
                ContentDatabaseResourceProvider.getResourceForDatabaseWithLocale(locale));
        try {
            boolean fileExists = path.exists();
            // Copies when the file is missing, or when forceCopy is set even though it exists.
            // With fileExists=true and forceCopy=false, nothing is written.
            if (!fileExists || forceCopy) {
                if (fileExists) {
                    mLogger.w("Overwriting existing file at '%s'", path.getAbsoluteFile());
                }
                copyDatabase(originStream, path);
            }
        } finally {
            try {
              originStream.close();
            } catch (IOException exception) {
              // A failed close is only reported as non-fatal and is not rethrown, so any exception
              // from copyDatabase still reaches the caller.
              mLogger.nonFatalFailure(new BaseRuntimeException("Unable to close original database", exception));
            }
        }
    }

    private void copyDatabase(InputStream originStream, File destination) {
        Logger.i(TAG, "Copying canonical content database to '%s'", destination);
        try {
            // The parent directory must exist before unpacking. Any IOException from either step
            // is wrapped with the destination path and rethrown unchecked.
            Files.ensureContainingDirectoryExists(destination);
            Files.unpackGzippedInput(originStream, destination);
        } catch (IOException ex) {
            throw new BaseRuntimeException(
                    String.format("Error copying database to '%s'", destination), ex);
        }
    }

    private void removeExistingDatabase(File path) {
        Logger.w(TAG, "Removing existing database from '%s'", path);

        // Move the database into the cache directory instead of deleting it in place.
        File cacheDir = mContext.getCacheDir();
        // A random UUID name keeps this file from colliding with earlier moved files in the cache
        // directory.
        File cachedDatabasePath = new File(cacheDir, UUID.randomUUID().toString());
        // renameTo reports failure with false rather than an exception. The throw aborts the
        // update handler before the current-locale database is ensured.
        if (!path.renameTo(cachedDatabasePath)) {
            throw new BaseRuntimeException(
                    String.format("Failed to remove existing content database: '%s'", path));
        }

        // Attempt to delete the moved file on exit of the JVM.
        cachedDatabasePath.deleteOnExit();
    }
}
