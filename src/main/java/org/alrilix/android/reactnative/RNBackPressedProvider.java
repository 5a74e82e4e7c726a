package org.alrilix.android.reactnative;

/**
 * If ReactNative, or any component that overrides OnBackPressedListener (activities and fragments)
 * could potentially catch back-press events without handling them, then those events must "fall
 * through" to the system back press handler.
 *<p />
 * When the back-press event falls through, the {@link #onReactNativeBackPressedFallThrough}
 * will be signaled.
 */
public interface RNBackPressedProvider {
    /**
     * Called when the back-press event for reactnative has fallen-through to the system back
     * handler.
     */
    void onReactNativeBackPressedFallThrough();
}
