/*
 * Defines the contract for a problem view. Command methods each return an Observable that signals
 * when the action has run. Observables expose problem state, content height and whether a problem
 * is rendered. close releases the view.
 */
package org.alrilix.android.ui.exercises;

import java.io.Closeable;

import org.alrilix.core.exercises.models.ExerciseProblemState;

import rx.Observable;

public interface ProblemViewController extends Closeable {
    Observable<Void> blurFocusedInput(String problemIdentifier, String focusedInputId);

    Observable<Void> showHint(String problemIdentifier, int hintNumber, boolean hintContentSkipped);

    Observable<Void> skipProblem(String problemIdentifier);

    Observable<Void> advanceToNextProblem(String problemIdentifier);

    Observable<Void> advanceToFinishTask(String problemIdentifier);

    Observable<Void> checkAnswer(String problemIdentifier, int inputIndex);

    Observable<ExerciseProblemState> getProblemStateObservable();

    Observable<Integer> getProblemContentHeightObservable();

    Observable<Boolean> getProblemRenderedObservable();

    /**
     * Narrows Closeable.close so it throws no checked IOException, and callers need no try/catch.
     */
    @Override
    void close();
}
