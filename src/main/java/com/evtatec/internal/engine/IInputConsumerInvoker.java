/*
 * Holds the integer value of VO_ENGINE_I.VO_IInputConsumer in the private constant IFACE.
 */
package com.evtatec.internal.engine;

public final class IInputConsumerInvoker {
    private static final int IFACE = 
      VO_ENGINE_I.VO_IInputConsumer.getValue();
}
