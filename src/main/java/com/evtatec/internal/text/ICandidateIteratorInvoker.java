/*
 * Iterator invoker for VO_TEXT_I.VO_ICandidateIterator, plus a flag that is true when this class
 * has assertions disabled.
 */
package com.evtatec.internal.text;

import com.evtatec.internal.engine.IIteratorInvoker;

public final class ICandidateIteratorInvoker extends IIteratorInvoker {
    
    static final boolean assertionsDisabled = !ICandidateIteratorInvoker.class.desiredAssertionStatus();
    
    private final static int IFACE = VO_TEXT_I.VO_ICandidateIterator.getValue();
}
