package com.evtatec.text;

/**
 * Exception raised when a space character is detected while the Build method of the LexicalUnit 
 * has been called with no source defined prior to the call.
 * 
 */
public final class MissingSourceException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
