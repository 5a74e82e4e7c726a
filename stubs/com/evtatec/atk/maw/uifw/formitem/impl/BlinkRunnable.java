// Stand-in for the handwriting toolkit's form items (not in the first commit), written from their callers.
package com.evtatec.atk.maw.uifw.formitem.impl;

/** Tells the label's listener about the touch once the label has blinked. */
final class BlinkRunnable implements Runnable {
  private final CursiveLabelItemAndroid mItem;

  BlinkRunnable(CursiveLabelItemAndroid item) {
    mItem = item;
  }

  @Override
  public void run() {
    CursiveLabelListener listener = mItem.listener;
    if (listener != null) {
      listener.labelSelected(mItem.id);
    }
  }
}
