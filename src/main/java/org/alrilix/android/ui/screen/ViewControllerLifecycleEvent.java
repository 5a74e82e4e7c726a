package org.alrilix.android.ui.screen;

/**
 * Lifecycle events for a view controller.
 */
public enum ViewControllerLifecycleEvent {
  /**
   * When the view controller has been added to the view controller stack.
   */
  ADDED,
  /**
   * When the view controller has been attached to the window.
   */
  ATTACHED,
  /**
   * When the view controller has been detached from the window (but
   * still exists on the view controller stack).
   */
  DETACHED,
  /**
   * When the view controller has been removed from the view controller
   * stack.
   */
  REMOVED,
}
