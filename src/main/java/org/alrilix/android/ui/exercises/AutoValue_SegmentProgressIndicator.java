/*
 * Immutable value with the pixel sizes, three drawables, optional tint colors and expandable flag
 * of a segment progress indicator. The constructor takes the twelve values in a fixed order and
 * throws a NullPointerException for a null drawable or tint Optional. Readers can therefore call
 * the accessors without null checks, and an unused tint is Optional.absent(). equals, hashCode and
 * toString all cover the same twelve properties in declaration order, so equal objects always hash
 * alike.
 */
package org.alrilix.android.ui.exercises;

import android.graphics.drawable.Drawable;

import com.google.common.base.Optional;

final class AutoValue_SegmentProgressIndicator extends SegmentProgressIndicator {

  /**
   * The inactive and active states each get their own width and height. No range check is made, so
   * zero or negative values are stored as given.
   */
  private final int inactiveWidthPx;
  private final int activeWidthPx;
  private final int inactiveHeightPx;
  private final int activeHeightPx;
  private final int spacingPx;
  /**
   * The three drawables are kept by reference. One Drawable passed for several slots, or shared
   * with another indicator, is the same object in all of them.
   */
  private final Drawable firstDrawable;
  private final Drawable lastDrawable;
  private final Drawable middleDrawable;
  /**
   * Integer color values wrapped in Optional; absent means no tint value was supplied for that
   * case.
   */
  private final Optional<Integer> correctTint;
  private final Optional<Integer> incorrectTint;
  private final Optional<Integer> unattemptedTint;
  private final boolean isExpandable;

  AutoValue_SegmentProgressIndicator(
      int inactiveWidthPx,
      int activeWidthPx,
      int inactiveHeightPx,
      int activeHeightPx,
      int spacingPx,
      Drawable firstDrawable,
      Drawable lastDrawable,
      Drawable middleDrawable,
      Optional<Integer> correctTint,
      Optional<Integer> incorrectTint,
      Optional<Integer> unattemptedTint,
      boolean isExpandable) {
    this.inactiveWidthPx = inactiveWidthPx;
    this.activeWidthPx = activeWidthPx;
    this.inactiveHeightPx = inactiveHeightPx;
    this.activeHeightPx = activeHeightPx;
    this.spacingPx = spacingPx;
    // These checks run after the five ints are stored and follow parameter order. With
    // lastDrawable and correctTint both null, the message is "Null lastDrawable".
    if (firstDrawable == null) {
      throw new NullPointerException("Null firstDrawable");
    }
    this.firstDrawable = firstDrawable;
    if (lastDrawable == null) {
      throw new NullPointerException("Null lastDrawable");
    }
    this.lastDrawable = lastDrawable;
    if (middleDrawable == null) {
      throw new NullPointerException("Null middleDrawable");
    }
    this.middleDrawable = middleDrawable;
    if (correctTint == null) {
      throw new NullPointerException("Null correctTint");
    }
    this.correctTint = correctTint;
    if (incorrectTint == null) {
      throw new NullPointerException("Null incorrectTint");
    }
    this.incorrectTint = incorrectTint;
    if (unattemptedTint == null) {
      throw new NullPointerException("Null unattemptedTint");
    }
    this.unattemptedTint = unattemptedTint;
    this.isExpandable = isExpandable;
  }

  @Override
  public int inactiveWidthPx() {
    return inactiveWidthPx;
  }

  @Override
  public int activeWidthPx() {
    return activeWidthPx;
  }

  @Override
  public int inactiveHeightPx() {
    return inactiveHeightPx;
  }

  @Override
  public int activeHeightPx() {
    return activeHeightPx;
  }

  @Override
  public int spacingPx() {
    return spacingPx;
  }

  @Override
  public Drawable firstDrawable() {
    return firstDrawable;
  }

  @Override
  public Drawable lastDrawable() {
    return lastDrawable;
  }

  @Override
  public Drawable middleDrawable() {
    return middleDrawable;
  }

  @Override
  public Optional<Integer> correctTint() {
    return correctTint;
  }

  @Override
  public Optional<Integer> incorrectTint() {
    return incorrectTint;
  }

  @Override
  public Optional<Integer> unattemptedTint() {
    return unattemptedTint;
  }

  @Override
  public boolean isExpandable() {
    return isExpandable;
  }

  @Override
  public String toString() {
    // The label is the abstract type's name, so every subclass prints the same prefix.
    return "SegmentProgressIndicator{"
        + "inactiveWidthPx=" + inactiveWidthPx + ", "
        + "activeWidthPx=" + activeWidthPx + ", "
        + "inactiveHeightPx=" + inactiveHeightPx + ", "
        + "activeHeightPx=" + activeHeightPx + ", "
        + "spacingPx=" + spacingPx + ", "
        + "firstDrawable=" + firstDrawable + ", "
        + "lastDrawable=" + lastDrawable + ", "
        + "middleDrawable=" + middleDrawable + ", "
        + "correctTint=" + correctTint + ", "
        + "incorrectTint=" + incorrectTint + ", "
        + "unattemptedTint=" + unattemptedTint + ", "
        + "isExpandable=" + isExpandable
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SegmentProgressIndicator and reads its values through its accessors. A
    // BubbleProgressIndicator never matches, even with identical values, because it does not
    // extend this type.
    if (o instanceof SegmentProgressIndicator) {
      SegmentProgressIndicator that = (SegmentProgressIndicator) o;
      return (this.inactiveWidthPx == that.inactiveWidthPx())
          && (this.activeWidthPx == that.activeWidthPx())
          && (this.inactiveHeightPx == that.inactiveHeightPx())
          && (this.activeHeightPx == that.activeHeightPx())
          && (this.spacingPx == that.spacingPx())
          && (this.firstDrawable.equals(that.firstDrawable()))
          && (this.lastDrawable.equals(that.lastDrawable()))
          && (this.middleDrawable.equals(that.middleDrawable()))
          && (this.correctTint.equals(that.correctTint()))
          && (this.incorrectTint.equals(that.incorrectTint()))
          && (this.unattemptedTint.equals(that.unattemptedTint()))
          && (this.isExpandable == that.isExpandable());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Field order feeds the hash: each step is h = (h * 1000003) ^ value, and ints wrap on
    // overflow. Example: in the last step, whatever h is gets multiplied by 1000003 and then XORed
    // with 1231 when isExpandable is true, or with 1237 when it is false.
    int h = 1;
    h *= 1000003;
    h ^= inactiveWidthPx;
    h *= 1000003;
    h ^= activeWidthPx;
    h *= 1000003;
    h ^= inactiveHeightPx;
    h *= 1000003;
    h ^= activeHeightPx;
    h *= 1000003;
    h ^= spacingPx;
    h *= 1000003;
    h ^= firstDrawable.hashCode();
    h *= 1000003;
    h ^= lastDrawable.hashCode();
    h *= 1000003;
    h ^= middleDrawable.hashCode();
    h *= 1000003;
    h ^= correctTint.hashCode();
    h *= 1000003;
    h ^= incorrectTint.hashCode();
    h *= 1000003;
    h ^= unattemptedTint.hashCode();
    h *= 1000003;
    h ^= isExpandable ? 1231 : 1237;
    return h;
  }

}
