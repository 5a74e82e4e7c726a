/*
 * Unchecked exception with a fixed serialization version and the default constructor.
 */
package com.evtatec.text;

public final class RegexTrailingEscapeException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
