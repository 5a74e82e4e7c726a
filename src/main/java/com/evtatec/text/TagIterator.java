package com.evtatec.text;

import com.evtatec.engine.Iterator;
import com.evtatec.internal.text.ITagIteratorInvoker;

/**
 * The TagIterator object lets you inspect the list of tags returned 
 * by the recognition engine. The main piece of information available 
 * at this level is the bounding box, origin offset, baseline offset, 
 * and the input range corresponding to the tag.
 * 
 */
public final class TagIterator extends Iterator {
	/**
	 * Created once when the class initializes and shared by every tag iterator.
	 */
	private final static ITagIteratorInvoker iTagIteratorInvoker = new ITagIteratorInvoker();
}
