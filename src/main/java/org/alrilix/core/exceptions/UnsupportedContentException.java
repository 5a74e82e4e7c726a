package org.alrilix.core.exceptions;

/**
 * The protected constructor limits creation to subclasses and this package.
 */
public class UnsupportedContentException extends BaseRuntimeException {
  protected UnsupportedContentException() {
    super(null);
  }
}
