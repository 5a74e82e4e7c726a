/*
 * Creates config values, allowing zero but throwing IllegalArgumentException for a negative major
 * version.
 */
package org.alrilix.core.perseus.models;

import com.google.common.base.Preconditions;

public abstract class PerseusConfig {
  public abstract int majorVersion();

  public static PerseusConfig create(int majorVersion) {
    Preconditions.checkArgument(majorVersion >= 0, "Invalid majorVersion: " + majorVersion);
    return new AutoValue_PerseusConfig(majorVersion);
  }
}
