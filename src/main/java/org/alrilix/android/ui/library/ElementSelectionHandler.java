/*
 * Callback that receives whichever element of type T was selected.
 */
package org.alrilix.android.ui.library;

public interface ElementSelectionHandler<T> {
    void onElementSelected(T element);
}
