/*
 * Runs the welcome flow as a stack of React view controllers inside one FrameLayout. onCreate puts
 * WelcomeViewController at the base of a PopoverScreenStack, and later intents flagged isSignUp or
 * isLogIn push a sign-up or log-in controller on top. Back presses pop that stack before reaching
 * the base class, and onDestroy closes it. Every controller shares the injected
 * ReactInstanceManager and finishes the activity when done.
 */
package org.alrilix.android.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;

import java.util.Locale;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.screen.PopoverScreenStack;

public class WelcomeActivity extends AbstractBaseReactNativeActivity {
    Locale mLocale;
    UserAgent mUserAgent;
    ReactInstanceManager mReactInstanceManager;

    private FrameLayout mRoot;
    private PopoverScreenStack mScreenStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        mRoot.setId(R.id.navigation_fragment);
        setContentView(mRoot);
        mScreenStack = new PopoverScreenStack(
                mRoot,
                new WelcomeViewController(this, mReactInstanceManager, this::finish));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that arrives before onCreate has built the root and stack, or after onDestroy
        // has cleared the stack, is ignored.
        if (mRoot != null && mScreenStack != null) {
            // isSignUp is checked first, so an intent with both flags opens only the sign-up view;
            // with neither flag, nothing is pushed.
            if (intent.getBooleanExtra("isSignUp", false)) {
                SignUpViewController signUpController = new SignUpViewController(
                        this,
                        mReactInstanceManager,
                        this::finish);
                mScreenStack.pushScreen(signUpController);
            } else if (intent.getBooleanExtra("isLogIn", false)) {
                LogInViewController logInController = new LogInViewController(
                        this,
                        mReactInstanceManager,
                        this::finish);
                mScreenStack.pushScreen(logInController);
            }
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

    @Override public void onBackPressed() {
        // A missing stack, or a false result from popScreen, hands the press to the base class's
        // default handling.
        if (mScreenStack == null || !mScreenStack.popScreen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The stack is set to null after closing, so a later onNewIntent or onBackPressed treats
        // it as gone.
        if (mScreenStack != null) {
            mScreenStack.close();
            mScreenStack = null;
        }
        super.onDestroy();
    }
}
