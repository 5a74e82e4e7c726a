package com.evtatec.engine;

/**
 * Runtime exception thrown when a given performance is incompatible with Engine
 */
public final class InvalidVersionException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;
}
