/*
 * Hosts a single LoginFragment in a FrameLayout built in code, and relays each activity result to
 * every registered ActivityResultListener. The fragment reports success through onLoginSuccess,
 * which pops the fragment back stack or, if nothing could be popped, finishes the activity.
 */
package org.alrilix.android.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.ActivityResultDelegator;
import org.alrilix.android.ui.library.ActivityResultListener;

public class LoginActivity extends AbstractBaseActivity
    implements ActivityResultDelegator, LoginFragment.LoginHandler {

  /**
   * A HashSet keeps one entry per listener even if it is registered twice, and gives no fixed
   * delivery order.
   */
  private final Set<ActivityResultListener> mActivityResultListeners = new HashSet<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout root = new FrameLayout(this);
    // The id lets the fragment transaction below target this container.
    root.setId(R.id.login_fragment_container);
    setContentView(root);

    // After recreation the fragment manager restores the existing fragment, so adding one again
    // would stack a second copy.
    if (savedInstanceState == null) {
      getFragmentManager()
          .beginTransaction()
          .add(R.id.login_fragment_container, new LoginFragment())
          .commit();
    }
  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    // Nothing to inject.
  }

  @Override
  public void onLoginSuccess() {
    // The add in onCreate is not put on the back stack, so with no other entries the pop returns
    // false and the activity finishes.
    if (!getFragmentManager().popBackStackImmediate()) {
      finish();
    }
  }

  @Override
  public void registerResultListener(ActivityResultListener resultListener) {
    mActivityResultListeners.add(resultListener);
  }

  @Override
  public void unregisterResultListener(ActivityResultListener resultListener) {
    mActivityResultListeners.remove(resultListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Listeners must not register or unregister during delivery, because changing the HashSet
    // while it is iterated throws ConcurrentModificationException.
    for (ActivityResultListener resultListener : mActivityResultListeners) {
      resultListener.onActivityResult(requestCode, resultCode, data);
    }
    // Every registered listener sees the result before the superclass handling runs.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
