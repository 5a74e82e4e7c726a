package com.evtatec.text;

/**
 * Exception raised by the input consumer when analyzing input stream requires the use of a 
 * specified Alphabet knowledge (Isolated, HandPrinted or Cursive) and this knowledge has 
 * not been specified prior to call.
 * 
 */
public final class MissingAlphabetKnowledgeException extends RuntimeException {
	/**
	 * Fixed serialization version; unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;
}
