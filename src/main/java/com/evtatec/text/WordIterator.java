package com.evtatec.text;

import com.evtatec.engine.Iterator;
import com.evtatec.internal.text.IWordIteratorInvoker;

/**
 * The WordIterator object gives you access to each word candidate 
 * in a recognition text line candidate.
 * 
 */
public final class WordIterator extends Iterator {
	/**
	 * Created once at class initialization and shared by every word iterator.
	 */
	private final static IWordIteratorInvoker iWordIteratorInvoker = new IWordIteratorInvoker();
}
