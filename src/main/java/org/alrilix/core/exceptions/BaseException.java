package org.alrilix.core.exceptions;

/**
 * Base class of the app's checked exceptions.
 */
public class BaseException extends Exception {
  public BaseException(String message) {
    super(message);
  }

  public BaseException(String message, Throwable cause) {
    super(message, cause);
  }
}
