/*
 * Immutable result of one recognition: a LaTeX string plus the serialized recognizer state, both
 * required non-null, compared and hashed by content.
 */
package org.alrilix.android.ui.exercises.input;

import okio.ByteString;

final class AutoValue_RecognizedResult extends RecognizedResult {

  private final String latexValue;
  private final ByteString serializedValue;

  AutoValue_RecognizedResult(
      String latexValue,
      ByteString serializedValue) {
    // Only null is rejected; an empty LaTeX string is accepted.
    if (latexValue == null) {
      throw new NullPointerException("Null latexValue");
    }
    this.latexValue = latexValue;
    if (serializedValue == null) {
      throw new NullPointerException("Null serializedValue");
    }
    this.serializedValue = serializedValue;
  }

  @Override
  public String latexValue() {
    return latexValue;
  }

  @Override
  public ByteString serializedValue() {
    return serializedValue;
  }

  @Override
  public String toString() {
    return "RecognizedResult{"
         + "latexValue=" + latexValue + ", "
         + "serializedValue=" + serializedValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecognizedResult) {
      RecognizedResult that = (RecognizedResult) o;
      // Two results match only if both the LaTeX text and the serialized bytes match, so identical
      // text reached from different recognizer states still counts as a different result.
      return (this.latexValue.equals(that.latexValue()))
           && (this.serializedValue.equals(that.serializedValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.latexValue.hashCode();
    h *= 1000003;
    h ^= this.serializedValue.hashCode();
    return h;
  }

}
