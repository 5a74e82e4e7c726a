package com.evtatec.text;

/**
 * This exception is one of those managed by the class that allows to 
 * visualize all the patterns that can be parsed by the engine. It is 
 * the method VO_DYNAMIC_LEXICON_GET_KNOWN_PATTERN(). The exceptions 
 * prefixed by RegularExpression are used to control the validity of 
 * the pattern(s) that have to be parsed by this object. One of them is 
 * raised when an unescaped operator (* + . ? or #) is detected in the 
 * pattern by the pattern parser when the addRegexp() method is called.
 * 
 */
public final class RegexUnescapedOperatorException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so pattern-adding code can let it propagate without
	 * declaring it.
	 */
	private static final long serialVersionUID = 1L;
}
