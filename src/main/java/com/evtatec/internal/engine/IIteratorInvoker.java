/*
 * A non-final class holding the integer value of VO_ENGINE_I.VO_IIterator in its private IFACE.
 */
package com.evtatec.internal.engine;

public class IIteratorInvoker {
    private static final int IFACE = 
      VO_ENGINE_I.VO_IIterator.getValue();
}
