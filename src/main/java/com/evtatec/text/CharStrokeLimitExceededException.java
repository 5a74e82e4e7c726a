package com.evtatec.text;

/**
 * You get this exception when advanced limitation software mode is set and 
 * limitable data exceeding advanced limitation is met.
 * 
 */
public final class CharStrokeLimitExceededException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
