/*
 * Iterator invoker that adds only IFACE, the value of VO_TEXT_I.VO_IWordIterator.
 */
package com.evtatec.internal.text;

import com.evtatec.internal.engine.IIteratorInvoker;

public final class IWordIteratorInvoker extends IIteratorInvoker {
    
    private final static int IFACE = VO_TEXT_I.VO_IWordIterator.getValue();

}
