package com.evtatec.text;

import com.evtatec.engine.Iterator;
import com.evtatec.internal.text.ISegmentIteratorInvoker;

/**
 * The SegmentIterator object lets you inspect the content of each 
 * segment for the first candidate found in a recognition result.
 * 
 */
public final class SegmentIterator extends Iterator {
	/**
	 * Created once at class initialization and shared by every segment iterator.
	 */
	private final static ISegmentIteratorInvoker iSegmentIteratorInvoker = new ISegmentIteratorInvoker();
}
