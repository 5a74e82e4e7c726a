// Stand-in for the native engine's Java binding (not in the first commit): the hook the engine
// classes call before their first native call.
package com.evtatec.internal.engine;

public final class ServiceInitializer {
  private ServiceInitializer() {
  }

  /** Loading this class is all there is to do; the engine object types need no registration here. */
  public static void initialize() {
  }
}
