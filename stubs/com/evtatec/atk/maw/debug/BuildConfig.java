// Stand-in for the handwriting toolkit's debug constants (not in the first commit).
package com.evtatec.atk.maw.debug;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  /** Set at run time by MathWidget._setDevOptionEnabled. */
  public static boolean devOptionEnabled = false;

  private BuildConfig() {
  }
}
