package org.alrilix.android.ui.exercises.input;

import com.google.common.base.Optional;
import com.evtatec.atk.maw.MathWidgetApi;

import okio.ByteString;

/**
 * Utility methods for hooking up {@link MathWidgetApi} callbacks to functors more closely
 * resembling the lambdas available in Java 8.
 *
 * Sample usage:
 * <pre>
 * {@code
 *   MathWidgetApi mathWidgetApi = new MathWidgetApi(context);
 *
 *   MathWidgetApiUtils.setOnConfigureListener(mathWidgetApi, new OnConfigureListener() {
 *       public void onConfigurationBegin() {
 *           // Handle configuration beginning.
 *       }
 *
 *       public void onConfigurationEnd(Optional<String> errorMessage) {
 *           // Handle configuration end.
 *       }
 *   });
 *
 *   MathWidgetApiUtils.setOnRecognitionListener(mathWidgetApi, new OnRecognitionListener() {
 *       public void onRecognitionBegin() {
 *           // Handle recognition beginning.
 *       }
 *
 *       public void onRecognitionEnd(RecognizedResult result) {
 *           // Handle recognition end.
 *       }
 *   });
 * }
 * </pre>
 */
public final class MathWidgetApiUtils {
    /**
     * Hides the widget's boolean success flag behind an optional error message.
     */
    public interface OnConfigureListener {
        public void onConfigurationBegin();

        /**
         * @param errorMessage The error reported by the widget if configuration failed; absent
         *     on success.
         */
        public void onConfigurationEnd(Optional<String> errorMessage);
    }

    /**
     * Set functor to be called when the Math Widget receives callbacks from configuration.
     * @param mathWidgetApi
     * @param configureListener The functor to use for the callbacks.
     */
    public static void setOnConfigureListener(
            final MathWidgetApi mathWidgetApi,
            final OnConfigureListener configureListener) {

        mathWidgetApi.setOnConfigureListener(new MathWidgetApi.OnConfigureListener() {
            @Override
            public void onConfigurationBegin() {
                configureListener.onConfigurationBegin();
            }

            @Override
            public void onConfigurationEnd(boolean success) {
                if (success) {
                    configureListener.onConfigurationEnd(Optional.<String>absent());
                } else {
                    configureListener.onConfigurationEnd(Optional.of(mathWidgetApi.getErrorString()));
                }
            }
        });
    }

    /**
     * Delivers one RecognizedResult in place of the widget's bare end callback.
     */
    public interface OnRecognitionListener {
        public void onRecognitionBegin();

        /**
         * Callback with the result of the recognition.
         * @param result Object containing the LaTeX result of the recognized input, and the
         *     serialized state of the recognizer at the end of the recognition.
         */
        public void onRecognitionEnd(RecognizedResult result);
    }

    /**
     * Set functor to be called when the Math Widget receives callbacks from recognition.
     * @param mathWidgetApi
     * @param recognitionListener The functor to use for the callbacks.
     */
    public static void setOnRecognitionListener(
            final MathWidgetApi mathWidgetApi,
            final OnRecognitionListener recognitionListener) {

        // The adapter keeps mathWidgetApi so it can read the result when recognition ends.
        mathWidgetApi.setOnRecognitionListener(new MathWidgetApi.OnRecognitionListener() {
            @Override
            public void onRecognitionBegin() {
                recognitionListener.onRecognitionBegin();
            }

            @Override
            public void onRecognitionEnd() {
                // Form the recognized result.
                String latexValue = mathWidgetApi.getResultAsLaTeX();
                // ByteString.of copies the array, so later changes to what serialize returned
                // don't alter the result. The LaTeX and the serialized state are both read from
                // the widget when recognition ends.
                ByteString serializedValue = ByteString.of(mathWidgetApi.serialize());
                RecognizedResult result = RecognizedResult.create(latexValue, serializedValue);
                recognitionListener.onRecognitionEnd(result);
            }
        });
    }
}
