package com.evtatec.engine;

/**
 * Runtime exception thrown when a required data is missing.
 */
public final class PrematureEndOfDataException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
