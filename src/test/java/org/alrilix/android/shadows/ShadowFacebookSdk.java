package org.alrilix.android.shadows;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device the Facebook SDK initialises itself from its manifest provider, which Robolectric
 * does not run. This reports it initialised with the app's context, without its network setup:
 * a later sdkInitialize (the SDK calls it when it has no app id) does nothing, and no app events
 * are logged (they are sent to Facebook's servers).
 */
@Implements(FacebookSdk.class)
public class ShadowFacebookSdk {

    @Implementation
    protected static boolean isInitialized() {
        return true;
    }

    @Implementation
    protected static Context getApplicationContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Implementation
    protected static void sdkInitialize(Context context, FacebookSdk.InitializeCallback callback) {
    }

    @Implementation
    protected static boolean getAutoLogAppEventsEnabled() {
        return false;
    }
}
