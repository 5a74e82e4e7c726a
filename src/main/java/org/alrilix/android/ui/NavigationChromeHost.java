package org.alrilix.android.ui;

/**
 * The interface used by fragments to control when the Activity should show or hide its navigation
 * chrome (e.g. toolbar and nav bar on phones).
 */
public interface NavigationChromeHost {
  /**
   * Restore the navigation chrome.
   */
  void requestRestoreChrome();

  /**
   * Hide the navigation chrome.
   */
  void requestHideChrome();
}
