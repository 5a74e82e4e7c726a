/*
 * Exercises the progress managers that UserModule builds, using a Robolectric application context
 * and a MockWebServer. setUp stores a fixed session for "kaid_1" and then builds each collaborator
 * from the one before it: progress database, user manager, current-user progress manager, and the
 * progress manager that wraps it. Both tests therefore read and write one database for that user.
 * The first test checks that exercise progress only rises and how a full replacement treats items.
 * The second stores ten article entries, starts a UserProgressMonitor that uploads them to the
 * mock server, and waits for the pending queue to drain.
 */
package org.alrilix.core.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.android.dependencies.modules.UserModule;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.persistence.UserProgressDatabase;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.persistence.UserDatabase;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrentUserProgressManagerTest {
    /**
     * Session shared by every test; setUp activates it, and "kaid_1" is the user id the
     * pending-progress queries below pass to the database.
     */
    private static final UserSession SESSION = UserSession.create(OAuthAccessToken.create("token", "secret"),
            User.create("kaid_1", "learner", false, "Ada", null, false));
    /**
     * Exercise that setExercise writes to and exercise() reads back.
     */
    private static final ContentItemIdentifier EXERCISE = id(ContentItemKind.EXERCISE, "e1");

    /**
     * As a JUnit rule the server starts before each test and shuts down after it; only the upload
     * test sends requests to it.
     */
    @Rule public final MockWebServer mServer = new MockWebServer();
    private final KALogger.Factory mLogger = AndroidKALogger.createFactory();
    private UserProgressDatabase mDatabase;
    private UserManager mUserManager;
    private CurrentUserProgressManager mCurrentManager;
    private UserProgressManager mManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        UserModule module = new UserModule();
        UserDatabase userDatabase = module.userDatabase(context);
        userDatabase.activateUserSession(SESSION);
        // The session is activated before the managers are built from the user database.
        mDatabase = module.userProgressDatabase(context);
        mUserManager = module.userManager(context, userDatabase, mLogger);
        mCurrentManager = module.currentProgressManager(mUserManager, mDatabase, mLogger);
        mManager = module.progressManager(mCurrentManager);
    }

    @Test
    public void progressIsRaisedOnlyWhenHigherAndReplaced() {
        // Trace: 2 of 4 is stored first; 1 of 4 at the same STARTED level is lower, and the
        // assertion expects the best score to stay 2 of 4. COMPLETED with 4 of 4 then raises the
        // level.
        setExercise(UserProgressLevel.STARTED, 2);
        setExercise(UserProgressLevel.STARTED, 1);
        assertEquals(ExerciseScore.create(2, 4), exercise().bestScoreOptional().get());
        setExercise(UserProgressLevel.COMPLETED, 4);
        assertEquals(UserProgressLevel.COMPLETED, exercise().progressLevel());

        // A second exercise, "e2", written only through replaceAllContentProgress so the
        // replacement can be checked on its own.
        ContentItemIdentifier other = id(ContentItemKind.EXERCISE, "e2");
        // lastOrDefault(null) blocks until the write observable completes and accepts one that
        // emits no item.
        mManager.replaceAllContentProgress(ImmutableList.of(ExerciseUserProgress.create(
                other, UserProgressLevel.STARTED, Optional.absent()))).toBlocking().lastOrDefault(null);
        assertEquals(UserProgressLevel.STARTED, level(other));
        // Replacing with an empty list returns "e2" to NOT_STARTED, while EXERCISE, stored through
        // setExerciseProgressIfHigher, is still expected to read COMPLETED.
        mManager.replaceAllContentProgress(ImmutableList.of()).toBlocking().lastOrDefault(null);
        assertEquals(UserProgressLevel.NOT_STARTED, level(other));
        assertEquals(UserProgressLevel.COMPLETED, level(EXERCISE));
    }

    @Test
    public void pendingProgressIsUploaded() throws Exception {
        // Ten entries fill one upload batch.
        Set<String> expectedPaths = new HashSet<>();
        // Answers every request with an empty 200 response, so each upload succeeds whatever its
        // path.
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse();
            }
        });
        // Stores articles a0 to a9, each with true as the second argument, and records the path
        // each is expected to be logged at.
        for (int i = 0; i < 10; i++) {
            mManager.setContentProgress(ArticleUserProgress.create(id(ContentItemKind.ARTICLE, "a" + i), true), true)
                    .toBlocking().lastOrDefault(null);
            expectedPaths.add("/api/internal/user/article/a" + i + "/log?lang=en");
        }
        // Monitoring begins only after all ten entries are stored. The updater posts through an
        // API client built for the mock server, the English locale and the active session.
        UserProgressMonitor.create(
                new ProgressUpdaterObservableFactory(
                        TestApiClients.managerForServer(mServer, Locale.ENGLISH, mUserManager.getActiveUserSession()),
                        mCurrentManager, mLogger),
                mLogger.createForTag("test")).beginMonitoring();

        Set<String> paths = new HashSet<>();
        // takeRequest waits up to ten seconds for each request and returns null on timeout, so a
        // missing upload fails on getPath. The paths are compared as sets because upload order is
        // not asserted.
        for (int i = 0; i < 10; i++) {
            paths.add(mServer.takeRequest(10, TimeUnit.SECONDS).getPath());
        }
        assertEquals(expectedPaths, paths);
        // Clearing the pending entries happens off the test thread, so this polls up to 50 times
        // at 100 ms (about five seconds) until the list for "kaid_1" is empty.
        for (int wait = 0; wait < 50 && !mDatabase.getPendingProgressEntities("kaid_1").isEmpty(); wait++) {
            Thread.sleep(100);
        }
        assertTrue(mDatabase.getPendingProgressEntities("kaid_1").isEmpty());
        // Uploading leaves the stored level in place: the sample article still reads COMPLETED.
        assertEquals(UserProgressLevel.COMPLETED, level(id(ContentItemKind.ARTICLE, "a3")));
    }

    /**
     * Wraps the level and numCorrect out of 4 for EXERCISE and blocks until the conditional write
     * finishes.
     */
    private void setExercise(UserProgressLevel level, int numCorrect) {
        mManager.setExerciseProgressIfHigher(ExerciseUserProgress.create(
                EXERCISE, level, Optional.of(ExerciseScore.create(numCorrect, 4)))).toBlocking().lastOrDefault(null);
    }

    private ExerciseUserProgress exercise() {
        return mManager.getExerciseProgress(EXERCISE).toBlocking().first();
    }

    /**
     * Reads the level of a single identifier from a one-item progress summary of the current-user
     * manager.
     */
    private UserProgressLevel level(ContentItemIdentifier identifier) {
        return mCurrentManager.getProgressSummary(ImmutableSet.of(identifier)).toBlocking().first()
                .value().getLevel(identifier);
    }

    private static ContentItemIdentifier id(ContentItemKind kind, String id) {
        return ContentItemIdentifier.create(kind, id);
    }
}
