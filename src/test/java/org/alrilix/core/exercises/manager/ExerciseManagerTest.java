/*
 * Drives an exercise manager through a practice task against a MockWebServer whose dispatcher
 * answers by URL path segment. Tests subscribe to the manager's JavaScript command stream, then
 * call the result and advance methods in the order a learner would, checking each emitted command,
 * the problem result history and the completion data. Errors the manager reports go through a
 * callback into mErrors, which the first test expects to stay empty and the second expects to hold
 * exactly one HTTP failure.
 */
package org.alrilix.core.exercises.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.alrilix.core.exercises.models.ProblemResult;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.net.api.retrofit.TestApiClients;
import org.alrilix.core.perseus.models.PerseusConfig;
import org.alrilix.core.tasks.models.ExerciseTask;
import org.alrilix.core.tasks.models.TaskCompletionData;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.topictree.models.TopicPath;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class ExerciseManagerTest {
    /**
     * Task task-1 needs three problems (num_problems_3) and starts with no attempts; the
     * exercise's totalDone is 4, and the assertions below expect problems 5, 6 and 7.
     */
    private static final String PRACTICE_TASK = "{\"taskJson\": {\"id\": \"task-1\", \"taskType\": \"practice\","
            + " \"completionCriteria\": {\"name\": \"num_problems_3\"}, \"taskAttemptHistory\": []},"
            + " \"userExercises\": [{\"totalDone\": 4, \"exerciseModel\": {\"name\": \"fractions\","
            + " \"isSkillCheck\": false, \"curatedRelatedVideos\": []}}]}";
    /**
     * Reports 100 points earned, a 20-point bounty, one 10-point badge and a correct, incorrect,
     * correct history; the expected 70 problem points match 100 less 20 less 10, and the expected
     * correct count of 2 matches the history.
     */
    private static final String TASK_COMPLETION = "{\"taskJson\": {\"pointsEarned\": 100, \"pointBounty\": 20,"
            + " \"badgesAwarded\": [{\"points\": 10}], \"taskAttemptHistory\": [{\"seenHint\": false,"
            + " \"correct\": true}, {\"seenHint\": false, \"correct\": false}, {\"seenHint\": false, \"correct\": true}]}}";

    private final MockWebServer mServer = new MockWebServer();
    /**
     * Filled by the manager's error callback; each test reads it after waiting.
     */
    private final List<Throwable> mErrors = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    @Test
    public void practiceTaskRunsFromFirstProblemToCompletion() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The practice check comes first, so a path containing both segments gets the
                // task. For problem requests the segment before the last is echoed back as the
                // problem number, and any other path gets the completion JSON only when it names
                // task-1.
                List<String> path = request.getRequestUrl().pathSegments();
                if (path.contains("practice")) {
                    return new MockResponse().setBody(PRACTICE_TASK);
                } else if (path.contains("problems")) {
                    return new MockResponse().setBody("{\"problem\": " + path.get(path.size() - 2) + "}");
                }
                return new MockResponse().setBody(path.contains("task-1") ? TASK_COMPLETION : "");
            }
        });
        ExerciseManager manager = startPracticeTask();
        TestSubscriber<JavaScriptCommand> commands = new TestSubscriber<>();
        manager.getJavaScriptCommandObservable().subscribe(commands);

        // Blocks up to 5 s for the first command, since loading runs asynchronously.
        commands.awaitValueCount(1, 5, TimeUnit.SECONDS);
        JavaScriptCommand load = commands.getOnNextEvents().get(0);
        assertEquals("problemAPI.loadNewExercise", load.methodName());
        // The load call carries the task id, the last topic of the path ("arithmetic"), the item
        // id and the problem JSON spliced in raw.
        assertTrue(load.asExpression(), load.asExpression().contains(
                "\"task-1\", null, \"arithmetic\", null, \"item 1\", {\"problem\":5}, false, false, null, false)"));

        manager.setProblemResult("item 1", ProblemResult.CORRECT);
        manager.advanceToNextProblem("item 1");
        commands.awaitValueCount(2, 5, TimeUnit.SECONDS);
        assertEquals("problemAPI.showNextProblem(\"item 2\", {\"problem\":6}, false, false, null, false)",
                commands.getOnNextEvents().get(1).asExpression());

        // Skipping with true changes the two leading flags of the next show command to true, and
        // the history below records the skipped item as INCORRECT.
        manager.skipAndAdvanceToNextProblem("item 2", true);
        commands.awaitValueCount(3, 5, TimeUnit.SECONDS);
        assertEquals("problemAPI.showNextProblem(\"item 3\", {\"problem\":7}, true, true, null, false)",
                commands.getOnNextEvents().get(2).asExpression());

        manager.setProblemResult("item 3", ProblemResult.CORRECT);
        // After three results the history is correct, incorrect, correct, which satisfies the
        // three-problem criterion even with one miss.
        ExerciseTask task = manager.getExerciseTaskObservable().toBlocking().first();
        assertEquals(Arrays.asList(ProblemResult.CORRECT, ProblemResult.INCORRECT, ProblemResult.CORRECT),
                task.problemResultHistory());
        assertTrue(task.completionCriteria().isSatisfiedBy(task));

        // Finishing fetches the completion data from the task-1 path; the 5 s timeout keeps a
        // missing reply from hanging the test.
        manager.advanceToFinishTask("item 3");
        TaskCompletionData completion = manager.getTaskCompletionDataObservable()
                .timeout(5, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(2, completion.problemCorrectCount());
        assertEquals(70, completion.problemPoints());
        assertEquals(100, completion.totalPoints());
        assertEquals(new ArrayList<Throwable>(), mErrors);
        manager.close();
    }

    @Test
    public void aProblemThatKeepsFailingEndsInAnErrorAfterThreeRetries() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every problem request fails with 500 while task requests succeed, so only
                // problem loading can fail.
                return request.getRequestUrl().pathSegments().contains("problems")
                        ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(PRACTICE_TASK);
            }
        });
        ExerciseManager manager = startPracticeTask();
        // A throwaway subscriber is attached to the command stream, as in the first test.
        manager.getJavaScriptCommandObservable().subscribe(new TestSubscriber<>());

        // Polls up to 100 times at 100 ms, about 10 s in all, and stops as soon as an error is
        // recorded.
        for (int i = 0; i < 100 && mErrors.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, mErrors.size());
        assertTrue(String.valueOf(mErrors.get(0)), mErrors.get(0) instanceof HttpException);
        // One task request plus four problem requests, the first try and three retries, before the
        // single HttpException is reported.
        assertEquals(1 + 4, mServer.getRequestCount());
        manager.close();
    }

    private ExerciseManager startPracticeTask() {
        // Every test starts from the fractions exercise with a path of math then arithmetic and no
        // root, the user content API on the local server, a silent logger, and mErrors::add as the
        // error sink.
        return ExerciseManager.forPracticeTask(
                Exercise.create("fractions", "Fractions"),
                TopicPath.of(Optional.absent(),
                        ImmutableList.of(TopicIdentifier.create("math"), TopicIdentifier.create("arithmetic"))),
                TestApiClients.forServer(mServer, Locale.ENGLISH).userContentApi,
                PerseusConfig.create(5),
                Observable.just(true),
                mErrors::add,
                TestApiClients.LOGGER_FACTORY.createForTag("test"));
    }
}
