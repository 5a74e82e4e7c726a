package com.evtatec.text;

/**
 * Exception raised by the addRegexp function when specified regular 
 * expressions contain unmatched reference braces.
 * 
 */
public final class RegexUnmatchedOpenRefException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
