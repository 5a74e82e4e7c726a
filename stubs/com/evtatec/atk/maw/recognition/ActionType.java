// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

/** What a request to the recognizer is for, as a set of flags. */
public class ActionType {
  public static final int STROKES = 0x01;
  public static final int ERASE = 0x02;
  public static final int SOLVE = 0x04;
  public static final int NEW_CALCULATION = 0x08;
  public static final int FORCE_FONTIFY = 0x10;
  public static final int RESTORE = 0x20;
  public static final int REFRESH = 0x40;
  public static final int UPDATE_DECIMALS = 0x80;

  private int mFlags;

  public ActionType() {
  }

  public ActionType(int flags) {
    mFlags = flags;
  }

  public ActionType(ActionType other) {
    mFlags = other.mFlags;
  }

  public int getFlags() {
    return mFlags;
  }

  public void setFlags(int flags) {
    mFlags = flags;
  }
}
