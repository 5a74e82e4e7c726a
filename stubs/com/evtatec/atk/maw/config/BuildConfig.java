// Stand-in for the handwriting toolkit's build constants (not in the first commit).
package com.evtatec.atk.maw.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  /** Logs how long recognition takes after each pen-up. */
  public static final boolean TIME_BENCHMARKING = false;

  private BuildConfig() {
  }
}
