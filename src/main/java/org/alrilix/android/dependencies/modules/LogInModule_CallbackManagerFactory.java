/*
 * Wraps LogInModule.callbackManager as a Dagger factory that calls the module on every get() and
 * throws instead of returning null.
 */
package org.alrilix.android.dependencies.modules;

import com.facebook.CallbackManager;

import dagger.internal.Factory;

public final class LogInModule_CallbackManagerFactory implements Factory<CallbackManager> {
    private final LogInModule module;

    public LogInModule_CallbackManagerFactory(LogInModule module) {
        this.module = module;
    }

    public CallbackManager get() {
        CallbackManager result = this.module.callbackManager();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    /**
     * Only stores the module; nothing is created until get() is called.
     */
    public static Factory<CallbackManager> create(LogInModule module) {
        return new LogInModule_CallbackManagerFactory(module);
    }
}
