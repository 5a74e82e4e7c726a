/*
 * Opens the bookmarks database from a fixed file name in the app's standard databases directory.
 * It runs the bookmark migrator on open and wraps the result in BookmarkDatabase.
 */
package org.alrilix.android.database;

import android.content.Context;

import java.io.File;

import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabase;
import org.alrilix.core.bookmarks.persistence.database.BookmarkDatabaseMigrations;
import org.alrilix.core.storage.implementation.DatabaseUtils;

/**
 * {@link BookmarkDatabaseFactory} opens an up to date database file for bookmarks,
 * performing any required migrations before this database is used.
 */
public final class BookmarkDatabaseFactory
        extends AbstractDatabaseFactory<BookmarkDatabase> {
    public BookmarkDatabaseFactory(Context context) {
        super(context);
    }

    private File getDatabaseDestinationFile() {
        return mContext.getDatabasePath(getDatabaseName());
    }

    @Override
    protected BookmarkDatabase createDatabase(String databaseName) {
        // The path comes from Context.getDatabasePath with getDatabaseName(), so the databaseName
        // argument is not used here. Changing getDatabaseName moves the file that gets opened and
        // migrated.
        File databaseFile = getDatabaseDestinationFile();
        return new BookmarkDatabase(DatabaseUtils.openAndMigrateDatabase(
                databaseFile.getAbsolutePath(),
                AndroidDatabase.OPENER,
                BookmarkDatabaseMigrations.createBookmarkDatabaseMigrator()));
    }

    @Override
    protected String getDatabaseName() {
        return "bookmarks.db";
    }
}
