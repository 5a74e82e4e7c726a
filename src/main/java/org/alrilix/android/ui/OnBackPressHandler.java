package org.alrilix.android.ui;

/**
 * A false return means the back press was left for the caller.
 */
public interface OnBackPressHandler {

  /**
   * Handler called when the user pressed the back button.
   *
   * @return `True` if we handled this event, otherwise `False`.
   */
  boolean onBackPressed();
}
