/*
 * Opens the React Native assignments screen and reports lifecycle changes to JavaScript. The
 * constructor injects dependencies and copies three strings from the intent bundle into the props.
 * It then opens the "AssignmentsViewController" view with the fixed ASSIGNMENTS referrer. Each
 * later onAttach emits an "assignmentsStateUpdate" event that carries the current lifecycle state
 * of mReactInstanceManager, a field inherited from the superclass.
 */
package org.alrilix.android.ui.assignments;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.models.ConversionExtras;

public class AssignmentsViewController extends AbstractBaseReactNativeViewController {

    @Inject InternalPreferences mInternalPrefs;

    public AssignmentsViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            Bundle intentBundle) {

        super(activity, onFinishHandler, MainActivityScreen.ASSIGNMENTS);
        applicationComponent.inject(this);

        WritableMap props = Arguments.createMap();
        // Bundle.getString returns null for a missing key, and that null is passed straight into
        // the props.
        props.putString("teacherKaid",intentBundle.getString("teacherKaid"));
        props.putString("studentListID",intentBundle.getString("studentListID"));
        props.putString("flavor", intentBundle.getString("flavor"));

        openReactView("AssignmentsViewController", ConversionExtras.Referrer.ASSIGNMENTS, props);
    }

    @Override
    public void onAttach() {
        // The superclass attach runs first, and the lifecycle state is read only after it has run.
        super.onAttach();

        // Tell the JS side about the current lifecycle state whenever the view is attached.
        WritableMap map = Arguments.createMap();
        // The lifecycle state enum travels as its toString() name, because the event map only
        // carries strings for this value.
        map.putString("lifecycleStateName", mReactInstanceManager.getLifecycleState().toString());
        // If no React context exists yet, the event is dropped rather than queued.
        if (mReactInstanceManager.getCurrentReactContext() != null) {
            mReactInstanceManager.getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("assignmentsStateUpdate", map);
        }
    }

}
