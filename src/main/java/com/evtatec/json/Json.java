/*
 * Engine object that runs the text package's service initialization when the class loads and keeps
 * one shared JSON invoker.
 */
package com.evtatec.json;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.json.IJsonInvoker;

public class Json extends EngineObject {
	static {
		ServiceInitializer.initialize();
	}

	/// Disabled
	protected Json() {
		// Protected, so only subclasses and package code can call it; it passes null and 0 to
		// EngineObject.
		super(null, 0);
	}
	
	private static final IJsonInvoker iJsonInvoker = new IJsonInvoker();
	
}
