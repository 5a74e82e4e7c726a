package org.alrilix.android.database;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.io.File;

import org.alrilix.core.util.Files;

/**
 * Common functionality for Core DatabaseFactories.
 *
 * @param <T> The database type of the subclass (i.e. the type that's produced
 *     by the subclass).
 */
public abstract class AbstractDatabaseFactory<T> {
    protected final Context mContext;

    protected AbstractDatabaseFactory(Context context) {
        // A null context fails here, at construction, instead of at the first database call.
        mContext = Preconditions.checkNotNull(context);
    }

    protected abstract String getDatabaseName();
    protected abstract T createDatabase(String databasePath);

    public final T createDatabase() {
        File dbFile = getDatabasePath();
        // The parent directory is created before opening, because SQLite cannot create a file
        // inside a directory that does not exist.
        Files.ensureContainingDirectoryExists(dbFile);
        return createDatabase(dbFile.getAbsolutePath());
    }

    /**
     * Resolves the name against the app's database directory, whether or not the file exists yet.
     */
    public File getDatabasePath() {
        return mContext.getDatabasePath(getDatabaseName());
    }
}
