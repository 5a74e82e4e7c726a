// Stand-in for the handwriting toolkit's undo/redo (not in the first commit): written from its caller MathWidget.
package com.evtatec.atk.maw.undoredo;

import com.evtatec.atk.maw.history.HistoryEntry;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The undo and redo stacks. popUndo and popRedo move the entry to the other stack and hand out a
 * copy, which the caller may release; the caller then calls notifyStateChanged.
 */
public class UndoRedoManager {
  public interface HistoryListener {
    void onHistoryStateChanged();
  }

  private final HistoryListener mListener;
  private final Deque<HistoryEntry> mUndo = new ArrayDeque<>();
  private final Deque<HistoryEntry> mRedo = new ArrayDeque<>();

  public UndoRedoManager(HistoryListener listener) {
    mListener = listener;
  }

  /** A new step: it can be undone, and what was undone before can no longer be redone. */
  public void push(HistoryEntry entry) {
    mUndo.push(entry);
    mRedo.clear();
    notifyStateChanged();
  }

  public HistoryEntry popUndo() {
    if (mUndo.isEmpty()) {
      return null;
    }
    HistoryEntry entry = mUndo.pop();
    mRedo.push(entry);
    return new HistoryEntry(entry);
  }

  public HistoryEntry popRedo() {
    if (mRedo.isEmpty()) {
      return null;
    }
    HistoryEntry entry = mRedo.pop();
    mUndo.push(entry);
    return new HistoryEntry(entry);
  }

  public boolean canUndo() {
    return !mUndo.isEmpty();
  }

  public boolean canRedo() {
    return !mRedo.isEmpty();
  }

  public void clear() {
    boolean hadEntries = canUndo() || canRedo();
    mUndo.clear();
    mRedo.clear();
    if (hadEntries) {
      notifyStateChanged();
    }
  }

  public void notifyStateChanged() {
    mListener.onHistoryStateChanged();
  }
}
