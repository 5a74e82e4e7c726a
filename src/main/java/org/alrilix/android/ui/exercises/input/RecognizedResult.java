/*
 * Immutable value holding a recognized expression as a LaTeX string together with its serialized
 * bytes, plus a shared EMPTY_RESULT instance.
 */
package org.alrilix.android.ui.exercises.input;

import com.google.auto.value.AutoValue;

import okio.ByteString;

@AutoValue
public abstract class RecognizedResult {
  public static final RecognizedResult EMPTY_RESULT =
      RecognizedResult.create("", ByteString.EMPTY);

  /**
   * Package-private, so code outside this package can only obtain instances it is handed or
   * EMPTY_RESULT.
   */
  static RecognizedResult create(String latexValue, ByteString serializedValue) {
    return new AutoValue_RecognizedResult(latexValue, serializedValue);
  }

  public abstract String latexValue();

  public abstract ByteString serializedValue();
}
