/*
 * Drives the progress-related React Native modules against the app's real user progress manager,
 * with a user logged in through the JS user module before each test. Each test gets its progress
 * manager from the progress module and checks both directions: progress set natively reaches JS as
 * a device event and as the module's initial progress, and progress sent from JS (video watches,
 * exercise starts and passing scores) lands in the manager. Some writes finish asynchronously, so
 * tests either block on an Rx stream until the wanted value appears or pump the main looper with
 * await.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.ArticleUserProgress;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.ExerciseUserProgress;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The progress modules of the older JS screens (job 36), for a user logged in from JS.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressModulesTest {
    /**
     * JUnit makes a new test instance for each test method, so every test builds its own context
     * and modules.
     */
    private final RecordingReactContext mContext = new RecordingReactContext();
    /**
     * Holds the value the last promise resolved with; RecordingReactContext.promise stores only
     * the first resolve argument.
     */
    private final AtomicReference<Object> mResolved = new AtomicReference<>();
    private final AtomicReference<Object> mRejected = new AtomicReference<>();
    private UserProgressManager mProgress;

    /**
     * Logging in must come before reading the manager, because the manager is taken from the
     * logged-in user's stream; toBlocking().first() waits for that stream's first value.
     */
    @Before
    public void logIn() {
        logIn(mContext);
        mProgress = mContext.module(ReactNativeProgressModule.class).mProgressManager
                .userProgressManager().toBlocking().first().value().get();
    }

    @Test
    public void initialContentProgressIsReadBackAfterProgressIsSet() {
        ContentItemIdentifier article = ContentItemIdentifier.create(ContentItemKind.ARTICLE, "a1");
        // lastOrDefault(null) blocks until the write completes, even if the stream emits nothing.
        mProgress.setContentProgress(ArticleUserProgress.create(article, true), true)
                .toBlocking().lastOrDefault(null);
        // The module is the manager's cache, so progress set natively also reaches JS.
        assertEquals("a1", ((ReadableMap) mContext.lastEventData("progress_module_content_item"))
                .getString("itemId"));

        // The promise resolves with a map keyed by item id whose values are progress-level
        // ordinals, so "a1" is read back as an int.
        mContext.module(ReactNativeProgressModule.class)
                .getInitialContentProgress(RecordingReactContext.promise(mResolved, mRejected));
        assertEquals(UserProgressLevel.COMPLETED.ordinal(), ((ReadableMap) mResolved.get()).getInt("a1"));
    }

    @Test
    public void videoProgressFromJsIsStored() {
        // The outer map is keyed by video id; completed with 290 of 300 seconds watched should be
        // stored as a completed video for kaid_1.
        mContext.module(VideoProgressModule.class).newVideoProgressFromRN(JavaOnlyMap.of("v1", JavaOnlyMap.of(
                "lastWatchedDate", "2020-01-02T03:04:05.000Z", "completed", true,
                "lastSecondWatched", 290, "secondsWatched", 300)), "kaid_1");

        // The write is not done when the call returns, so the main looper is pumped until some
        // progress is stored.
        await(() -> !mProgress.getAllProgress().isEmpty());
        // Index 0 is the video because nothing else was stored in this test.
        assertEquals(ContentItemIdentifier.create(ContentItemKind.VIDEO, "v1"),
                mProgress.getAllProgress().get(0).contentItemIdentifier());
        assertEquals(UserProgressLevel.COMPLETED, mProgress.getAllProgress().get(0).progressLevel());
    }

    @Test
    public void exerciseIsMarkedStartedThenPracticed() {
        ExerciseModule module = mContext.module(ExerciseModule.class);
        module.markExerciseAsStarted("e1");
        // Blocks until the stream shows STARTED before the score is sent.
        exerciseProgress(UserProgressLevel.STARTED);

        // 4 correct of 5 meets a minimum score of 80.
        module.maybeMarkExerciseAsPracticed(4, 5, 80, "e1");
        assertEquals(ExerciseScore.create(4, 5),
                exerciseProgress(UserProgressLevel.COMPLETED).bestScoreOptional().get());
    }

    /**
     * Waits for the exercise's progress to reach the given level; if it does not within ten
     * seconds the timeout error makes first() throw and the test fails.
     */
    private ExerciseUserProgress exerciseProgress(UserProgressLevel level) {
        return mProgress.getExerciseProgress(ContentItemIdentifier.create(ContentItemKind.EXERCISE, "e1"))
                .filter(progress -> progress.progressLevel() == level)
                .timeout(10, TimeUnit.SECONDS)
                .toBlocking().first();
    }

    /**
     * The promise must resolve before logIn returns, since the result is checked straight away; a
     * rejection is dropped and only shows up as the failed assertion.
     */
    static void logIn(RecordingReactContext context) {
        AtomicReference<Object> resolved = new AtomicReference<>();
        context.module(ReactNativeUserModule.class).logIn(
                JavaOnlyMap.of("kaid", "kaid_1", "accessToken", "token", "accessTokenSecret", "secret"),
                RecordingReactContext.promise(resolved, new AtomicReference<>()));
        assertTrue(resolved.get() != null);
    }

    /**
     * Runs the main looper's tasks until the condition holds, for up to ten seconds.
     */
    static void await(BooleanSupplier condition) {
        // The deadline is checked before each pump, so the condition is always tested at least
        // once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out");
            }
            // Runs tasks posted to the main looper, then sleeps 10 ms so work on other threads can
            // move forward before the next check.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
