package org.alrilix.android.ui;

import org.alrilix.android.ui.library.ActivityResultListener;

/**
 * Interface for delegating calls to {@link android.app.Activity#onActivityResult(int, int, android.content.Intent)}
 * to listeners.
 */
public interface ActivityResultDelegator {
    /**
     * Adds a listener for delegated results; pair each call with unregisterResultListener.
     */
    void registerResultListener(ActivityResultListener listener);

    void unregisterResultListener(ActivityResultListener listener);
}
