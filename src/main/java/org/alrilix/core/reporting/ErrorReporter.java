package org.alrilix.core.reporting;

import com.google.common.base.Preconditions;

import org.alrilix.core.logging.KALogger;

/**
 * Reports failures that are handled where they happen, so they are seen without being thrown.
 */
public class ErrorReporter {
  private final KALogger mLogger;

  ErrorReporter(KALogger logger) {
    mLogger = Preconditions.checkNotNull(logger);
  }

  public void report(RuntimeException exception) {
    mLogger.nonFatalFailure(exception);
  }
}
