/*
 * Hosts a single React view for the app-update screen in a bare FrameLayout, and hands the
 * launching intent to the React context if one is already running. The injected
 * ReactInstanceManager feeds both the view controller and the intent hand-off. Back presses go to
 * React first and fall back to the platform default.
 */
package org.alrilix.android.ui.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public class AppUpdateActivity extends AbstractBaseReactNativeActivity {
    ReactInstanceManager mReactInstanceManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        AppUpdateViewController appUpdateViewController = new AppUpdateViewController(this, mReactInstanceManager, this::finish);
        appUpdateViewController.addViewTo(root);
        // The field is read right after super.onCreate, so it must be injected by then. The React
        // context may not exist yet, so the intent is delivered only when one is current.
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.onNewIntent(this, getIntent());
        }
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (!reactHandleOnBackPressed()) {
            super.onBackPressed();
        }
    }
}
