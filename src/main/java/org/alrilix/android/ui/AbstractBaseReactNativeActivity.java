/*
 * Hosts React Native content. The injected React instance manager is told when this activity
 * resumes, pauses and is destroyed; back presses go to React Native when it can take them; and
 * activity results, permission results and configuration changes are passed to listener sets.
 * onCreate relies on super.onCreate having injected the fields, then builds the logger and
 * registers the login manager, which onDestroy unregisters. A debug deep link can offer, through a
 * dialog, to reload the JS bundle from a CI build.
 */
package org.alrilix.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.common.base.Preconditions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alrilix.android.login.KALogInManager;
import org.alrilix.android.ui.library.ActivityResultListener;
import org.alrilix.core.logging.KALogger;

/**
 * Base Activity for hosting React-Native views.
 */
public abstract class AbstractBaseReactNativeActivity
        extends AbstractBaseActivity
        implements DefaultHardwareBackBtnHandler {

    KALogInManager mKALogInManager;
    KALogger.Factory mLoggerFactory;
    /**
     * Hides the base class's field of the same name; the injector fills both, and this class reads
     * only this one.
     */
    ReactInstanceManager mReactInstanceManager;

    private KALogger mLogger;

    /**
     * Hash sets, so adding the same listener twice keeps one entry, and the order in which
     * listeners are notified is not defined.
     */
    private final Set<ActivityResultListener> mActivityResultListeners = new HashSet<>();
    private final Set<RequestPermissionsResultListener> mRequestPermissionsResultListeners =
            new HashSet<>();
    private final Set<ConfigurationChangeListener> mConfigurationChangeListeners = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLogger = mLoggerFactory.createForTagClass(getClass());

        mKALogInManager.setCurrentActivity(this);

        mActivityResultListeners.add(mKALogInManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        mReactInstanceManager.onHostResume(this, this);
    }

    @Override
    public void onPause() {
        // React is paused before the activity's own pause, mirroring onResume, which notifies
        // React only after super.onResume.
        mReactInstanceManager.onHostPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null-checked so the listener cleanup and super.onDestroy below still run when no manager
        // is set.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        mActivityResultListeners.remove(mKALogInManager);
        mRequestPermissionsResultListeners.remove(mKALogInManager);
        mKALogInManager.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Passes the back press to React Native if it is resumed and has a current context.
     * @return True if we have consumed the back press, else we haven't.
     */
    protected boolean reactHandleOnBackPressed() {
        // All three must hold: a manager exists, React is in the RESUMED state and a React context
        // exists. Otherwise the caller handles the back press itself.
        if (mReactInstanceManager != null &&
                mReactInstanceManager.getLifecycleState().equals(LifecycleState.RESUMED) &&
                mReactInstanceManager.getCurrentReactContext() != null){
            mReactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Offers to load the debug JS-bundle specified by the uri.
     * @return true if a CI bundle uri was recognized, false otherwise.
     */
    protected boolean processReactHotLoadIntent(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }

        Uri uri = intent.getData();
        // Only URIs with this scheme and host are treated as hot-load requests; any other URI
        // returns false without a dialog.
        if ("khan".equals(uri.getScheme()) && "react-native".equals(uri.getHost())) {
            List<String> segments = uri.getPathSegments();
            // Example: path segments [ci, 1234] give build number 1234, which is placed into the
            // bundle URL and the dialog text.
            if (segments.size() == 2 && segments.get(0).equals("ci")) {
                String buildNumber = segments.get(1);
                String bundleUrl = "https://mobile-ci.example/userContent/diff-builds/"
                        + buildNumber + "/android.jsbundle";
                String ciSource = "CI build #" + buildNumber;

                mLogger.v("Loading react bundle " + bundleUrl + " from " + ciSource);
                new AlertDialog.Builder(this)
                        .setTitle("Hot load React Native bundle?")
                        .setMessage("source: " + ciSource)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Checked when the user taps OK rather than when the dialog is built,
                            // because that is when the field is read.
                            Preconditions.checkState(mReactInstanceManager != null,
                                    "Tried to load a react bundle url "
                                    + bundleUrl + " but no react instance manager present");

                            mReactInstanceManager.getDevSupportManager().reloadJSFromServer(bundleUrl);
                        })
                        .setNegativeButton(android.R.string.no, (dialog, which) -> {}).show();

                // True means a CI bundle URI was recognized and the dialog shown, whether or not
                // the user then confirms.
                return true;
            } else if (segments.size() == 2) {
                String localPackagerHost = segments.get(0).equals("react-native-server")
                        ? segments.get(1) : null;
                // TODO: Implement localPackagerHost handling.
            }

            // Reached for any URI with the matching scheme and host that is not in the CI form,
            // including other two-segment paths. The user sees the rejected URI, and the method
            // returns false.
            new AlertDialog.Builder(this)
                    .setTitle("Invalid format for React Native hot loading")
                    .setMessage("URI: " + uri.toString())
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {})
                    .show();
        }

        return false;
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        for (ActivityResultListener listener : mActivityResultListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        for (RequestPermissionsResultListener listener : mRequestPermissionsResultListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Notifies the subscribed listeners of configuration changes.
     * @param newConfig the new Configuration object.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Listeners run after the superclass has handled and logged the change. A listener must
        // not subscribe or unsubscribe inside this loop, because changing a HashSet while
        // iterating it can throw ConcurrentModificationException.
        for (ConfigurationChangeListener listener : mConfigurationChangeListeners) {
            listener.onConfigurationChange(newConfig);
        }
    }

    public void subscribeToConfigurationChanges(ConfigurationChangeListener listener) {
        mConfigurationChangeListeners.add(listener);
    }

    public void unsubscribeFromConfigurationChanges(ConfigurationChangeListener listener) {
        mConfigurationChangeListeners.remove(listener);
    }

    public interface ConfigurationChangeListener {
        void onConfigurationChange(Configuration newConfig);
    }
}
