/*
 * Extends IInputInvoker and keeps its own private IFACE from VO_ENGINE_I.VO_IStructuredInput.
 */
package com.evtatec.internal.engine;

public class IStructuredInputInvoker extends IInputInvoker {
    private static final int IFACE = 
      VO_ENGINE_I.VO_IStructuredInput.getValue();
}
