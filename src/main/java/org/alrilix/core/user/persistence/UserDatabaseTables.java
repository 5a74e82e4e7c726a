/*
 * Holds the select sources for the two user tables; their names must match the tables the
 * migrations create and the table literals used in UserDatabase.
 */
package org.alrilix.core.user.persistence;

import static org.alrilix.core.storage.statements.SelectStatementSource.table;

import org.alrilix.core.storage.statements.SelectStatementSource;

final class UserDatabaseTables {
    static final class Sources {
        public static final SelectStatementSource USER_SESSION = table("UserSession");
        public static final SelectStatementSource USER_PROFILE = table("UserProfile");
    }
}
