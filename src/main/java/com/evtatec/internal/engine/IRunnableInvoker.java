/*
 * Holds the integer value of VO_ENGINE_I.VO_IRunnable in the private constant IFACE.
 */
package com.evtatec.internal.engine;

public final class IRunnableInvoker {
    
    private static final int IFACE = 
      VO_ENGINE_I.VO_IRunnable.getValue();
}
