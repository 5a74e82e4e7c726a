/*
 * Exposes LogInModule.loginManager as a Dagger factory, calling the module on each get() and
 * throwing when it yields null.
 */
package org.alrilix.android.dependencies.modules;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;

public final class LogInModule_LoginManagerFactory implements Factory<LoginManager> {
    private final LogInModule module;

    public LogInModule_LoginManagerFactory(LogInModule module) {
        this.module = module;
    }

    public LoginManager get() {
        // The module returns the SDK's shared instance, so each call here gives back that same
        // object.
        LoginManager result = this.module.loginManager();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    public static Factory<LoginManager> create(LogInModule module) {
        return new LogInModule_LoginManagerFactory(module);
    }
}
