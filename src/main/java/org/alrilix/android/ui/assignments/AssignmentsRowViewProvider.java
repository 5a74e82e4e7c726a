package org.alrilix.android.ui.assignments;

import com.facebook.react.ReactRootView;

import rx.Observable;

/**
 * Supplies the assignments row view and a stream of its touchable row height.
 */
public interface AssignmentsRowViewProvider {
  /**
   * Gets the ReactRootView for the assignments row
   */
  ReactRootView getView();

  /**
   * Emits the height of the touchable rows within the view
   */
  Observable<Integer> getAssignmentsRowHeight();
}
