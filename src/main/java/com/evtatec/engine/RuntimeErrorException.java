package com.evtatec.engine;

/**
 * Runtime exception thrown when an unexpected runtime error arises.
 */
public final class RuntimeErrorException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
