package com.evtatec.text;

/**
 * This exception is one of those managed by the class that allows to 
 * visualize all the patterns that can be parsed by the engine. It is 
 * the method VO_DYNAMIC_LEXICON_GET_KNOWN_PATTERN(). The exceptions 
 * prefixed by RegularExpression are used to control the validity of 
 * the pattern(s) that have to be parsed by this object. One of them 
 * is raised when the number of opening set characters [ and closing 
 * set characters ] in the pattern is not even when the addRegexp() 
 * method is called.
 * 
 */
public final class RegexUnmatchedCloseSetException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so pattern-adding code can let it propagate without
	 * declaring it.
	 */
	private static final long serialVersionUID = 1L;
}
