package com.evtatec.text;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.text.IRecognitionResultInvoker;

/**
 * The RecognitionResult class derives from the EngineObject class and holds
 * a recognition result.
 * 
 */
public final class RecognitionResult extends EngineObject {
	/**
	 * Created once and shared by every result.
	 */
	private static final IRecognitionResultInvoker iRecognitionResultInvoker = new IRecognitionResultInvoker();
	
	/// Disabled
	protected RecognitionResult() {
		// Final class, so reachable only within the package.
		super(null, 0);
	}
}
