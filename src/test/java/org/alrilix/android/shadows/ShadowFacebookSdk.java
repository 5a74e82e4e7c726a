package org.alrilix.android.shadows;

import android.content.Context;

import com.facebook.FacebookSdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device the Facebook SDK initialises itself from its manifest provider, which Robolectric
 * does not run. This reports it initialised with the app's context, without its network setup.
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
}
