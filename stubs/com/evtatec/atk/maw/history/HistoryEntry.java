// Stand-in for the handwriting toolkit's undo history (not in the first commit): written from its callers.
package com.evtatec.atk.maw.history;

import com.evtatec.atk.maw.view.ink.FieldUtils;
import com.evtatec.atk.styluscore.InkField;

/** One step of the undo history: the field before (undo) and after (redo) the step. */
public class HistoryEntry {
  private InkField mFrom;
  private InkField mTo;
  private boolean mFromReco;
  private boolean mToReco;
  private int mStep;
  private boolean mApplied;

  public HistoryEntry() {
  }

  /** A copy of entry, so releasing one leaves the other whole. */
  public HistoryEntry(HistoryEntry entry) {
    mFrom = entry.mFrom;
    mTo = entry.mTo;
    mFromReco = entry.mFromReco;
    mToReco = entry.mToReco;
    mStep = entry.mStep;
    mApplied = entry.mApplied;
  }

  public void setFrom(InkField from) {
    mFrom = from;
  }

  public void setTo(InkField to) {
    mTo = to;
  }

  /** Whether the field before the step held recognition results (tagged transitory ink). */
  public void setFromReco(boolean fromReco) {
    mFromReco = fromReco;
  }

  public void setToReco(boolean toReco) {
    mToReco = toReco;
  }

  /** The solver options in force for this step. */
  public void setStep(int step) {
    mStep = step;
  }

  public void setApplied(boolean applied) {
    mApplied = applied;
  }

  public InkField getUndoField() {
    return mFrom;
  }

  public InkField getRedoField() {
    return mTo;
  }

  public boolean isUndoTrigonometric() {
    return mFrom != null && FieldUtils.usesTrigonometry(mFrom);
  }

  public boolean isRedoTrigonometric() {
    return mTo != null && FieldUtils.usesTrigonometry(mTo);
  }

  /** Marks the step as applied to the widget. */
  public void consume() {
    mApplied = true;
  }

  /** Drops the fields; the entry is not used after this. */
  public void release() {
    mFrom = null;
    mTo = null;
  }
}
