/*
 * Builds the UserAgent binding: get() pulls a Context, a DeviceInfo and a KALogger.Factory from
 * their three providers, hands them to NetworkingModule.userAgentProvider and returns what it
 * builds. A null result becomes a NullPointerException, so callers of get() never receive null.
 * create is a static shorthand for the constructor.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.util.DeviceInfo;

public final class NetworkingModule_UserAgentProviderFactory implements Factory<UserAgent> {
  private final NetworkingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<KALogger.Factory> loggerFactoryProvider;

  public NetworkingModule_UserAgentProviderFactory(NetworkingModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<KALogger.Factory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public UserAgent get() {
    // The three providers are asked in argument order (context, device info, logger factory) on
    // each call; nothing is cached in this factory.
    UserAgent provided = module.userAgentProvider(contextProvider.get(), deviceInfoProvider.get(), loggerFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserAgent> create(NetworkingModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<KALogger.Factory> loggerFactoryProvider) {
    return new NetworkingModule_UserAgentProviderFactory(module, contextProvider, deviceInfoProvider, loggerFactoryProvider);
  }
}
