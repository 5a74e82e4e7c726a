/*
 * Holds IFACE from VO_TEXT_I.VO_IRecognitionResultProvider and a flag that is true when this class
 * runs without assertions.
 */
package com.evtatec.internal.text;

public final class IRecognitionResultProviderInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_IRecognitionResultProvider.getValue();
    
    static final boolean assertionsDisabled = !IRecognitionResultProviderInvoker.class.desiredAssertionStatus();
}
