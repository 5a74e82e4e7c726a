/*
 * Provides UserManager through UserModule.userManager. It resolves the context, user database and
 * logger factory providers on every get() and refuses a null result.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.persistence.UserDatabase;

public final class UserModule_UserManagerFactory implements Factory<UserManager> {
    private final UserModule module;
    private final Provider<Context> contextProvider;
    private final Provider<UserDatabase> userDatabaseProvider;
    private final Provider<KALogger.Factory> loggerFactoryProvider;

    public UserModule_UserManagerFactory(
            UserModule module,
            Provider<Context> contextProvider,
            Provider<UserDatabase> userDatabaseProvider,
            Provider<KALogger.Factory> loggerFactoryProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userDatabaseProvider = userDatabaseProvider;
        this.loggerFactoryProvider = loggerFactoryProvider;
    }

    public UserManager get() {
        // Providers are queried in parameter order: context, then user database, then logger
        // factory. An exception from one skips the rest and the module call.
        UserManager result = this.module.userManager(
                this.contextProvider.get(),
                this.userDatabaseProvider.get(),
                this.loggerFactoryProvider.get());

        // Turns a null UserManager into an immediate NullPointerException instead of handing it to
        // the requester.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<UserManager> create(
            UserModule module,
            Provider<Context> contextProvider,
            Provider<UserDatabase> userDatabaseProvider,
            Provider<KALogger.Factory> loggerFactoryProvider)
    {
        // Same as the constructor with the arguments in the same order; no UserManager is built
        // until get().
        return new UserModule_UserManagerFactory(module, contextProvider, userDatabaseProvider, loggerFactoryProvider);
    }
}
