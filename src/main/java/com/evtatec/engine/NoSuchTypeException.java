package com.evtatec.engine;

/**
 * Runtime exception thrown when an unknown type is given to an engine object managing different types.
 */
public final class NoSuchTypeException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
