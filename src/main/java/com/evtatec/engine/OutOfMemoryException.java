package com.evtatec.engine;

/**
 * Runtime exception thrown when not enough memory is remaining.
 */
public final class OutOfMemoryException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
