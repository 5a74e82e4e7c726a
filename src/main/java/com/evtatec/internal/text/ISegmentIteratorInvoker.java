/*
 * Iterator invoker for VO_TEXT_I.VO_ISegmentIterator, with a flag that is true when this class
 * runs without assertions.
 */
package com.evtatec.internal.text;

import com.evtatec.internal.engine.IIteratorInvoker;

public final class ISegmentIteratorInvoker extends IIteratorInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_ISegmentIterator.getValue();
    
    static final boolean assertionsDisabled = !ISegmentIteratorInvoker.class.desiredAssertionStatus();
    
}
