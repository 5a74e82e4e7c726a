package com.evtatec.text;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.engine.IInputConsumer;
import com.evtatec.internal.engine.IAttachTargetInvoker;
import com.evtatec.internal.engine.IInputConsumerInvoker;
import com.evtatec.internal.text.ServiceInitializer;

/**
 * The HandwritingContext class is an abstract class that must not be instantiated directly. 
 * Rather instead of using an instance of this abstract class, you must instantiate one of 
 * its child classes.
 * 
 */
public abstract class HandwritingContext extends EngineObject implements IAttachTarget, IInputConsumer
{
	private static final IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
	private static final IInputConsumerInvoker iInputConsumerInvoker = new IInputConsumerInvoker();
	
	static {
		// Runs after both invokers are built and before any subclass initializer, so Recognizer
		// and others start with it done.
		ServiceInitializer.initialize();
	}
	
	/// Disabled
	protected HandwritingContext() {
		// Subclasses reach this only through their own constructors.
		super(null, 0);
	}
}
