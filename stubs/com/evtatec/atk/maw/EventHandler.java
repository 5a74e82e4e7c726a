// Stand-in for the handwriting toolkit's MathWidget (not in the first commit): written from its caller.
package com.evtatec.atk.maw;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands the widget's numbered events to the API listeners, on the main thread. */
final class EventHandler extends Handler {
  private MathWidgetApi.OnConfigureListener mConfigureListener;
  private MathWidgetApi.OnRecognitionListener mRecognitionListener;
  private MathWidgetApi.OnGestureListener mGestureListener;
  private MathWidgetApi.OnWritingListener mWritingListener;
  private MathWidgetApi.OnTimeoutListener mTimeoutListener;
  private MathWidgetApi.OnSolvingListener mSolvingListener;
  private MathWidgetApi.OnUndoRedoListener mUndoRedoListener;

  EventHandler() {
    super(Looper.getMainLooper());
  }

  void setListener(MathWidgetApi.OnConfigureListener listener) {
    mConfigureListener = listener;
  }

  void setListener(MathWidgetApi.OnRecognitionListener listener) {
    mRecognitionListener = listener;
  }

  void setListener(MathWidgetApi.OnGestureListener listener) {
    mGestureListener = listener;
  }

  void setListener(MathWidgetApi.OnWritingListener listener) {
    mWritingListener = listener;
  }

  void setListener(MathWidgetApi.OnTimeoutListener listener) {
    mTimeoutListener = listener;
  }

  void setListener(MathWidgetApi.OnSolvingListener listener) {
    mSolvingListener = listener;
  }

  void setListener(MathWidgetApi.OnUndoRedoListener listener) {
    mUndoRedoListener = listener;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        if (mConfigureListener != null) mConfigureListener.onConfigurationBegin();
        break;
      case 2:
        if (mConfigureListener != null) mConfigureListener.onConfigurationEnd((Boolean) message.obj);
        break;
      case 4:
        if (mRecognitionListener != null) mRecognitionListener.onRecognitionBegin();
        break;
      case 5:
        if (mRecognitionListener != null) mRecognitionListener.onRecognitionEnd();
        break;
      case 6:
        if (mGestureListener != null) mGestureListener.onEraseGesture((Boolean) message.obj);
        break;
      case 7:
        if (mWritingListener != null) mWritingListener.onWritingBegin();
        break;
      case 8:
        if (mWritingListener != null) mWritingListener.onWritingEnd();
        break;
      case 9:
        if (mTimeoutListener != null) mTimeoutListener.onRecognitionTimeout();
        break;
      case 10:
        if (mSolvingListener != null) mSolvingListener.onUsingAngleUnitChanged((Boolean) message.obj);
        break;
      case 11:
        if (mUndoRedoListener != null) mUndoRedoListener.onUndoRedoStateChanged();
        break;
      default:
        super.handleMessage(message);
    }
  }
}
