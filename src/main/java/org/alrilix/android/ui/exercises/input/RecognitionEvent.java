/*
 * Immutable value pairing a recognition id with a flag for whether recognition is still running;
 * the factory passes the id through Strings.checkNotEmpty first.
 */
package org.alrilix.android.ui.exercises.input;

import com.google.auto.value.AutoValue;

import org.alrilix.core.storage.Strings;

@AutoValue
public abstract class RecognitionEvent {
  public static RecognitionEvent create(String id, boolean recognitionInProgress) {
    return new AutoValue_RecognitionEvent(Strings.checkNotEmpty(id), recognitionInProgress);
  }

  public abstract String id();
  public abstract boolean recognitionInProgress();
}
