/*
 * Opens users.db through AbstractDatabaseFactory's path handling, runs it through
 * DatabaseUtils.openAndMigrateDatabase with the user database migrator, and wraps the result in a
 * UserDatabase.
 */
package org.alrilix.android.database;

import android.content.Context;

import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.user.persistence.UserDatabase;
import org.alrilix.core.user.persistence.UserDatabaseMigrations;

/**
 * Provides Databases for android platforms.
 */
public final class UserDatabaseFactory extends AbstractDatabaseFactory<UserDatabase> {
    public UserDatabaseFactory(Context context) {
        super(context);
    }

    @Override
    protected UserDatabase createDatabase(String dbPath) {
        // Unlike the conversion database, this uses the plain AndroidDatabase opener without the
        // read-write lock decorator.
        return new UserDatabase(DatabaseUtils.openAndMigrateDatabase(
                dbPath,
                AndroidDatabase.OPENER,
                UserDatabaseMigrations.createUserDatabaseMigrator()));
    }

    @Override
    protected String getDatabaseName() {
        return "users.db";
    }
}
