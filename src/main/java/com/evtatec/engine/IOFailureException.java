package com.evtatec.engine;

/**
 * Runtime exception thrown when an I/O error happens.
 */
public final class IOFailureException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
