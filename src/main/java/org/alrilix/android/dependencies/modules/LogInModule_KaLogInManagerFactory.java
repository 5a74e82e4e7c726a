/*
 * Provides KALogInManager instances through LogInModule.kaLogInManager. Six providers, one per
 * dependency, are held as fields. get() resolves each of them in parameter order, hands the values
 * to the module, and throws when the module returns null. No instance is kept, so every get() call
 * yields whatever the module builds from freshly resolved dependencies. How the providers
 * themselves cache is up to whoever supplies them.
 */
package org.alrilix.android.dependencies.modules;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.android.login.AppleLoginManager;
import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.android.login.KALogInManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;

public final class LogInModule_KaLogInManagerFactory implements Factory<KALogInManager> {
    private final LogInModule module;
    private final Provider<KALogger.Factory> loggerFactoryProvider;
    private final Provider<CallbackManager> facebookCallbackManagerProvider;
    private final Provider<LoginManager> facebookLoginManagerProvider;
    private final Provider<UserManager> userManagerProvider;
    private final Provider<GoogleApiClientWrapper.Factory> googleApiClientWrapperFactoryProvider;
    private final Provider<AppleLoginManager.Factory> appleLoginManagerFactoryProvider;

    /**
     * Each provider has a distinct type, so a swapped argument fails to compile rather than wiring
     * the wrong dependency.
     */
    public LogInModule_KaLogInManagerFactory(LogInModule module, Provider<KALogger.Factory> loggerFactoryProvider, Provider<CallbackManager> facebookCallbackManagerProvider, Provider<LoginManager> facebookLoginManagerProvider, Provider<UserManager> userManagerProvider, Provider<GoogleApiClientWrapper.Factory> googleApiClientWrapperFactoryProvider, Provider<AppleLoginManager.Factory> appleLoginManagerFactoryProvider) {
        this.module = module;
        this.loggerFactoryProvider = loggerFactoryProvider;
        this.facebookCallbackManagerProvider = facebookCallbackManagerProvider;
        this.facebookLoginManagerProvider = facebookLoginManagerProvider;
        this.userManagerProvider = userManagerProvider;
        this.googleApiClientWrapperFactoryProvider = googleApiClientWrapperFactoryProvider;
        this.appleLoginManagerFactoryProvider = appleLoginManagerFactoryProvider;
    }

    public KALogInManager get() {
        // The providers are called in the order of the module method's parameters. A provider that
        // throws stops the call before later ones are asked and before the module runs.
        KALogInManager result = this.module.kaLogInManager(
                this.loggerFactoryProvider.get(),
                this.facebookCallbackManagerProvider.get(),
                this.facebookLoginManagerProvider.get(),
                this.userManagerProvider.get(),
                this.googleApiClientWrapperFactoryProvider.get(),
                this.appleLoginManagerFactoryProvider.get());

        // Fails here with a NullPointerException rather than handing a null KALogInManager to
        // whatever requested it.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return result;
        }
    }

    /**
     * Same as calling the constructor with these arguments in the same order.
     */
    public static Factory<KALogInManager> create(
            LogInModule module,
            Provider<KALogger.Factory> loggerFactoryProvider,
            Provider<CallbackManager> facebookCallbackManagerProvider,
            Provider<LoginManager> facebookLoginManagerProvider,
            Provider<UserManager> userManagerProvider,
            Provider<GoogleApiClientWrapper.Factory> googleApiClientWrapperFactoryProvider,
            Provider<AppleLoginManager.Factory> appleLoginManagerFactoryProvider)
    {
        return new LogInModule_KaLogInManagerFactory(
                module,
                loggerFactoryProvider,
                facebookCallbackManagerProvider,
                facebookLoginManagerProvider,
                userManagerProvider,
                googleApiClientWrapperFactoryProvider,
                appleLoginManagerFactoryProvider);
    }
}
