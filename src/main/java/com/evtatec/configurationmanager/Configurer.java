/*
 * Final EngineObject subtype without instance behavior; loading it builds one shared invoker, then
 * runs service setup.
 */
package com.evtatec.configurationmanager;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.configurationmanager.IConfigurerInvoker;
import com.evtatec.internal.engine.ServiceInitializer;

/**
 * Container of all the recognition parameters.
 */
public final class Configurer extends EngineObject {

  protected Configurer() {
    super(null, 0);
  }

  private static final IConfigurerInvoker iConfigurerInvoker
    = new IConfigurerInvoker();

  static {
    // EngineObject's static block has already made this call, because a superclass is initialized
    // before its subclass.
    ServiceInitializer.initialize();
  }
}
