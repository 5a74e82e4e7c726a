/*
 * Turns LogInModule.googleApiClientWrapperFactory into a Dagger factory: get() pulls a logger
 * factory from the injected provider, passes it to the module, and refuses a null result with a
 * NullPointerException.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.core.logging.KALogger;

public final class LogInModule_GoogleApiClientWrapperFactoryFactory implements Factory<GoogleApiClientWrapper.Factory> {
    private final LogInModule module;
    /**
     * Resolved lazily on each get(), rather than when this factory is constructed.
     */
    private final Provider<KALogger.Factory> loggerFactoryProvider;

    public LogInModule_GoogleApiClientWrapperFactoryFactory(LogInModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
        this.module = module;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    public GoogleApiClientWrapper.Factory get() {
        GoogleApiClientWrapper.Factory result = this.module.googleApiClientWrapperFactory(this.loggerFactoryProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    /**
     * Static entry point that just pairs the module with the provider; it does not check either
     * argument.
     */
    public static Factory<GoogleApiClientWrapper.Factory> create(LogInModule module, Provider<KALogger.Factory> loggerFactoryProvider) {
        return new LogInModule_GoogleApiClientWrapperFactoryFactory(module, loggerFactoryProvider);
    }
}
