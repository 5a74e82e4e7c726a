// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import java.util.HashMap;
import java.util.Map;

/**
 * Numbers the flow markers sent to the recognizer, per context, and remembers the action each
 * context's last marker was sent for. Numbers only grow, so a result can be matched to the latest
 * request.
 */
public class FlowMarkers {
  private final Map<Integer, FlowState> mStates = new HashMap<>();
  private final Map<Integer, Integer> mNext = new HashMap<>();

  public synchronized int allocate(int context, ActionType action) {
    int marker = nextMarker(context);
    mNext.put(context, marker + 1);
    mStates.put(context, new FlowState(marker, action));
    return marker;
  }

  /** The number the next allocate of this context gives. */
  public synchronized int nextMarker(int context) {
    Integer next = mNext.get(context);
    return next == null ? 1 : next;
  }

  /** The context goes on with a marker already sent, now for the given action. */
  public synchronized void reuse(int context, ActionType action, int marker) {
    mStates.put(context, new FlowState(marker, action));
  }

  public synchronized FlowState getState(int context) {
    return mStates.get(context);
  }

  /** Keeps the context's marker and changes its action. */
  public synchronized void setState(int context, ActionType action) {
    FlowState state = mStates.get(context);
    mStates.put(context, new FlowState(state != null ? state.getMarker() : nextMarker(context), action));
  }
}
