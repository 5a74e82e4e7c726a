// Stand-in for the handwriting toolkit's form view (not in the first commit), written from its callers.
package com.evtatec.atk.maw.uifw.formview.impl;

import android.view.MotionEvent;

/** Reads the pointers of the touch event being handled. */
final class TouchTracker {
  private MotionEvent mEvent;

  static TouchTracker create() {
    return new TouchTracker();
  }

  void setEvent(MotionEvent event) {
    mEvent = event;
  }

  /** A pointer went down with this event. */
  boolean isDown() {
    int action = mEvent.getActionMasked();
    return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
  }

  /** A pointer other than the last one went up with this event. */
  boolean isPointerUp() {
    return mEvent.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
  }

  /** The pointer this event is about. */
  int getActionPointerId() {
    return mEvent.getPointerId(mEvent.getActionIndex());
  }

  int getCurrentPointerId() {
    return getActionPointerId();
  }

  int getPointerId(int index) {
    return mEvent.getPointerId(index);
  }

  int findPointerIndex(int pointerId) {
    return mEvent.findPointerIndex(pointerId);
  }

  float getX(int index) {
    return mEvent.getX(index);
  }

  float getY(int index) {
    return mEvent.getY(index);
  }

  float getPressure(int index) {
    return mEvent.getPressure(index);
  }

  int getHistorySize() {
    return mEvent.getHistorySize();
  }

  float getHistoricalX(int index, int position) {
    return mEvent.getHistoricalX(index, position);
  }

  float getHistoricalY(int index, int position) {
    return mEvent.getHistoricalY(index, position);
  }

  float getHistoricalPressure(int index, int position) {
    return mEvent.getHistoricalPressure(index, position);
  }
}
