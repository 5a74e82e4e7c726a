/*
 * Declares a final unchecked exception whose only member is its serialization version.
 */
package com.evtatec.internal.engine;

public final class InvalidCallbackException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
