/*
 * Holds the integer value of VO_ENGINE_I.VO_ICharset in the private constant IFACE.
 */
package com.evtatec.internal.engine;

public final class ICharsetInvoker {
    private static final int IFACE = 
      VO_ENGINE_I.VO_ICharset.getValue();
}
