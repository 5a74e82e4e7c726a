package com.evtatec.engine;

/**
 * Runtime exception thrown when a limit is exceeded and prevents from doing all or part of the required actions.
 */
public final class LimitExceededException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
