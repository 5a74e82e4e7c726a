package org.alrilix.android.ui.exercises.manager;

import org.alrilix.core.exceptions.BaseRuntimeException;

/**
 * Emitted from {@link ExerciseManager#getInitializationObservable()} when exercise initialization
 * encounters any kind of error.
 */
public class ExerciseInitializationError extends BaseRuntimeException {
  /**
   * The message is passed unchanged to BaseRuntimeException.
   */
  public ExerciseInitializationError(String message) {
    super(message);
  }
}
