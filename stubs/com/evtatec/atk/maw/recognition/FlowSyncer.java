// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import android.os.Handler;
import android.os.Looper;

/** Tells its listener, on the main thread, once the time given to sync comes with no cancel. */
public class FlowSyncer {
  public interface Listener {
    void onIdle();
  }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Runnable mIdle;

  public FlowSyncer(final Listener listener) {
    mIdle = new Runnable() {
      @Override
      public void run() {
        listener.onIdle();
      }
    };
  }

  /** time is in SystemClock.uptimeMillis(); a time already past fires at once. */
  public void sync(long time) {
    mHandler.removeCallbacks(mIdle);
    mHandler.postAtTime(mIdle, time);
  }

  public void cancel() {
    mHandler.removeCallbacks(mIdle);
  }
}
