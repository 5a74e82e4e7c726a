/*
 * A React Native screen shown while login is in progress. onCreate builds a bare FrameLayout, lets
 * LoginInProgressViewController add its view, and hands the launching intent to the current React
 * context. The back button does nothing until setLoginInProgressDone is called, and the controller
 * is given finish so that it can close the screen.
 */
package org.alrilix.android.login;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;

public class LoginInProgressActivity extends AbstractBaseReactNativeActivity {
    @Inject ReactInstanceManager mReactInstanceManager;

    /**
     * Back presses are swallowed while this is false.
     */
    Boolean mLoginInProgressDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout rootLayout = new FrameLayout(this);
        setContentView(rootLayout);

        LoginInProgressViewController controller =
                new LoginInProgressViewController(this, mReactInstanceManager, this::finish);

        controller.addViewTo(rootLayout);

        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        // The React context is null until React Native has started, and in that case the intent is
        // not forwarded.
        if (reactContext != null) {
            reactContext.onNewIntent(this, getIntent());
        }
    }

    @Override
    public void onBackPressed() {
        if (mLoginInProgressDone) {
            super.onBackPressed();
        }
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

    public void setLoginInProgressDone() {
        mLoginInProgressDone = true;
    }

}
