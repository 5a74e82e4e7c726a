/*
 * Connects a WebView that shows an exercise problem with native code in both directions. Actions
 * such as blur, hint, skip, advance and check are built into JavaScript commands and run through
 * the executor. Each returns an Observable that completes once the script has run and is tied to
 * the lifecycle binder, which has to be set before the first command. Calls from the page arrive
 * on the inner object registered as "javaProblemUIBridge", which decodes state JSON and content
 * heights into two BehaviorSubjects that the public observables read. close destroys the executor
 * and completes both subjects.
 */
package org.alrilix.android.ui.exercises;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import org.alrilix.android.net.JavaScriptExecutor;
import org.alrilix.android.ui.screen.LifecycleBinder;
import org.alrilix.core.exercises.models.ExerciseProblemState;
import org.alrilix.core.exercises.models.ExerciseProblemStateJsonDecoder;
import org.alrilix.core.javascript.JavaScriptCommand;
import org.alrilix.core.javascript.ProblemUIJavaScriptCommandBuilder;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ProblemViewBridge implements ProblemViewController {

    private final JavaScriptExecutor mJavaScriptExecutor;

    /**
     * Seeded with absent, so a new subscriber to the rendered stream gets false at once, before
     * the page has sent any state.
     */
    final BehaviorSubject<Optional<ExerciseProblemState>> mProblemStateSubject =
            BehaviorSubject.create(Optional.<ExerciseProblemState>absent());
    /**
     * Seeded with 0, so subscribers get a height right away, before the page reports a real one.
     */
    final BehaviorSubject<Integer> mProblemContentHeightSubject = BehaviorSubject.create(0);
    final KALogger mLogger;

    /**
     * Stays absent until setLifecycleBinder runs, and executeCommand throws IllegalStateException
     * while it is absent.
     */
    private Optional<LifecycleBinder> mLifecycleBinderOptional = Optional.absent();

    @SuppressLint("AddJavascriptInterface")
    public ProblemViewBridge(WebView webview, KALogger logger) {
        this.mJavaScriptExecutor = new JavaScriptExecutor(
                Preconditions.checkNotNull(webview),
                ProblemViewBridge.class.getSimpleName());
        // The page's script calls this name, so the string has to match the page's script. Android
        // invokes the bridge methods on a WebView background thread, so the subjects receive
        // values from that thread.
        webview.addJavascriptInterface(new ProblemUiBridge(), "javaProblemUIBridge");
        this.mLogger = Preconditions.checkNotNull(logger);
    }

    /**
     * Must run before any command method. Guava's Optional.of throws on null, so a binder is
     * required.
     */
    public void setLifecycleBinder(LifecycleBinder lifecycleBinder) {
        this.mLifecycleBinderOptional = Optional.of(lifecycleBinder);
    }

    @Override
    public Observable<Void> blurFocusedInput(String problemIdentifier, String focusedInputId) {
        JavaScriptCommand command =
                ProblemUIJavaScriptCommandBuilder.buildBlurFocusedInputCommand(problemIdentifier, focusedInputId);
        return executeCommand(command);
    }

    @Override
    public Observable<Void> showHint(String problemIdentifier, int hintNumber, boolean hintContentSkipped) {
        JavaScriptCommand command = ProblemUIJavaScriptCommandBuilder.buildShowHintCommand(problemIdentifier, hintNumber);
        return executeCommand(command);
    }

    @Override
    public Observable<Void> skipProblem(String problemIdentifier) {
        JavaScriptCommand command = ProblemUIJavaScriptCommandBuilder.buildSkipProblemCommand(problemIdentifier);
        return executeCommand(command);
    }

    @Override
    public Observable<Void> advanceToNextProblem(String problemIdentifier) {
        JavaScriptCommand command =
                ProblemUIJavaScriptCommandBuilder.buildAdvanceToNextProblemCommand(problemIdentifier);
        return executeCommand(command);
    }

    @Override
    public Observable<Void> advanceToFinishTask(String problemIdentifier) {
        JavaScriptCommand command = ProblemUIJavaScriptCommandBuilder.buildAdvanceToFinishTaskCommand(problemIdentifier);
        return executeCommand(command);
    }

    @Override
    public Observable<Void> checkAnswer(String problemIdentifier, int inputIndex) {
        JavaScriptCommand command =
                ProblemUIJavaScriptCommandBuilder.buildCheckAnswerCommand(problemIdentifier, inputIndex);
        return executeCommand(command);
    }

    @Override
    public Observable<ExerciseProblemState> getProblemStateObservable() {
        // Unwraps the Optional stream into plain states, so subscribers get only the states the
        // page has sent, starting from the latest one.
        return mProblemStateSubject
                .compose(ObservableUtils.<ExerciseProblemState>presentOptionalValuesTransformer());
    }

    @Override
    public Observable<Integer> getProblemContentHeightObservable() {
        return mProblemContentHeightSubject;
    }

    @Override
    public Observable<Boolean> getProblemRenderedObservable() {
        // Only present values are pushed after the seed, so this emits false first and then true
        // on the first update. distinctUntilChanged suppresses the repeated true values from later
        // updates.
        return mProblemStateSubject.map(problemState -> problemState.isPresent())
                .distinctUntilChanged();
    }

    private Observable<Void> executeCommand(final JavaScriptCommand command) {
        // Checked when the command is requested, not when the result is subscribed to.
        Preconditions.checkState(mLifecycleBinderOptional.isPresent(),
                "Lifecycle binder must be set before executing commands");
        // The script's String result is dropped, so callers see only completion or error. The log
        // line runs only on successful completion.
        return mJavaScriptExecutor.execute(command)
                .compose(ObservableUtils.<String>voidTransformer())
                .doOnCompleted(() -> {
                    mLogger.d("Executed command: %s", command.asExpression());
                })
                .compose(mLifecycleBinderOptional.get()
                        .<Void>bindTransformer());
    }

    @Override
    public void close() {
        // Completing the subjects ends every stream handed out by the getters, so subscribers
        // receive onCompleted.
        mJavaScriptExecutor.onDestroy();

        mProblemContentHeightSubject.onCompleted();
        mProblemStateSubject.onCompleted();
    }

    private final class ProblemUiBridge {

        @Keep
        @JavascriptInterface
        public void updateViewData(String problemStateJson) {
            // The raw JSON is logged before decoding, so the payload shows up in the log even if
            // decoding throws.
            mLogger.d("updateViewData(\"%s\")", problemStateJson);

            JsonReader reader = new JsonReader(new StringReader(problemStateJson));
            ExerciseProblemState problemState = ExerciseProblemStateJsonDecoder.read(reader);
            // Every decoded state is emitted, including one equal to the previous state.
            mProblemStateSubject.onNext(Optional.of(problemState));
        }

        @Keep
        @JavascriptInterface
        public void updateProblemContentHeight(int problemContentHeight) {
            mLogger.d("updateProblemContentHeight(\"%d\")", problemContentHeight);

            mProblemContentHeightSubject.onNext(problemContentHeight);
        }

        /**
         * Called from JavaScript; intentionally does nothing.
         */
        @Keep
        @JavascriptInterface
        public void shouldFlashScrollIndicators() {
        }
    }
}
