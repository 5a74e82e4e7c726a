/*
 * Final engine object whose loading runs the prediction service initialization; its protected
 * constructor in a final class leaves construction to package code.
 */
package com.evtatec.prediction;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.prediction.ServiceInitializer;

public final class Predictor extends EngineObject {
	static {
		ServiceInitializer.initialize();
	}

	/// Disabled
	protected Predictor() {
		super(null, 0);
	}
}
