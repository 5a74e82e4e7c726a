package com.evtatec.engine;

/**
 * Runtime exception thrown when an input unit in a serialized stream doesn't match any unit handled by the engine.
 */
public final class UnmatchedInputUnitException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
