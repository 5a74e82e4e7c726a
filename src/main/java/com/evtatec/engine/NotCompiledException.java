package com.evtatec.engine;

/**
 * Runtime exception thrown when required operations can't be done on non compiled objects.
 */
public final class NotCompiledException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
