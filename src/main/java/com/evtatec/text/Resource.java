package com.evtatec.text;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.text.ServiceInitializer;

import java.util.regex.Pattern;

/**
 * The Resource class is an abstract class that must not be instantiated 
 * directly. You must instantiate one of its child classes, such as Archive.
 * 
 */
public abstract class Resource extends EngineObject {

	static {
		// Runs before any subclass initializer.
		ServiceInitializer.initialize();
	}
	
	/**
	 * Disabled
	 */
	protected Resource() {
		super(null, 0);
	}
	
	/**
	 * When matched whole, accepts only letters, digits and the characters _ + / - . in any number.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9\\_\\+\\/\\-\\.]*");
}
