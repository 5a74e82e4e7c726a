package com.evtatec.engine;

/**
 * Runtime exception thrown when a document processing has been canceled.
 */
public final class CanceledException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
