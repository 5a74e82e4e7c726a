package org.alrilix.android.ui;

/**
 * Callback receiving the result of a runtime permissions request.
 */
public interface RequestPermissionsResultListener {
  /**
   * grantResults[i] answers permissions[i]. requestCode echoes the code sent with the request.
   */
  void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults);
}
