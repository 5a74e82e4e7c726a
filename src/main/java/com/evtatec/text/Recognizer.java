package com.evtatec.text;

import com.evtatec.engine.IRunnable;
import com.evtatec.internal.engine.IRunnableInvoker;
import com.evtatec.internal.text.IRecognitionResultProviderInvoker;

/**
 * The Recognizer class is an abstract class that must not be instantiated directly. 
 * Rather instead of using an instance of this abstract class, you must instantiate 
 * one of its child classes.
 * 
 */
public abstract class Recognizer extends HandwritingContext implements IRunnable, IRecognitionResultProvider {

	/**
	 * Class-wide invokers for IRunnable and IRecognitionResultProvider, built after
	 * HandwritingContext has initialized.
	 */
	private final static IRunnableInvoker iRunnableInvoker = new IRunnableInvoker();
	private final static IRecognitionResultProviderInvoker iRecognitionResultProviderInvoker = new IRecognitionResultProviderInvoker();
	
}
