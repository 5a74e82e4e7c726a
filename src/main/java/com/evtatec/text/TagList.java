package com.evtatec.text;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.text.ITagListInvoker;

/**
 * The TagList class derives from the EngineObject class and holds a list 
 * of tags.
 * 
 */
public final class TagList extends EngineObject {
	/**
	 * Created once and shared by every tag list.
	 */
	private static final ITagListInvoker iTagListInvoker = new ITagListInvoker();
	
	/// Disabled
	protected TagList() {
		super(null, 0);
	}
}
