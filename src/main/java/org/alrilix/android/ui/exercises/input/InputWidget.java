package org.alrilix.android.ui.exercises.input;

import com.google.common.base.Optional;

import java.io.Closeable;

import org.alrilix.core.exercises.models.ExerciseInput;

import rx.Observable;

/**
 * A widget that allows KA inputs to be filled out in some way. This could be an on-screen keypad,
 * it could be MyScript, etc.
 */
public interface InputWidget extends Closeable {
    /**
     * Absent means no input is focused.
     */
    void updateFocusedInput(Optional<ExerciseInput> currentInput);

    /** Returns an observable that notifies whenever an edit is made to an input. */
    Observable<InputEvent> getInputEventObservable();
    /**
     * Reports whether recognition is in progress for an input. A widget without recognition may
     * emit nothing.
     */
    Observable<RecognitionEvent> getRecognitionEventObservable();

    /** Makes the view of the widget visible. */
    void show();
    /** Hides the view of the widget. */
    void hide();
    /** Removes any local saved record of a user's input. */
    void clearSavedInputs();
}
