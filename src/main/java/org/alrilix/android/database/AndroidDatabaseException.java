/*
 * Wraps SQLite failures in the core DatabaseException. One form quotes the failing statement in
 * the message and attaches it as an Optional; the other uses a generic message and carries no
 * statement.
 */
package org.alrilix.android.database;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.storage.DatabaseException;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Exception to wrap problems that occur when accessing the database.
 */
class AndroidDatabaseException extends DatabaseException {
    private static final String DEBUG_HELP_MESSAGE =
            "It's possible that your device has an outdated database while in debug mode." +
            "If the problem persists, try reinstalling the app to recreate this database.";

    AndroidDatabaseException(SqlStatement statement, Throwable cause) {
        // A null statement fails in checkNotNull while the message is built, before the superclass
        // constructor runs.
        super(
                createMessage(String.format("Error executing statement: '%s'", Preconditions.checkNotNull(statement))),
                Optional.of(statement),
                cause);
    }

    AndroidDatabaseException(Throwable cause) {
        super(
                createMessage("Database exception"),
                Optional.absent(),
                cause);
    }

    /**
     * Returns its argument unchanged after the null check.
     */
    private static String createMessage(String message) {
        Preconditions.checkNotNull(message);

        return message;
    }

}
