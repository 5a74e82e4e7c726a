/*
 * Holds IFACE from VO_TEXT_I.VO_IRecognitionResult and an assertions-disabled flag, both set at
 * class initialization.
 */
package com.evtatec.internal.text;

public final class IRecognitionResultInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_IRecognitionResult.getValue();
    
    static final boolean assertionsDisabled = !IRecognitionResultInvoker.class.desiredAssertionStatus();
    
}
