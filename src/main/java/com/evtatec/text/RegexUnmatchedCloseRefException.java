package com.evtatec.text;

/**
 * Exception raised when the number of references ( ) in the pattern is not 
 * even when the DynamicLexicon::addRegexp method is called.
 * 
 */
public final class RegexUnmatchedCloseRefException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
