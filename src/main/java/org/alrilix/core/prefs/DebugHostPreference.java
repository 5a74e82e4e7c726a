package org.alrilix.core.prefs;

import org.alrilix.core.net.api.ApiBaseUrl;

/**
 * The API host the app talks to; defaults to the production host.
 */
public final class DebugHostPreference implements StringPreference {
  public static final DebugHostPreference INSTANCE = new DebugHostPreference();

  private DebugHostPreference() {
  }

  @Override
  public String getKey() {
    return "debug_host";
  }

  @Override
  public String getDefaultValue() {
    return ApiBaseUrl.PRODUCTION.getUrl().toString();
  }
}
