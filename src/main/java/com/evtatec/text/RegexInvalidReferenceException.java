package com.evtatec.text;

/**
 * Exception raised by the addRegexp function when specified regular expressions 
 * contain unavailable references.
 * 
 */
public final class RegexInvalidReferenceException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
