/*
 * A final EngineObject subtype with no instance behavior; class initialization creates one shared
 * invoker, then runs engine service setup.
 */
package com.evtatec.configurationmanager;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.configurationmanager.IConfigurationManagerInvoker;
import com.evtatec.internal.engine.ServiceInitializer;

/**
 * Manager to handle save and load of {@link Configurer}.
 */
public final class ConfigurationManager extends EngineObject {

  protected ConfigurationManager() {
    super(null, 0);
  }

  private static final IConfigurationManagerInvoker iConfigurationManagerInvoker
    = new IConfigurationManagerInvoker();

  static {
    // Runs after the invoker field is set, since static initializers execute in textual order.
    ServiceInitializer.initialize();
  }
}
