// Stand-in for the handwriting toolkit's recognition flow (not in the first commit): written from its callers.
package com.evtatec.atk.maw.recognition;

import android.graphics.RectF;
import android.graphics.Typeface;

import com.evtatec.atk.styluscore.Segment;

import java.util.List;

/**
 * Something to show for a recognized segment: a typeset character (label) or strokes (items),
 * moving from where it was written (bounding rect) to its place (target rect).
 */
public class RecoItem {
  private String mLabel;
  private List mItems;
  private Segment mSegment;
  private RectF mBoundingRect;
  private RectF mTargetRect;
  private long mDuration;
  private long mTimestamp;
  private boolean mFirst;
  private boolean mInRange;
  private Typeface mTypeface;
  private Typeface mItalicTypeface;

  public RecoItem() {
  }

  public RecoItem(RecoItem other) {
    mLabel = other.mLabel;
    mItems = other.mItems;
    mSegment = other.mSegment;
    mBoundingRect = other.mBoundingRect;
    mTargetRect = other.mTargetRect;
    mDuration = other.mDuration;
    mTimestamp = other.mTimestamp;
    mFirst = other.mFirst;
    mInRange = other.mInRange;
    mTypeface = other.mTypeface;
    mItalicTypeface = other.mItalicTypeface;
  }

  public void setLabel(String label) {
    mLabel = label;
  }

  public String getLabel() {
    return mLabel;
  }

  /** The strokes (ItemWidgetHandle) of an item that stays ink. */
  public void setItems(List items) {
    mItems = items;
  }

  public List getItems() {
    return mItems;
  }

  public void setSegment(Segment segment) {
    mSegment = segment;
  }

  public void setBoundingRect(RectF rect) {
    mBoundingRect = rect;
  }

  public RectF getBoundingRect() {
    return mBoundingRect;
  }

  public void setTargetRect(RectF rect) {
    mTargetRect = rect;
  }

  public RectF getTargetRect() {
    return mTargetRect;
  }

  public void setDuration(long duration) {
    mDuration = duration;
  }

  public long getDuration() {
    return mDuration;
  }

  public void setTimestamp(long timestamp) {
    mTimestamp = timestamp;
  }

  /** The second item of a character split in two (the content of a square root). */
  public void setFirst(boolean first) {
    mFirst = first;
  }

  /** Transitory: the item is a result rather than something the user wrote. */
  public void setInRange(boolean inRange) {
    mInRange = inRange;
  }

  public boolean isInRange() {
    return mInRange;
  }

  public void setTypeface(Typeface typeface) {
    mTypeface = typeface;
  }

  public Typeface getTypeface() {
    return mTypeface;
  }

  public void setItalicTypeface(Typeface typeface) {
    mItalicTypeface = typeface;
  }

  public Typeface getItalicTypeface() {
    return mItalicTypeface;
  }
}
