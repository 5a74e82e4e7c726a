/*
 * Holds IFACE from VO_TEXT_I.VO_ILexicon and a flag that is true when assertions are disabled.
 */
package com.evtatec.internal.text;

public final class ILexiconInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_ILexicon.getValue();
    
    static final boolean assertionsDisabled = !ILexiconInvoker.class.desiredAssertionStatus();

}
