/*
 * Stores and reads user sessions and user profiles through one shared Database, turning rows into
 * models with the two transformers and models back into rows. Each single-row read returns absent
 * when nothing matches, the match when there is exactly one, and throws when there are more.
 * activateUserSession keeps at most one session active: it first clears the active flag on every
 * session row, then writes the new session with the flag set, both inside one transactional call.
 * close closes the wrapped Database, so it belongs after every other call.
 */
package org.alrilix.core.user.persistence;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.alrilix.core.storage.statements.ConditionClause.columnEqualsValue;
import static org.alrilix.core.storage.statements.InsertStatement.insertOrReplaceRows;
import static org.alrilix.core.storage.statements.SelectStatement.selectColumns;
import static org.alrilix.core.storage.statements.UpdateStatement.updateRows;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.statements.ConditionClause;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.persistence.data_transformers.UserProfileEntityTransformer;
import org.alrilix.core.user.persistence.data_transformers.UserSessionEntityTransformer;

public class UserDatabase implements Closeable {
    /**
     * Shared by all instances; converts UserSession to and from row maps keyed by session column
     * names.
     */
    private static final UserSessionEntityTransformer SESSION_TRANSFORMER =
            new UserSessionEntityTransformer();

    private static final UserProfileEntityTransformer PROFILE_TRANSFORMER =
            new UserProfileEntityTransformer();

    /**
     * Selects session rows whose is_active is true; the column list leaves is_active out, so the
     * rows handed to the transformer never carry it.
     */
    private static final SelectStatement FETCH_ACTIVE_SESSION_STATEMENT =
            new SelectStatement.Builder()
                    .source(UserDatabaseTables.Sources.USER_SESSION)
                    .columns(UserDatabaseTableColumns.UserSessionTable.ALL_COLUMNS)
                    .condition(columnEqualsValue(UserDatabaseTableColumns.UserSessionTable.IS_ACTIVE, true))
                    .build();

    /**
     * Selects every session row, with no condition.
     */
    private static final SelectStatement FETCH_ALL_SESSIONS_STATEMENT =
            selectColumns(UserDatabaseTableColumns.UserSessionTable.ALL_COLUMNS, UserDatabaseTables.Sources.USER_SESSION);

    /**
     * Selects every profile row, with no condition.
     */
    private static final SelectStatement FETCH_ALL_PROFILES_STATEMENT =
            selectColumns(UserDatabaseTableColumns.UserProfileTable.ALL_COLUMNS, UserDatabaseTables.Sources.USER_PROFILE);

    private final Database mDatabase;

    public UserDatabase(Database database) {
        // checkNotNull throws NullPointerException on null, so no later method checks mDatabase.
        this.mDatabase = checkNotNull(database);
    }

    /**
     * Zero rows means no one is active; two or more break the single-active rule that
     * activateUserSession keeps, so the query result is put in the exception message.
     */
    public Optional<UserSession> fetchActiveUserSession() {
        List<UserSession> results =
                mDatabase.fetchObjects(FETCH_ACTIVE_SESSION_STATEMENT, SESSION_TRANSFORMER);

        switch (results.size()) {
            case 0:
                return Optional.absent();

            case 1:
                return Optional.of(results.get(0));

            default:
                throw new BaseRuntimeException("Unexpected result from query: " + results);
        }
    }

    public Optional<User> fetchActiveUser() {
        // Maps the session to its user; an absent session stays absent.
        return fetchActiveUserSession().transform(session -> session.user());
    }

    /**
     * Builds the statement on each call because its condition holds the user's kaid; kaid is the
     * primary key of UserProfile, so a match yields at most one row.
     */
    public Optional<UserProfile> fetchUserProfileForUser(User user) {
        checkNotNull(user);
        SelectStatement statement = new SelectStatement.Builder()
                .columns(UserDatabaseTableColumns.UserProfileTable.ALL_COLUMNS)
                .source(UserDatabaseTables.Sources.USER_PROFILE)
                .condition(columnEqualsValue(UserDatabaseTableColumns.UserProfileTable.KAID, user.kaid()))
                .build();

        List<UserProfile> results =
                mDatabase.fetchObjects(statement, PROFILE_TRANSFORMER);

        // Same three cases as fetchActiveUserSession: absent, the single profile, or an exception
        // listing the rows.
        switch (results.size()) {
            case 0:
                return Optional.absent();

            case 1:
                return Optional.of(results.get(0));

            default:
                throw new BaseRuntimeException("Unexpected result from query: " + results);
        }
    }

    /**
     * Stores the profile, replacing the one stored for the same kaid.
     */
    public void saveUserProfile(UserProfile userProfile) {
        // Insert-or-replace on the kaid primary key overwrites an existing profile; the table
        // literal must match the name in the migrations and UserDatabaseTables.
        mDatabase.update(insertOrReplaceRows("UserProfile", ImmutableList.of(userProfile), PROFILE_TRANSFORMER));
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped Database, which this object holds as its only state.
        mDatabase.close();
    }

    public void deactivateAllSessions() {
        // The transactional callback must return a value, so it returns null.
        mDatabase.transactional(database -> {
            deactivateAllSessions(database);
            return null;
        });
    }

    /**
     * Stores the session, replacing any stored one of the same user, as the only active session.
     */
    public void activateUserSession(UserSession userSession) {
        checkNotNull(userSession);
        // Deactivation runs first; done after the insert, it would clear the new row's flag too.
        mDatabase.transactional(database -> {
            deactivateAllSessions(database);
            database.update(insertOrReplaceRows("UserSession", ImmutableList.of(userSession), session -> {
                // Copies the transformer's map into a mutable HashMap and adds is_active set to
                // true, a column the transformer never writes.
                Map<String, Object> row = new HashMap<>(SESSION_TRANSFORMER.transformEntityIntoRow(session));
                row.put(UserDatabaseTableColumns.UserSessionTable.IS_ACTIVE.toString(), true);
                return row;
            }));
            return null;
        });
    }

    /**
     * ConditionClause.TRUE matches every row, so every session gets is_active false.
     */
    private static void deactivateAllSessions(Database database) {
        updateAllSessionActivities(ConditionClause.TRUE, database, false);
    }

    /**
     * Sets is_active to the given value on rows matching condition and returns the count from
     * database.update.
     */
    private static int updateAllSessionActivities(ConditionClause condition, Database database, boolean isActive) {
        return database.update(
                updateRows(
                        "UserSession",
                        ImmutableMap.of(
                                UserDatabaseTableColumns.UserSessionTable.IS_ACTIVE.toString(),
                                isActive
                        ),
                        condition
                )
        );
    }
}
