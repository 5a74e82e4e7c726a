package org.alrilix.android.ui.exercises.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.evtatec.atk.maw.MathWidgetApi;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okio.ByteString;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.core.exercises.models.ExerciseInput;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * MyScript based input component. This facilitates math input through the use of MyScript's
 * MathWidgetApi SDK.
 */
public class MyScriptInputWidget extends FrameLayout implements InputWidget {

    /**
     * Holds the focused input, absent when nothing is focused. As a BehaviorSubject it replays the
     * latest value to each new subscriber, so streams built later start from the current focus.
     */
    private final BehaviorSubject<Optional<ExerciseInput>> mFocusedInputSubject =
            BehaviorSubject.create(Optional.<ExerciseInput>absent());

    /**
     * Saved drawings keyed by input id. Entries stay across focus changes and are removed only by
     * clearSavedInputs.
     */
    private final Map<String, ByteString> mSerializedInputData = new HashMap<>();
    private final MyScriptRxAdapter mMyScriptRxAdapter = new MyScriptRxAdapter();

    @Inject MyScriptConfigurator mMyScriptConfigurator;

    @InjectView(R.id.mathInputWidget) MathWidgetApi mMathWidgetApi;

    public MyScriptInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        Application application = (Application) context.getApplicationContext();
        // Injection happens in the constructor, so mMyScriptConfigurator is set before
        // onFinishInflate uses it.
        application.getApplicationComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the listeners are attached below, since mMathWidgetApi is
        // null until this call.
        ButterKnife.inject(this, this);

        // The adapter receives both callback types and exposes them as the streams used below.
        MathWidgetApiUtils.setOnConfigureListener(mMathWidgetApi, mMyScriptRxAdapter);
        MathWidgetApiUtils.setOnRecognitionListener(mMathWidgetApi, mMyScriptRxAdapter);

        // Save the serialized drawing of the focused input, so that it can be re-painted when
        // that input is focused again.
        getFocusedInputIdObservable()
                .switchMap(focusedInputId -> mMyScriptRxAdapter
                        .getRecognitionResultObservable()
                        .map(recognizedResult -> recognizedResult.serializedValue())
                        .map(serializedResult ->
                                SerializationEvent.create(focusedInputId, serializedResult)))
                .subscribe(serializationEvent ->
                        mSerializedInputData
                                .put(serializationEvent.id(), serializationEvent.serializedValue()));

        // Since each input could vary wrt grammar; here we follow the grammar from the currently
        // focused input and configure the widget api to recognize that grammar.
        getFocusedInputObservable()
                .map(input -> input.grammar())
                .distinctUntilChanged()
                .switchMap(inputGrammar ->
                        mMyScriptConfigurator.configure(mMathWidgetApi, inputGrammar))
                .subscribe(ignored -> { }, error -> { });

        // Once the widget is configured for the focused input, re-paint the saved drawing of that
        // input, or clear the canvas if there is none.
        getFocusedInputIdObservable()
                .switchMap(focusedInputId -> mMyScriptRxAdapter
                        .getConfigurationStateObservable()
                        .filter(state -> state == MyScriptRxAdapter.ConfigurationState.CONFIGURED)
                        .first()
                        .map(ignored -> focusedInputId))
                .subscribe(focusedInputId -> {
                    // The state stream replays its current value, so if it is already CONFIGURED
                    // when focus changes, the drawing is restored at once. switchMap drops the
                    // wait if focus moves first.
                    ByteString serializedByteString = mSerializedInputData.get(focusedInputId);
                    if (serializedByteString != null) {
                        mMathWidgetApi.unserialize(serializedByteString.toByteArray(), false);
                    } else {
                        // No saved drawing for this id, so the canvas is emptied rather than
                        // keeping the previous input's strokes.
                        mMathWidgetApi.clear(false);
                    }
                }, error -> {
                    // Configuration failed or the widget closed before configuring, so there is
                    // no drawing to restore.
                });
    }

    private Observable<ExerciseInput> getFocusedInputObservable() {
        return mFocusedInputSubject.compose(ObservableUtils.presentOptionalValuesTransformer());
    }

    /**
     * There is no distinctUntilChanged here, unlike the grammar stream. Refocusing the same input
     * re-emits its id and restarts every switchMap built on it.
     */
    private Observable<String> getFocusedInputIdObservable() {
        return getFocusedInputObservable()
                .map(input -> input.id());
    }

    private Observable<Boolean> getIsFocusedObservable() {
        return mFocusedInputSubject.map(optional -> optional.isPresent()).distinctUntilChanged();
    }

    /**
     * Explicitly updates the focused input of the widget.
     *
     * This should be called prior to triggering any of the observables exposed by this
     * InputComponent, since they will use this value in order to do their work.
     *
     * @see #getFocusedInputIdObservable()
     * @see #getInputEventObservable()
     * @see #getRecognitionEventObservable()
     */
    @Override public void updateFocusedInput(Optional<ExerciseInput> inputOptional) {
        // Every call emits, including a repeat of the current value.
        mFocusedInputSubject.onNext(inputOptional);
    }

    @Override
    public Observable<InputEvent> getInputEventObservable() {
        // Results are tagged with the input focused when they arrive. The adapter skips its
        // replayed result, so a newly focused input never receives the previous input's latex.
        return getFocusedInputIdObservable()
                .switchMap(inputId -> mMyScriptRxAdapter
                        .getRecognitionResultObservable()
                        .map(recognizedResult -> recognizedResult.latexValue())
                        .map(latexResult -> InputEvent.create(inputId, latexResult)));
    }

    @Override
    public Observable<RecognitionEvent> getRecognitionEventObservable() {
        // The adapter skips its replayed flag, so only live changes in recognition progress are
        // paired with the focused id.
        return getFocusedInputIdObservable()
                .switchMap(inputId -> mMyScriptRxAdapter
                        .getRecognitionInProgressObservable()
                        .map(recognitionInProgress ->
                                RecognitionEvent.create(inputId, recognitionInProgress)));
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void clearSavedInputs() {
        // Saved drawings are dropped even if the widget has not started configuring yet.
        mSerializedInputData.clear();

        // Clear out the canvas as well if the MathWidgetApi has been initialized.
        if (mMyScriptRxAdapter.getConfigurationStateObservable()
                .toBlocking()
                .first()
                .hasBeenInitialized()) {

            // The canvas is cleared only in RECONFIGURING or CONFIGURED. If configuration failed,
            // the state stream has errored and the blocking read above throws.
            mMathWidgetApi.clear(false);
        }
    }

    @AutoValue
    abstract static class SerializationEvent {
        static SerializationEvent create(String id, ByteString serializedValue) {
            return new AutoValue_MyScriptInputWidget_SerializationEvent(
                    Strings.checkNotEmpty(id),
                    serializedValue);
        }

        abstract String id();

        abstract ByteString serializedValue();
    }

    @Override
    public void close() {
        // Order matters: the adapter streams complete first, then the widget is released, then
        // completing the focus subject ends every stream built in onFinishInflate.
        mMyScriptRxAdapter.close();

        mMathWidgetApi.release(getContext());

        mFocusedInputSubject.onCompleted();
    }
}
