/*
 * Builds DebugCommandDumperPlugin instances for dagger. get constructs a new plugin with its
 * no-argument constructor and then has the members injector fill its injected fields, so every
 * call returns a distinct object.
 */
package org.alrilix.android;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DebugCommandDumperPlugin_Factory implements Factory<DebugCommandDumperPlugin> {
  private final MembersInjector<DebugCommandDumperPlugin> membersInjector;

  public DebugCommandDumperPlugin_Factory(
      MembersInjector<DebugCommandDumperPlugin> membersInjector) {
    // The assert only runs when assertions are enabled; otherwise a null injector fails later, at
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DebugCommandDumperPlugin get() {
    DebugCommandDumperPlugin instance = new DebugCommandDumperPlugin();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DebugCommandDumperPlugin> create(
      MembersInjector<DebugCommandDumperPlugin> membersInjector) {
    return new DebugCommandDumperPlugin_Factory(membersInjector);
  }
}
