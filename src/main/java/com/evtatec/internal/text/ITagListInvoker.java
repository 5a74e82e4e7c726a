/*
 * Holds IFACE from VO_TEXT_I.VO_ITagList and a flag that is true when assertions are disabled.
 */
package com.evtatec.internal.text;

public final class ITagListInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_ITagList.getValue();
    
    static final boolean assertionsDisabled = !ITagListInvoker.class.desiredAssertionStatus();

}
