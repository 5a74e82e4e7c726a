package org.alrilix.core.exceptions;

/**
 * Unchecked through IllegalArgumentException, and carries no message.
 */
public class UnrecognizedExtensionException extends IllegalArgumentException {}
