/*
 * Hosts the profile React Native screens in a popover screen stack built on a FrameLayout in
 * onCreate. Later intents can push a sign-up or log-in screen on top of the profile screen. Back
 * presses pop the stack first and fall back to the default behaviour only when nothing is popped.
 * onDestroy closes the stack.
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

public class ProfileActivity extends AbstractBaseReactNativeActivity {
  /**
   * Assigned by ProfileActivity_MembersInjector through injectDependencies; each view controller
   * created here receives it.
   */
  ReactInstanceManager mReactInstanceManager;

  Locale mLocale;

  UserAgent mUserAgent;

  private FrameLayout mRoot;
  private PopoverScreenStack mScreenStack;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mRoot = new FrameLayout(this);
    mRoot.setId(R.id.main_root);
    setContentView(mRoot);
    mScreenStack = new PopoverScreenStack(mRoot,
            new ProfileViewController(this, mReactInstanceManager, this::finish));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // An intent that arrives before onCreate has built the root and stack is ignored.
    if (mRoot == null || mScreenStack == null) {
      return;
    }
    // Sign-up is checked first, so an intent that sets both flags pushes only the sign-up screen.
    if (intent.getBooleanExtra("isSignUp", false)) {
      SignUpViewController signUpViewController =
              new SignUpViewController(this, mReactInstanceManager, this::finish);
      mScreenStack.pushScreen(signUpViewController);
    } else if (intent.getBooleanExtra("isLogIn", false)) {
      LogInViewController logInViewController =
              new LogInViewController(this, mReactInstanceManager, this::finish);
      mScreenStack.pushScreen(logInViewController);
    }

  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Goes straight to the platform back handling and skips the screen stack pop done in
    // onBackPressed.
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // When popScreen reports that nothing was popped, or the stack is gone, the default back
    // behaviour runs.
    if (mScreenStack == null || !mScreenStack.popScreen()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    if (mScreenStack != null) {
      mScreenStack.close();
      // Clearing the field prevents a second close and makes any later back press use the default
      // path.
      mScreenStack = null;
    }
    super.onDestroy();
  }
}
