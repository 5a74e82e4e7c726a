/*
 * Exposes the injected API base URL to React Native script as bridge constants, under the module
 * name that getName reports.
 */
package org.alrilix.android.reactnative;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.net.api.ApiBaseUrl;

/**
 * A native module that allows frontend code to fetch the current API base URL.
 */
@ReactModule(name = ApiBaseUrlModule.NAME)
@Keep
class ApiBaseUrlModule extends ReactContextBaseJavaModule {
    private final ApiBaseUrl mApiBaseUrl;
    @VisibleForTesting static final String NAME = "ApiBaseUrlModule";

    ApiBaseUrlModule(final ReactApplicationContext reactContext, ApiBaseUrl apiBaseUrl) {
        super(reactContext);
        // The null check here means getConstants never dereferences a missing base URL.
        mApiBaseUrl = Preconditions.checkNotNull(apiBaseUrl);
    }

    @Override
    public Map<String, Object> getConstants() {
        // isProduction compares string forms of this base URL and the PRODUCTION constant, not
        // identities, so any instance whose toString equals PRODUCTION's counts as production.
        // apiBaseUrl is the string form of getUrl(), not of the base URL object itself.
        return ImmutableMap.of(
                "apiBaseUrl", mApiBaseUrl.getUrl().toString(),
                "isProduction", mApiBaseUrl.toString().equals(ApiBaseUrl.PRODUCTION.toString())
        );
    }

    @Override
    public String getName() {
        return NAME;
    }
}
