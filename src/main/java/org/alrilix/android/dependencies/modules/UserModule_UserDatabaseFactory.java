/*
 * Adapts UserModule.userDatabase to a Dagger factory: get() resolves the context, lets the module
 * open a user database, and throws rather than return null.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.user.persistence.UserDatabase;

public final class UserModule_UserDatabaseFactory implements Factory<UserDatabase> {
    private final UserModule module;
    private final Provider<Context> contextProvider;

    public UserModule_UserDatabaseFactory(UserModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public UserDatabase get() {
        // Each get() calls the module again, so a new UserDatabaseFactory is made and
        // createDatabase runs again.
        UserDatabase result = this.module.userDatabase(contextProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<UserDatabase> create(UserModule module, Provider<Context> contextProvider) {
        return new UserModule_UserDatabaseFactory(module, contextProvider);
    }
}
