// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import com.evtatec.atk.styluscore.InkField;
import com.evtatec.atk.styluscore.InkRange;
import com.evtatec.atk.styluscore.InputMethod;
import com.evtatec.atk.styluscore.InputMethodListener;

/**
 * Takes the input method's callbacks (on the engine's thread) to the RecognizerCore. Ready once
 * configured, until a new request (reset) and again when its final result is in.
 */
public class RecognitionCallbacks extends InputMethodListener {
  public interface WritingListener {
    void onWritingBegin2();

    void onWritingEnd2();
  }

  public interface EraseListener {
    void onEraseGesture2();

    void onEraseGestureDone(boolean isInterim);
  }

  public interface ContentListener {
    /** All the ink has been erased. */
    void onEraseContent();
  }

  private final RecognizerCore mCore;
  private volatile boolean mConfigured;
  private volatile boolean mWaiting;

  public RecognitionCallbacks(RecognizerCore core) {
    mCore = core;
  }

  public boolean isReady() {
    return mConfigured && !mWaiting;
  }

  /** A request went to the recognizer; not ready until its result is in. */
  public void reset() {
    mWaiting = true;
  }

  @Override
  public void onConfigurationEnd(boolean success) {
    mConfigured = success;
    mWaiting = false;
    if (success) {
      mCore.onConfigurationEnd(true);
    } else {
      mCore.onConfigurationError();
    }
  }

  @Override
  public void onFlowMarker(int marker) {
    mCore.setFlowMarker(marker);
  }

  @Override
  public void onFieldChanged(InkField field, boolean intermediate) {
    if (!intermediate) {
      mWaiting = false;
    }
    mCore.onRecoDone(field, intermediate);
  }

  @Override
  public void onGesture(int type, InkRange range) {
    if (type == InputMethod.GestureType.ScratchOut || type == InputMethod.GestureType.StrikeThrough) {
      mCore.onErasedGesture(range);
    }
  }
}
