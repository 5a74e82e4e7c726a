package com.evtatec.engine;

/**
 * Runtime exception thrown when a required operation cannot be executed.
 */
public final class InvalidOperationException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
