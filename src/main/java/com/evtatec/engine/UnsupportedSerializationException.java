package com.evtatec.engine;

/**
 * Runtime exception thrown when serialization of an instance is not supported.
 */
public final class UnsupportedSerializationException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
