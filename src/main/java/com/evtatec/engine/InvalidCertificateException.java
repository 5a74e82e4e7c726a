package com.evtatec.engine;

/**
 * Runtime exception thrown when a certificate given as an argument is invalid.
 */
public final class InvalidCertificateException extends RuntimeException {

  /**
   * The serialization id is fixed; changing it breaks deserializing existing serialized instances.
   */
  private static final long serialVersionUID = 1L;

}
