package org.alrilix.core.errors;

import com.google.common.base.Preconditions;

import org.alrilix.core.logging.KALogger;

/**
 * Receives problems that are worth knowing about but should not stop the work at hand.
 */
public interface ErrorReporter {
  void logError(String message);

  void reportException(RuntimeException exception);

  /**
   * Logs messages as errors and hands exceptions on as non-fatal failures.
   */
  static ErrorReporter forLogger(KALogger logger) {
    Preconditions.checkNotNull(logger);
    return new ErrorReporter() {
      @Override
      public void logError(String message) {
        logger.e("%s", message);
      }

      @Override
      public void reportException(RuntimeException exception) {
        logger.nonFatalFailure(exception);
      }
    };
  }
}
