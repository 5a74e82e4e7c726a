// Stand-in for a constant table of the native engine; the engine binary that defines the values
// is absent, so these values are the stand-in's own.
package com.evtatec.internal.configurationmanager;

import com.evtatec.internal.engine.TypeSafeEnum;

public final class VO_CONFIGURATIONMANAGER_I extends TypeSafeEnum {
  public static final VO_CONFIGURATIONMANAGER_I VO_IConfigurationManager = new VO_CONFIGURATIONMANAGER_I(300);
  public static final VO_CONFIGURATIONMANAGER_I VO_IConfigurer = new VO_CONFIGURATIONMANAGER_I(301);

  private VO_CONFIGURATIONMANAGER_I(int value) {
    super(value);
  }
}
