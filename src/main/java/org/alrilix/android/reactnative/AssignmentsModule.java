/*
 * React Native module, registered as AssignmentsAndroid, that lets script code trigger the host
 * activity's back navigation. It receives its injected fields from the application component
 * during construction.
 */
package org.alrilix.android.reactnative;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.VisibleForTesting;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;

@ReactModule(name = AssignmentsModule.NAME)
@Keep
public class AssignmentsModule extends ReactContextBaseJavaModule {
    @VisibleForTesting
    static final String NAME = "AssignmentsAndroid";
    private List<ContentItemIdentifier> mAssignmentIds = ImmutableList.of();

    AssignmentsModule(
            final ReactApplicationContext reactContext,
            ApplicationComponent applicationComponent) {
        super(reactContext);
        applicationComponent.inject(this);
    }

    @ReactMethod
    public void onBackPressed() {
        // getCurrentActivity can return null; in that case the back request is dropped silently.
        Activity currentActivity = getCurrentActivity();

        if (currentActivity != null) {
            // React methods are invoked off the UI thread, so onBackPressed is posted to the
            // activity's UI thread instead of being called directly.
            currentActivity.runOnUiThread(currentActivity::onBackPressed);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }
}
