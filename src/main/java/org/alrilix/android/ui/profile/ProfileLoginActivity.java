/*
 * Holds the profile and login screens as fragments in one FrameLayout built in code. The login
 * fragment is pushed on the back stack when the login button is pressed and popped again on
 * success. The settings button opens SettingsActivity, and activity results are forwarded to each
 * registered listener before the base class sees them.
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
import org.alrilix.android.ui.SettingsActivity;

/**
 * Controller for transitioning between the {@link ProfileFragment} and the {@link
 * LoginFragment}.
 */
public class ProfileLoginActivity extends AbstractBaseActivity implements
        ActivityResultDelegator, LoginFragment.LoginHandler, ProfileFragment.ProfileHandler {

    /**
     * A HashSet adds a listener only once however often it is registered, and it gives no fixed
     * order for notifying listeners.
     */
    private final Set<ActivityResultListener> mActivityResultListeners =
            new HashSet<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootContentView = new FrameLayout(this);
        // The id lets fragment transactions target this container, and lets restored fragments be
        // put back into it after recreation.
        rootContentView.setId(R.id.main_content);
        setContentView(rootContentView);

        // After recreation the fragment manager restores the fragments itself, so adding a
        // ProfileFragment again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_content, new ProfileFragment())
                    .commit();
        }
    }

    /**
     * Left empty: the activity fills no fields of its own through injection.
     */
    @Override
    protected void injectDependencies(final ApplicationComponent applicationComponent) {
    }

    @Override
    public void onLoginClick() {
        // The back-stack entry lets the Back key or onLoginSuccess pop back to the profile
        // fragment.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, new LoginFragment())
                .addToBackStack("login")
                .commit();
    }

    /**
     * Callback when the settings button is pressed.
     */
    @Override
    public void onSettingsClick() {
        final Intent intent = new Intent(ProfileLoginActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {
        // With nothing on the back stack to pop, the activity closes instead of staying on the
        // login screen.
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
        for (ActivityResultListener resultListener : mActivityResultListeners) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }

        // The base class gets the result only after every listener has been called.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
