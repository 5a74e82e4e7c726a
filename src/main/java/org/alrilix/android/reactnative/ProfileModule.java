/*
 * Exposes profile actions to React Native JavaScript as ProfileAndroid: opening the settings or
 * login screen of MainActivity, and signing the active user out. Opening a screen goes through
 * startActivity from the base module, which is given a function that builds the intent from a
 * Context. The logger is set through injectLogger while the component injects the module, so it is
 * null until the constructor's inject call returns.
 */
package org.alrilix.android.reactnative;

import android.content.Context;
import android.support.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Locale;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

@ReactModule(name = "ProfileAndroid")
@Keep
public class ProfileModule extends AbstractBaseReactNativeModule {
    ApiClientManager mApiClientManager;
    UserManager mUserManager;
    Locale mLocale;
    AnalyticsManager mAnalyticsManager;

    private KALogger mLogger;

    /**
     * Create an instance, injecting its dependencies from the application component.
     */
    ProfileModule(ReactApplicationContext reactApplicationContext,
            ApplicationComponent applicationComponent) {
        super(reactApplicationContext);
        applicationComponent.inject(this);
    }

    /**
     * The injector calls this with the factory instead of setting a field, so the logger is tagged
     * with the runtime class, which for a subclass is not ProfileModule.
     */
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(this.getClass());
    }

    @ReactMethod
    public void openSettings() {
        mLogger.i("Opening settings");
        startActivity((Context context) ->
                MainActivity.createOpenScreenIntent(context, MainActivityScreen.SETTINGS));
    }

    @ReactMethod
    public void openLogin() {
        mLogger.i("Opening login");
        startActivity((Context context) ->
                MainActivity.createOpenScreenIntent(context, MainActivityScreen.LOGIN));
    }

    @ReactMethod
    public void signOut() {
        mUserManager.logOutActiveUser();
    }

    @Override
    public String getName() {
        return "ProfileAndroid";
    }
}
