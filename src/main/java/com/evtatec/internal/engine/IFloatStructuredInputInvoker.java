/*
 * Extends IStructuredInputInvoker and keeps its own private IFACE from
 * VO_ENGINE_I.VO_IFloatStructuredInput.
 */
package com.evtatec.internal.engine;

public final class IFloatStructuredInputInvoker extends IStructuredInputInvoker {
    private static final int IFACE = 
      VO_ENGINE_I.VO_IFloatStructuredInput.getValue();
}
