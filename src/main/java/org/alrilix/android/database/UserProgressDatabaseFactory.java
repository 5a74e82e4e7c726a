/*
 * Supplies the user progress database under the file name user_progress.db. It builds the database
 * through an opener that wraps the Android opener in the read-write locked decorator.
 */
package org.alrilix.android.database;

import android.content.Context;

import org.alrilix.core.progress.persistence.UserProgressDatabase;
import org.alrilix.core.storage.implementation.ReadWriteLockedDatabaseDecorator;

public final class UserProgressDatabaseFactory extends AbstractDatabaseFactory<UserProgressDatabase> {
    public UserProgressDatabaseFactory(Context context) {
        super(context);
    }

    @Override
    protected UserProgressDatabase createDatabase(String databaseName) {
        // Unlike the experiment database, the Android opener is not used directly: the decorator's
        // opener wraps it before it reaches withOpener.
        return UserProgressDatabase.withOpener(
                databaseName,
                ReadWriteLockedDatabaseDecorator.databaseOpener(AndroidDatabase.OPENER));
    }

    @Override
    protected String getDatabaseName() {
        return "user_progress.db";
    }
}
