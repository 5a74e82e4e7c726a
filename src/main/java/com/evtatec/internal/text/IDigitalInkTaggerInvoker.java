/*
 * Holds IFACE from VO_TEXT_I.VO_IDigitalInkTagger and a flag that is true when assertions are
 * disabled.
 */
package com.evtatec.internal.text;

public final class IDigitalInkTaggerInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_IDigitalInkTagger.getValue();
    
    static final boolean assertionsDisabled = !IDigitalInkTaggerInvoker.class.desiredAssertionStatus();

}
