package com.evtatec.text;

/**
 * Exception raised by the DynamicLexicon when references expressions are not 
 * enclosed by parentheses.
 * 
 */
public final class RegexSubExpImbalanceException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
