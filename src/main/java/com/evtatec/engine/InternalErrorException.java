package com.evtatec.engine;

/**
 * Runtime exception thrown when an internal error happens.
 */
public final class InternalErrorException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
