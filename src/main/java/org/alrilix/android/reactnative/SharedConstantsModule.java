/*
 * Publishes eight string keys to JavaScript as constants of the module registered as
 * "SharedConstantsAndroid". Each constant maps to itself, so native code using these Java fields
 * and JavaScript reading the module's constants use identical strings. The constructor only passes
 * the context to the base class.
 */
package org.alrilix.android.reactnative;

import androidx.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * A module that stores static shared information across the RN Layer.
 */
@ReactModule(name = SharedConstantsModule.MODULE_NAME)
@Keep
public class SharedConstantsModule extends ReactContextBaseJavaModule {

    static final String MODULE_NAME = "SharedConstantsAndroid";

    /**
     * These fields are public so other native classes can use them. JavaScript only sees the ones
     * that getConstants adds to the map.
     */
    public static final String NEW_PROFILE_STATE = "newProfileState";
    public static final String PROFILE_STATE_UPDATE = "profileStateUpdate";

    public static final String ASSIGNMENTS_STATE_UPDATE = "assignmentsStateUpdate";

    public static final String LIFECYCLE_STATE_NAME = "lifecycleStateName";

    public static final String NEW_PROGRESS_STATE = "newProgressState";

    public static final String PROGRESS_STATE_UPDATE = "progressStateUpdate";

    public static final String BOOKMARK_STATE_UPDATE = "bookmarkStateUpdate";

    public static final String NEW_BOOKMARK_STATE = "newBookmarkState";

    public SharedConstantsModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        // Key and value are the same string, so JavaScript reads a name back under its own name.
        // ImmutableMap.Builder.build throws IllegalArgumentException on duplicate keys, so two
        // constants with equal values would make getConstants fail.
        builder.put(PROFILE_STATE_UPDATE, PROFILE_STATE_UPDATE);
        builder.put(NEW_PROFILE_STATE, NEW_PROFILE_STATE);
        builder.put(ASSIGNMENTS_STATE_UPDATE, ASSIGNMENTS_STATE_UPDATE);
        builder.put(LIFECYCLE_STATE_NAME, LIFECYCLE_STATE_NAME);
        builder.put(PROGRESS_STATE_UPDATE, PROGRESS_STATE_UPDATE);
        builder.put(NEW_PROGRESS_STATE, NEW_PROGRESS_STATE);
        builder.put(BOOKMARK_STATE_UPDATE, BOOKMARK_STATE_UPDATE);
        builder.put(NEW_BOOKMARK_STATE, NEW_BOOKMARK_STATE);
        return builder.build();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
