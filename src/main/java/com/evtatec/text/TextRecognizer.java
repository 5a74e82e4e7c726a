/*
 * Final engine object that serves as both a content field processor and an attach target, each
 * through its own static invoker.
 */
package com.evtatec.text;

import com.evtatec.document.IContentFieldProcessor;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IAttachTarget;
import com.evtatec.internal.document.IContentFieldProcessorInvoker;
import com.evtatec.internal.engine.IAttachTargetInvoker;

/**
 * The TextRecognizer class is a document content processor that performs handwriting 
 * recognition.
 * 
 */
public final class TextRecognizer extends EngineObject implements IContentFieldProcessor, IAttachTarget
{
	private final static IAttachTargetInvoker iAttachTargetInvoker = new IAttachTargetInvoker();
	private final static IContentFieldProcessorInvoker iContentFieldProcessorInvoker = new IContentFieldProcessorInvoker();

	/// Disabled
	protected TextRecognizer() {
		// A protected constructor in a final class can only be called from this package; it passes
		// null and 0 to EngineObject.
		super(null, 0);
	}
}
