/*
 * Drives UserManager against a real user database that is migrated into a temporary folder for
 * each test. It checks the stream of user transitions, the session the manager starts from, and
 * logout requests. createUserManager wires a new manager to that database with a real
 * UserTransitionCalculator, so the transition types come from the calculator and not from a fake.
 * One test inserts an active session row before the manager is created, and the manager then
 * reports it as active.
 */
package org.alrilix.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrilix.android.database.AndroidDatabase;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.storage.Database;
import org.alrilix.core.storage.implementation.DatabaseUtils;
import org.alrilix.core.storage.statements.InsertStatement;
import org.alrilix.core.user.helpers.UserTransitionCalculator;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.models.UserTransition;
import org.alrilix.core.user.models.UserTransitionType;
import org.alrilix.core.user.persistence.UserDatabase;
import org.alrilix.core.user.persistence.UserDatabaseMigrations;
import org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable;
import org.alrilix.core.user.persistence.data_transformers.UserSessionEntityTransformer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    /**
     * PHANTOM and SIGNED_UP share kaid_1 and differ only in the boolean that PHANTOM sets to true
     * and in the name. Logging in SIGNED_UP after PHANTOM therefore stays on the same account,
     * while OTHER has its own kaid.
     */
    private static final User PHANTOM = User.create("kaid_1", "bingo", true, null, null, false);
    private static final User SIGNED_UP = User.create("kaid_1", "bingo", false, "Ada", null, false);
    private static final User OTHER = User.create("kaid_2", "bingo2", false, "Bo", null, false);

    @Rule public TemporaryFolder mFolder = new TemporaryFolder();

    private Database mDatabase;

    @Before
    public void setUp() {
        // The migrator runs before any test writes, so the UserSession table and its columns exist
        // when rows are inserted directly.
        mDatabase = DatabaseUtils.openAndMigrateDatabase(
                new File(mFolder.getRoot(), "users.db").getPath(),
                AndroidDatabase.OPENER,
                UserDatabaseMigrations.createUserDatabaseMigrator());
    }

    @After
    public void tearDown() throws Exception {
        mDatabase.close();
    }

    @Test
    public void logInAndOutEmitsTransitions() {
        UserManager userManager = createUserManager();
        List<UserTransition> transitions = new ArrayList<>();
        // Subscribing before the first login is what lets the list start with InitialUser.
        userManager.getUserTransitions().subscribe(transitions::add);

        userManager.logInUser(PHANTOM);
        userManager.logInUser(SIGNED_UP);
        userManager.logInUser(OTHER);
        userManager.logOutActiveUser();
        // The second logout has no active user and adds no transition, so five calls give one
        // initial transition plus four more.
        userManager.logOutActiveUser();

        // Traced: no user at start gives InitialUser; PHANTOM (new kaid_1) gives CreatedPhantom;
        // SIGNED_UP (same kaid_1, flag false) gives NewUserSignedUp; OTHER (kaid_2) gives
        // ExistingUserSignedIn; the first logout gives SignedOut.
        assertEquals(ImmutableList.of(
                UserTransitionType.InitialUser,
                UserTransitionType.CreatedPhantom,
                UserTransitionType.NewUserSignedUp,
                UserTransitionType.ExistingUserSignedIn,
                UserTransitionType.SignedOut),
                ImmutableList.copyOf(transitions.stream().map(UserTransition::type).iterator()));
        // The SignedOut transition keeps the kaid of the user who was active at logout.
        assertEquals(Optional.of("kaid_2"), transitions.get(4).previousKaid());
        assertFalse(userManager.getActiveUser().toBlocking().first().isPresent());
    }

    @Test
    public void startsWithStoredSessionAndLogOutDeactivatesIt() {
        UserSession session = UserSession.create(OAuthAccessToken.create("token", "secret"), SIGNED_UP);
        // Writes the session straight into the UserSession table. The transformer's row is copied
        // into a mutable HashMap so IS_ACTIVE can be set to 1, marking the session active before
        // any manager exists.
        mDatabase.update(InsertStatement.insertOrReplaceRows("UserSession", ImmutableList.of(session),
                entity -> {
                    Map<String, Object> row = new HashMap<>(
                            new UserSessionEntityTransformer().transformEntityIntoRow(entity));
                    row.put(UserSessionTable.IS_ACTIVE.toString(), 1L);
                    return row;
                }));
        UserManager userManager = createUserManager();

        assertEquals(Optional.of(SIGNED_UP), userManager.getActiveUser().toBlocking().first());
        assertEquals(Optional.of(session), userManager.getActiveUserSession().toBlocking().first());

        userManager.logOutActiveUser();

        // A new UserDatabase over the same connection checks the stored flag, so this proves
        // logout cleared the database and not only the manager's own state.
        assertFalse(new UserDatabase(mDatabase).fetchActiveUser().isPresent());
        assertFalse(userManager.getActiveUserSession().toBlocking().first().isPresent());
    }

    @Test
    public void requestLogOutSignalsSubscribersWithoutLoggingOut() {
        UserManager userManager = createUserManager();
        userManager.logInUser(OTHER);
        List<Void> requests = new ArrayList<>();
        userManager.getLogoutRequests().subscribe(requests::add);

        // requestLogOut only emits one item on getLogoutRequests; the active user stays logged in,
        // as the next assertion shows.
        userManager.requestLogOut();

        assertEquals(1, requests.size());
        assertTrue(userManager.getActiveUser().toBlocking().first().isPresent());
    }

    /**
     * Each call builds a new manager over the shared test database, which lets a test seed rows
     * before creating it.
     */
    private UserManager createUserManager() {
        return new UserManager(
                TestApiClients.LOGGER_FACTORY.createForTag("test"),
                new UserDatabase(mDatabase),
                new UserTransitionCalculator());
    }
}
