package org.alrilix.android.ui.exercises.input;

import com.google.common.base.Optional;

import java.io.Closeable;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Utility to make MyScript's callback-based system observable.
 */
final class MyScriptRxAdapter implements
        Closeable,
        MathWidgetApiUtils.OnConfigureListener,
        MathWidgetApiUtils.OnRecognitionListener {

    /** Configuration states of the myscript widget. */
    static enum ConfigurationState {
        UNINITIALIZED,

        INITIALIZING,

        RECONFIGURING,

        CONFIGURED;

        /**
         * INITIALIZING still counts as uninitialized because the first configuration has not
         * ended. Any later configuration reports RECONFIGURING, which counts as initialized.
         */
        boolean hasBeenInitialized() {
            switch (this) {
                case UNINITIALIZED:
                case INITIALIZING:
                    return false;
                case RECONFIGURING:
                case CONFIGURED:
                    return true;
            }

            // Reached only if a constant is added without a matching case above.
            throw new IllegalStateException("Invalid ConfigurationState: " + this);
        }
    }

    /**
     * Starting at UNINITIALIZED lets onConfigurationBegin tell the first configuration from later
     * ones.
     */
    private final BehaviorSubject<ConfigurationState> mConfigurationStateSubject =
            BehaviorSubject.create(ConfigurationState.UNINITIALIZED);

    private final BehaviorSubject<Boolean> mRecognitionInProgressSubject =
            BehaviorSubject.create(false);

    private final BehaviorSubject<RecognizedResult> mRecognizedResultSubject =
            BehaviorSubject.create(RecognizedResult.EMPTY_RESULT);

    /** Observes the changing states of the myscript library reported by the configure callbacks. */
    public Observable<ConfigurationState> getConfigurationStateObservable() {
        // The current state is replayed to each subscriber. clearSavedInputs and the restore step
        // in the widget both rely on this.
        return mConfigurationStateSubject.asObservable();
    }

    /**
     * Observes whether a recognition process is currently in progress {@code true}, or not {@code
     * false}.
     */
    public Observable<Boolean> getRecognitionInProgressObservable() {
        // Skip first, since behavior subject emits its current value on subscription.
        return mRecognitionInProgressSubject.asObservable().skip(1);
    }

    /**
     * Observes the result of a recognition or a sequence of recognition calls.
     *
     * This value will get emitted whether or not the associated recognition succeeded.
     */
    public Observable<RecognizedResult> getRecognitionResultObservable() {
        // Skip first, since behavior subject emits its current value on subscription.
        return mRecognizedResultSubject.asObservable().skip(1);
    }

    /**
     * The current state is read synchronously. After a failed configuration the subject has
     * errored, so this read throws.
     */
    @Override
    public void onConfigurationBegin() {
        // Check to see if the widget is currently initialized.
        ConfigurationState currentState = mConfigurationStateSubject.toBlocking().first();

        // Emit either an initializing or a reconfiguring value respectively.
        if (currentState == ConfigurationState.UNINITIALIZED) {
            mConfigurationStateSubject.onNext(ConfigurationState.INITIALIZING);
        } else {
            mConfigurationStateSubject.onNext(ConfigurationState.RECONFIGURING);
        }
    }

    @Override
    public void onConfigurationEnd(Optional<String> errorMessageOptional) {
        if (errorMessageOptional.isPresent()) {
            String errorMessage = errorMessageOptional.get();
            // onError terminates the state stream. No later state is delivered, and subscribers
            // waiting for CONFIGURED receive this error instead.
            mConfigurationStateSubject.onError(
                    new MyScriptConfigurationError(
                            "Unable to configure MyScript: '" + errorMessage + "'"));
        } else {
            // Once resulting in a successful configuration state, emit a success.
            mConfigurationStateSubject.onNext(ConfigurationState.CONFIGURED);
        }
    }

    @Override
    public void onRecognitionBegin() {
        mRecognitionInProgressSubject.onNext(true);
    }

    @Override
    public void onRecognitionEnd(RecognizedResult result) {
        // The result is emitted whether or not the recognition succeeded.
        mRecognitionInProgressSubject.onNext(false);
        // The in-progress flag is cleared before the result is emitted, so result observers see
        // recognition as finished.
        mRecognizedResultSubject.onNext(result);
    }

    @Override
    public void close() {
        // Completing the subjects ends all derived streams, and values pushed by later callbacks
        // are not delivered.
        mRecognitionInProgressSubject.onCompleted();
        mRecognizedResultSubject.onCompleted();
        mConfigurationStateSubject.onCompleted();
    }
}
