package com.evtatec.engine;

/**
 * Runtime exception thrown when an attempt to modify read only properties is made.
 */
public final class ReadOnlyPropertyException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
