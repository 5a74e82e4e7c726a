package com.evtatec.text;

/**
 *  The exceptions prefixed by Regex are used to control the validity of 
 *  the pattern(s) that have to be parsed. This one is raised when an 
 *  invalid character (other than valid characters of a group, range or 
 *  set) is detected in the pattern by the pattern parser when the 
 *  DynamicLexicon::addRegexp method is called.
 * 
 */
public final class RegexInvalidCharacterException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so regex-adding callers may let it propagate
	 * undeclared.
	 */
	private static final long serialVersionUID = 1L;
}
