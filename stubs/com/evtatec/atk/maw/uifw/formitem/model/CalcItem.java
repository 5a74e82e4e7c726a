// Stand-in for the handwriting toolkit's form model (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.uifw.formitem.model;

/** A typeset character; a square root is one item for its sign and one (root part) for the rest. */
public class CalcItem extends FormItem {
  private final String mLabel;
  private final long mTimestamp;
  private final boolean mRootPart;
  private final boolean mDeleted;
  private final boolean mHidden;

  public CalcItem(String label, long timestamp, boolean rootPart, boolean deleted, boolean hidden) {
    mLabel = label;
    mTimestamp = timestamp;
    mRootPart = rootPart;
    mDeleted = deleted;
    mHidden = hidden;
  }

  @Override
  public boolean isCalcItem() {
    return true;
  }

  public String getLabel() {
    return mLabel;
  }

  public long getTimestamp() {
    return mTimestamp;
  }

  public boolean isRootPart() {
    return mRootPart;
  }

  public boolean isDeleted() {
    return mDeleted;
  }

  public boolean isHidden() {
    return mHidden;
  }
}
