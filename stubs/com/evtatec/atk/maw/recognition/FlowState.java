// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

/** The flow marker last sent for a context, and the action it was sent for. */
public class FlowState {
  private final int mMarker;
  private final ActionType mAction;

  FlowState(int marker, ActionType action) {
    mMarker = marker;
    mAction = action;
  }

  public int getMarker() {
    return mMarker;
  }

  public ActionType getAction() {
    return mAction;
  }
}
