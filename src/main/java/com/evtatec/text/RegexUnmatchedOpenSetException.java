package com.evtatec.text;

/**
 * Exception raised by the DynamicLexicon when specified regular expressions 
 * contain unmatched set braces.
 * 
 */
public final class RegexUnmatchedOpenSetException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
