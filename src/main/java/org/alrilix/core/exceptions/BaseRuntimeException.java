package org.alrilix.core.exceptions;

/**
 * Base class of the app's unchecked exceptions.
 */
public class BaseRuntimeException extends RuntimeException {
  public BaseRuntimeException(String message) {
    super(message);
  }

  public BaseRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }
}
