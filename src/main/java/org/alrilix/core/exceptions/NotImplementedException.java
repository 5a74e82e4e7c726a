/*
 * Exception with a fixed message saying a method is not yet implemented.
 */
package org.alrilix.core.exceptions;

public class NotImplementedException extends BaseRuntimeException {
  public NotImplementedException() {
    super("This method has not yet been implemented");
  }
}
