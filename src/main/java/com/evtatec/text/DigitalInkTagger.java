package com.evtatec.text;

import com.evtatec.engine.IRunnable;
import com.evtatec.internal.engine.IRunnableInvoker;
import com.evtatec.internal.text.IDigitalInkTaggerInvoker;

/**
 * The DigitalInkTagger object is a handwriting context that allows you to 
 * analyze the digital handwriting structure of a document without performing 
 * a complete handwriting recognition. The output results are Text and Drawing 
 * segments.
 * 
 */
public final class DigitalInkTagger extends HandwritingContext implements IRunnable
{
    /**
     * Class-wide invoker serving IRunnable, created once at initialization.
     */
    private final static IRunnableInvoker iRunnableInvoker = new IRunnableInvoker();
    /**
     * Invoker for this class's own calls, likewise shared by all instances.
     */
    private final static IDigitalInkTaggerInvoker iDigitalInkTaggerInvoker = new IDigitalInkTaggerInvoker();
}
