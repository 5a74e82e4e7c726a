/*
 * Builds the Recently Worked On database for the abstract factory base class. Given a name, it
 * opens and migrates that database, then wraps the result; the name it supplies is a fixed file
 * name.
 */
package org.alrilix.android.database;

import android.content.Context;

import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabase;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseMigrations;
import org.alrilix.core.storage.implementation.DatabaseUtils;

/**
 * Factory for creating Recently Worked On databases.
 */
public class RecentlyWorkedOnDatabaseFactory
        extends AbstractDatabaseFactory<RecentlyWorkedOnDatabase> {
    public RecentlyWorkedOnDatabaseFactory(Context context) {
        super(context);
    }

    @Override
    protected RecentlyWorkedOnDatabase createDatabase(String databaseName) {
        // The name, the Android opener and a newly created migrator all go to DatabaseUtils, and
        // the wrapper receives whatever that call returns.
        return new RecentlyWorkedOnDatabase(
                DatabaseUtils.openAndMigrateDatabase(
                        databaseName,
                        AndroidDatabase.OPENER,
                        RecentlyWorkedOnDatabaseMigrations.createRecentlyWorkedOnDatabaseMigrator()));
    }

    @Override
    protected String getDatabaseName() {
        return "recently_worked_on.db";
    }
}
