package org.alrilix.android.ui.view;

import android.os.Parcelable;

/**
 * Implemented by the view component
 * when it has further requirements when restoring
 * the state of the view beyond onRestoreInstance
 *
 */
public interface ViewStateRestorable {

    /**
     * Captured when the view is removed or when the visible states are saved.
     */
    Parcelable getViewState();

    /**
     * Receives null when no state was stored for the position.
     */
    void restoreViewState(Parcelable parcelable);

}
