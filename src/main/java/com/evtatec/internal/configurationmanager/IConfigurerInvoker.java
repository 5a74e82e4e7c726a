/*
 * Holds the integer value of VO_CONFIGURATIONMANAGER_I.VO_IConfigurer in the private constant
 * IFACE.
 */
package com.evtatec.internal.configurationmanager;

public final class IConfigurerInvoker {
    private static final int IFACE = 
      VO_CONFIGURATIONMANAGER_I.VO_IConfigurer.getValue();
}
