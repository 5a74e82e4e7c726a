/*
 * Immutable value class for one confetti piece, holding a drawable plus the doubles x0, y0 and
 * rotation and the int dx. The constructor rejects a null drawable. equals and hashCode use all
 * five fields and compare the doubles by their bit patterns.
 */
package org.alrilix.android.ui.confetti;

import android.graphics.drawable.Drawable;

final class AutoValue_ConfettiPiece extends ConfettiPiece {

  private final Drawable drawable;
  private final double x0;
  private final int dx;
  private final double y0;
  private final double rotation;

  AutoValue_ConfettiPiece(
      Drawable drawable,
      double x0,
      int dx,
      double y0,
      double rotation) {
    if (drawable == null) {
      throw new NullPointerException("Null drawable");
    }
    this.drawable = drawable;
    this.x0 = x0;
    this.dx = dx;
    this.y0 = y0;
    this.rotation = rotation;
  }

  @Override
  Drawable drawable() {
    return drawable;
  }

  @Override
  double x0() {
    return x0;
  }

  @Override
  int dx() {
    return dx;
  }

  @Override
  double y0() {
    return y0;
  }

  @Override
  double rotation() {
    return rotation;
  }

  @Override
  public String toString() {
    return "ConfettiPiece{"
        + "drawable=" + drawable + ", "
        + "x0=" + x0 + ", "
        + "dx=" + dx + ", "
        + "y0=" + y0 + ", "
        + "rotation=" + rotation
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ConfettiPiece subtype is accepted, and its values are read through the accessors rather
    // than the fields.
    if (o instanceof ConfettiPiece) {
      ConfettiPiece that = (ConfettiPiece) o;
      // Comparing doubleToLongBits makes NaN equal to itself and keeps 0.0 distinct from -0.0,
      // unlike a plain == comparison.
      return (this.drawable.equals(that.drawable()))
           && (Double.doubleToLongBits(this.x0) == Double.doubleToLongBits(that.x0()))
           && (this.dx == that.dx())
           && (Double.doubleToLongBits(this.y0) == Double.doubleToLongBits(that.y0()))
           && (Double.doubleToLongBits(this.rotation) == Double.doubleToLongBits(that.rotation()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, so the order of the fields
    // changes the result.
    int h = 1;
    h *= 1000003;
    h ^= drawable.hashCode();
    h *= 1000003;
    // The long bit pattern of the double is folded to an int by XORing its high 32 bits into its
    // low 32 bits.
    h ^= (int) ((Double.doubleToLongBits(x0) >>> 32) ^ Double.doubleToLongBits(x0));
    h *= 1000003;
    h ^= dx;
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(y0) >>> 32) ^ Double.doubleToLongBits(y0));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(rotation) >>> 32) ^ Double.doubleToLongBits(rotation));
    return h;
  }

}
