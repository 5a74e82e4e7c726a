/*
 * Supplies the objects the login flow is built from. The Google and Apple helper factories are
 * each given the logger factory. The Facebook callback and login managers come from the Facebook
 * SDK. KALogInManager combines all of these with the user manager. The factory classes beside this
 * module call these methods and pass in each parameter.
 */
package org.alrilix.android.dependencies.modules;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import org.alrilix.android.login.AppleLoginManager;
import org.alrilix.android.login.GoogleApiClientWrapper;
import org.alrilix.android.login.KALogInManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.user.UserManager;

public final class LogInModule {
    public GoogleApiClientWrapper.Factory googleApiClientWrapperFactory(KALogger.Factory loggerFactory) {
        return GoogleApiClientWrapper.createFactory(loggerFactory);
    }

    public AppleLoginManager.Factory appleLoginManagerFactory(KALogger.Factory loggerFactory) {
        return AppleLoginManager.createFactory(loggerFactory);
    }

    /**
     * Creates a new callback manager on every call; any sharing is left to the caller.
     */
    public CallbackManager callbackManager() {
        return CallbackManager.Factory.create();
    }

    /**
     * Returns the Facebook SDK's process-wide login manager instead of building one.
     */
    public LoginManager loginManager() {
        return LoginManager.getInstance();
    }

    /**
     * Passes every dependency straight to the constructor, in the order it receives them.
     */
    public KALogInManager kaLogInManager(
            KALogger.Factory loggerFactory,
            CallbackManager facebookCallbackManager,
            LoginManager facebookLoginManager,
            UserManager userManager,
            GoogleApiClientWrapper.Factory googleApiClientWrapperFactory,
            AppleLoginManager.Factory appleLoginManagerFactory) {
        return new KALogInManager(
                loggerFactory,
                facebookCallbackManager,
                facebookLoginManager,
                userManager,
                googleApiClientWrapperFactory,
                appleLoginManagerFactory);
    }
}
