/*
 * Final text resource usable as an attach target, with one invoker shared across all instances.
 */
package com.evtatec.text;

import com.evtatec.engine.IAttachTarget;
import com.evtatec.internal.engine.IAttachTargetInvoker;

public final class Archive extends Resource implements IAttachTarget {
	private final static IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
}
