/*
 * Adapts LogInModule.appleLoginManagerFactory to a Dagger factory: each get() fetches the logger
 * factory from its provider, calls the module with it, and rejects a null result.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.login.AppleLoginManager;
import org.alrilix.core.logging.KALogger;

public final class LogInModule_AppleLoginManagerFactoryFactory implements Factory<AppleLoginManager.Factory> {
    private final LogInModule module;
    /**
     * Asked again on every get(), so the logger factory is not cached here.
     */
    private final Provider<KALogger.Factory> loggerFactoryProvider;

    public LogInModule_AppleLoginManagerFactoryFactory(LogInModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
        this.module = module;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    public AppleLoginManager.Factory get() {
        AppleLoginManager.Factory result = this.module.appleLoginManagerFactory(this.loggerFactoryProvider.get());
        // A null would break the non-null contract of the binding, so it fails at once with a
        // NullPointerException instead of reaching the consumer.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<AppleLoginManager.Factory> create(LogInModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
        return new LogInModule_AppleLoginManagerFactoryFactory(module, loggerFactoryProvider);
    }
}
