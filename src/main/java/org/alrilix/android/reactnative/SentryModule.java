/*
 * Exposes fixed release and distribution identifiers to JavaScript as the constants of the React
 * Native module registered as "SentryModule".
 */
package org.alrilix.android.reactnative;

import androidx.annotation.Keep;

import com.google.common.collect.ImmutableMap;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Map;

@ReactModule(name = SentryModule.NAME)
@Keep
public class SentryModule extends AbstractBaseReactNativeModule {
    static final String NAME = "SentryModule";

    SentryModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Both values are literals. The dist "100448" equals the suffix after "+" in the release
        // string, so a version change means editing both.
        return ImmutableMap.<String, Object>builder()
                .put("sentryRelease", "org.alrilix.android@7.5.1+100448")
                .put("sentryDist", "100448")
                .build();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
