/*
 * Builds the experiment database for the Android app. It names the file experiments.db and, when
 * asked to create the database, opens the file through the Android opener with the experiment
 * migrator before wrapping the result in an ExperimentDatabase.
 */
package org.alrilix.android.database;

import android.content.Context;

import org.alrilix.core.experiments.persistence.ExperimentDatabase;
import org.alrilix.core.experiments.persistence.ExperimentDatabaseMigrations;
import org.alrilix.core.storage.implementation.DatabaseUtils;

public class ExperimentDatabaseFactory extends AbstractDatabaseFactory<ExperimentDatabase> {
    public ExperimentDatabaseFactory(Context context) {
        super(context);
    }

    @Override
    protected ExperimentDatabase createDatabase(String databaseName) {
        // A new migrator is created on each call and handed to the open step together with the
        // Android opener, so opening and migrating happen in one step.
        return new ExperimentDatabase(
                DatabaseUtils.openAndMigrateDatabase(
                        databaseName,
                        AndroidDatabase.OPENER,
                        ExperimentDatabaseMigrations.createExperimentDatabaseMigrator()));
    }

    @Override
    protected String getDatabaseName() {
        return "experiments.db";
    }
}
