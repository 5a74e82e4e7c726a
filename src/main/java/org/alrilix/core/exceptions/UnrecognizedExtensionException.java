/*
 * Carries the rejected extension in its message, for example "Unrecognized extension: xyz".
 */
package org.alrilix.core.exceptions;

/**
 * Unchecked through IllegalArgumentException.
 */
public class UnrecognizedExtensionException extends IllegalArgumentException {
  public UnrecognizedExtensionException(String extension) {
    super("Unrecognized extension: " + extension);
  }
}
