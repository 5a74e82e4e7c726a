package com.evtatec.engine;

/**
 * Runtime exception thrown when a bad Java object is given as an argument.
 */
public final class InvalidObjectException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
