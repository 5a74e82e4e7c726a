/*
 * On-screen keypad whose four buttons push commands into one subject; subscribers to the
 * input-event stream get each command turned into an InputEvent for whichever input is focused at
 * that moment. updateFocusedInput sets that focus and enables the buttons only while one exists,
 * and close ends the stream. The button fields stay null until onFinishInflate has run, so
 * updateFocusedInput must not be called before inflation finishes.
 */
package org.alrilix.android.ui.exercises.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Optional;

import java.io.IOException;

import org.alrilix.android.R;
import org.alrilix.core.exercises.models.ExerciseInput;

import rx.Observable;
import rx.subjects.PublishSubject;

public class KeypadInputWidget
        extends LinearLayout
        implements InputWidget {
    enum Command {
        ONE,
        TWO,
        THREE,
        CLEAR
    }

    @InjectView(R.id.one_key) Button mOneButton;
    @InjectView(R.id.two_key) Button mTwoButton;
    @InjectView(R.id.three_key) Button mThreeButton;
    @InjectView(R.id.clear_key) Button mClearButton;

    /**
     * A PublishSubject only passes on presses made after a subscriber attaches; earlier presses
     * are lost.
     */
    private final PublishSubject<Command> mCommands = PublishSubject.create();
    private Optional<ExerciseInput> mCurrentInputOptional = Optional.absent();

    public KeypadInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the listeners are set, since it fills the button fields they
        // use.
        ButterKnife.inject(this, this);
        mOneButton.setOnClickListener((View v) -> mCommands.onNext(Command.ONE));
        mTwoButton.setOnClickListener((View v) -> mCommands.onNext(Command.TWO));
        mThreeButton.setOnClickListener((View v) -> mCommands.onNext(Command.THREE));
        mClearButton.setOnClickListener((View v) -> mCommands.onNext(Command.CLEAR));
    }

    @Override
    public void updateFocusedInput(Optional<ExerciseInput> currentInputOptional) {
        mCurrentInputOptional = currentInputOptional;
        // With no focused input all four buttons are disabled, and the stream also drops any press
        // that still arrives then.
        mOneButton.setEnabled(currentInputOptional.isPresent());
        mTwoButton.setEnabled(currentInputOptional.isPresent());
        mThreeButton.setEnabled(currentInputOptional.isPresent());
        mClearButton.setEnabled(currentInputOptional.isPresent());
    }

    @Override
    public Observable<InputEvent> getInputEventObservable() {
        // The focus is read as each press arrives, not at subscription, so one subscription
        // follows focus changes. Example: pressing TWO while input x is focused yields id x with
        // value "2"; CLEAR yields an empty value.
        return mCommands.filter(ignored -> mCurrentInputOptional.isPresent())
                        .map(command -> {
                            String commandString;

                            switch (command) {
                                case ONE:
                                    commandString = "1";
                                    break;
                                case TWO:
                                    commandString = "2";
                                    break;
                                case THREE:
                                    commandString = "3";
                                    break;
                                case CLEAR:
                                    commandString = "";
                                    break;
                                // Reached only if Command gains a constant without a case here.
                                default:
                                    throw new IllegalArgumentException("Invalid command: " +
                                            command);
                            }

                            return InputEvent.create(mCurrentInputOptional.get().id(),
                                    commandString);
                        });
    }

    @Override
    public Observable<RecognitionEvent> getRecognitionEventObservable() {
        // The keypad reports no recognition, so this stream completes at once without items.
        return Observable.empty();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void clearSavedInputs() {
        // We don't store any state ourselves; there's nothing we need to do.
    }

    @Override
    public void close() throws IOException {
        // Completing the subject ends every input-event stream built from it.
        mCommands.onCompleted();
    }
}
