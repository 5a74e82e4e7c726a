/*
 * Registers itself on a WebView under a fixed JavaScript name, so scripts in the page can call its
 * JavascriptInterface methods. Each such method except setUpNewProblem does four things: it checks
 * that an ExerciseManager has been set, logs its arguments, decodes JSON strings into model
 * objects where needed, and forwards the call to that manager. setExerciseManager must run before
 * the page calls those methods. Otherwise checkState throws IllegalStateException. setUpNewProblem
 * only writes a log line.
 */
package org.alrilix.android.ui.exercises.manager;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.exercises.manager.ExerciseManager;
import org.alrilix.core.exercises.models.ProblemResultJsonDecoder;
import org.alrilix.core.exercises.models.errors.NetworkError;
import org.alrilix.core.exercises.models.errors.NetworkErrorJsonDecoder;
import org.alrilix.core.exercises.models.errors.RetriableRequestParameters;
import org.alrilix.core.logging.KALogger;

/**
 * A JavaScript interface binding to handle callbacks from the WebView for each exercise problem,
 * validate the arguments, and forward calls onto the java exercise manager directly.
 */
public final class ExerciseManagerBridge {
    /**
     * Scripts in the page reach this object through this global name, so changing it breaks every
     * call the page makes.
     */
    private static final String JAVASCRIPT_BINDING_NAME = "javaExerciseManagerBridge";

    /**
     * Starts absent. Until setExerciseManager runs, every forwarding method fails its checkState.
     */
    private Optional<ExerciseManager> mExerciseManagerOptional = Optional.absent();
    private final KALogger mLogger;

    /**
     * Creates a new exercise manager bridge on the supplied webview
     * @param webView The webview to bind to
     * @param logger The logger to log all interactions
     */
    @SuppressLint("AddJavascriptInterface")
    public ExerciseManagerBridge(WebView webView, KALogger logger) {
        mLogger = Preconditions.checkNotNull(logger);
        // The bridge is registered before any manager can be set, which is why each forwarding
        // method guards with checkState.
        Preconditions.checkNotNull(webView)
                .addJavascriptInterface(this, JAVASCRIPT_BINDING_NAME);
    }

    /**
     * Sets the exercise manager that gets notified of calls on this object
     * @param exerciseManager The exercise manager to forward calls to
     */
    public void setExerciseManager(ExerciseManager exerciseManager) {
        // Optional.of throws NullPointerException on null, so the manager can be replaced by a
        // later call but never cleared back to absent.
        mExerciseManagerOptional = Optional.of(exerciseManager);
    }

    /**
     * Only records its arguments in the debug log; since it never touches the manager, it needs no
     * checkState.
     */
    @JavascriptInterface
    public void setUpNewProblem(final boolean showCheckAnswer, final String feedbackIssueInfo) {
        mLogger.d("setUpNewProblem(%s, \"%s\")", showCheckAnswer, feedbackIssueInfo);
    }

    @JavascriptInterface
    public void updateExercise(
            final String openedAssessmentItemId,
            final String json) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.v("updateExercise(\"%s\")", json);
        // The JSON goes to the manager as the raw string; decoding is left to the manager.
        mExerciseManagerOptional.get().updateExercise(openedAssessmentItemId, json);
    }

    @JavascriptInterface
    public void setProblemResult(
            final String openedAssessmentItemId,
            final String json) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.d("setProblemResult(\"%s\", \"%s\")", openedAssessmentItemId, json);
        // The decoder is called without a catch, so anything it throws propagates out of this
        // method to the JavaScript caller.
        mExerciseManagerOptional
                .get()
                .setProblemResult(
                        openedAssessmentItemId,
                        ProblemResultJsonDecoder.fromString(json));
    }

    @JavascriptInterface
    public void skipAndAdvanceToNextProblem(
            final String openedAssessmentItemId,
            final boolean addSkippedProblemResult) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.d(
                "skipAndAdvanceToNextProblem(\"%s\", %b)",
                openedAssessmentItemId,
                addSkippedProblemResult);

        // addSkippedProblemResult is passed through unchanged and decides nothing here.
        mExerciseManagerOptional.get().skipAndAdvanceToNextProblem(
                openedAssessmentItemId, addSkippedProblemResult);
    }

    @JavascriptInterface
    public void skipAndAdvanceToFinishTask(
            final String openedAssessmentItemId,
            final boolean addSkippedProblemResult) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.d(
                "skipAndAdvanceToFinishTask(\"%s\", %b)",
                openedAssessmentItemId,
                addSkippedProblemResult);
        mExerciseManagerOptional
                .get()
                .skipAndAdvanceToFinishTask(openedAssessmentItemId, addSkippedProblemResult);
    }

    @JavascriptInterface
    public void advanceToNextProblem(final String openedAssessmentItemId) {
        // Unlike its siblings, this method logs before checkState, so the call is recorded even
        // when no manager has been set.
        mLogger.d("advanceToNextProblem(\"%s\")", openedAssessmentItemId);
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mExerciseManagerOptional.get().advanceToNextProblem(openedAssessmentItemId);
    }

    @JavascriptInterface
    public void advanceToFinishTask(final String openedAssessmentItemId) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");

        // Logged only after the check passes, so a call made before setExerciseManager leaves no
        // log line.
        mLogger.d("advanceToFinishTask(\"%s\")", openedAssessmentItemId);
        mExerciseManagerOptional.get().advanceToFinishTask(openedAssessmentItemId);
    }

    @JavascriptInterface
    public void handleServerRequestUpdated(
            final int pendingServerRequests,
            final String errorStringOrNull) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.d(
                "handleServerRequestUpdated(%d, \"%s\")",
                pendingServerRequests,
                errorStringOrNull);

        // A null error string means no error. fromNullable gives absent and transform is skipped,
        // so the call (2, null) reaches the manager as serverRequestUpdated(2, absent). A non-null
        // string is decoded. An IOException is wrapped in the unchecked BaseRuntimeException
        // because the transform function cannot throw checked exceptions, and the message keeps
        // the raw string for debugging.
        Optional<NetworkError> networkErrorOptional = Optional.fromNullable(errorStringOrNull)
                .transform(errorString -> {
                    try {
                        return NetworkErrorJsonDecoder.fromString(errorString);
                    } catch (IOException exception) {
                        throw new BaseRuntimeException(
                                "Unable to decode network error: " + errorString,
                                exception);
                    }
                });
        mExerciseManagerOptional.get().serverRequestUpdated(
                pendingServerRequests,
                networkErrorOptional);
    }

    @JavascriptInterface
    public void retriableRequestFailed(
            final String exerciseUserId,
            final int requestId,
            final String errorString) {
        Preconditions.checkState(
                mExerciseManagerOptional.isPresent(),
                "Exercise manager must be set before JS interaction");
        mLogger.d(
                "retriableRequestFailed(\"%s\", %d, \"%s\")",
                exerciseUserId,
                requestId,
                errorString);

        // Here the error string is not treated as optional; it is decoded directly. A decoding
        // IOException becomes a BaseRuntimeException carrying the raw text.
        NetworkError networkError;
        try {
            networkError = NetworkErrorJsonDecoder.fromString(errorString);
        } catch (IOException exception) {
            throw new BaseRuntimeException(
                    "Unable to decode network error: " + errorString,
                    exception);
        }
        // The user id, request id and decoded error are bundled into one
        // RetriableRequestParameters, so the manager receives a single object.
        mExerciseManagerOptional.get().retriableRequestFailed(RetriableRequestParameters.create(
                exerciseUserId,
                requestId,
                networkError));
    }
}
