/*
 * Iterator subclass that keeps one invoker, created when the class loads and shared by every
 * instance.
 */
package com.evtatec.json;

import com.evtatec.engine.Iterator;
import com.evtatec.internal.json.IJsonObjectIteratorInvoker;

public class JsonObjectIterator extends Iterator {
	
	private static final IJsonObjectIteratorInvoker iJsonObjectIteratorInvoker = new IJsonObjectIteratorInvoker();
	
}
