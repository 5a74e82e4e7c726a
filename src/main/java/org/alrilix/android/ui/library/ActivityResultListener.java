package org.alrilix.android.ui.library;

import android.content.Intent;

/**
 * Lets a screen receive results of activities it started.
 */
public interface ActivityResultListener {
  /**
   * Called when an activity you launched gives you information.  See {@link
   * android.app.Activity#onActivityResult(int, int, Intent)}
   */
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
