package com.evtatec.text;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.internal.engine.IAttachTargetInvoker;
import com.evtatec.internal.text.IDigitalTextMatcherInvoker;
import com.evtatec.internal.text.ServiceInitializer;

/**
 * The DigitalTextMatcher object lets you look for the presence of a keyword
 * or a regular expression in a digital handwritten text.
 * 
 */
public final class DigitalTextMatcher extends EngineObject implements IAttachTarget
{
    private final static IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
    private final static IDigitalTextMatcherInvoker iDigitalTextMatcherInvoker = new IDigitalTextMatcherInvoker();

	static {
		// Runs after the two invokers above, since static initializers execute in textual order.
		ServiceInitializer.initialize();
	}

	/// Disabled
	protected DigitalTextMatcher() {
		// Final class, so this protected constructor is usable only inside the package.
		super(null, 0);
	}
}
