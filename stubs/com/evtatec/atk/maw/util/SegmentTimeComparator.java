// Stand-in for the handwriting toolkit's utilities (not in the first commit): written from its caller RecognizerCore.
package com.evtatec.atk.maw.util;

import com.evtatec.atk.styluscore.Segment;

import java.util.Comparator;

/** Orders segments by the time of their ink, earliest first. */
public class SegmentTimeComparator implements Comparator<Segment> {
  @Override
  public int compare(Segment a, Segment b) {
    return Long.compare(a.timeStamp().milliseconds(), b.timeStamp().milliseconds());
  }
}
