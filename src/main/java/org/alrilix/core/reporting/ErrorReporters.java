package org.alrilix.core.reporting;

import org.alrilix.core.logging.GlobalKALoggerFactory;

public final class ErrorReporters {
  private ErrorReporters() {
  }

  /**
   * Returns a reporter that logs through the global logger factory under the class's tag.
   */
  public static ErrorReporter forClass(Class<?> tagClass) {
    return new ErrorReporter(GlobalKALoggerFactory.loggerForTagClass(tagClass));
  }
}
