package com.evtatec.engine;

/**
 * Runtime exception thrown when a required file is missing.
 */
public final class NoSuchFileException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
