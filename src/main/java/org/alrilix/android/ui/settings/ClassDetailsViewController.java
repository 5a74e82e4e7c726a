/*
 * Opens the React Native class-details screen for one class, passing the class's two identifiers
 * taken from a Bundle.
 */
package org.alrilix.android.ui.settings;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ClassDetailsViewController extends AbstractBaseReactNativeViewController {
    public ClassDetailsViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            Bundle classData) {
        super(activity, onFinishHandler, MainActivityScreen.CLASS_DETAILS);
        WritableMap props = Arguments.createMap();
        // Bundle.getString yields null for a missing key, so a key that is absent from classData
        // passes null to putString. A null classData fails here.
        props.putString("studentListID", classData.getString("studentListID"));
        props.putString("teacherKaid", classData.getString("teacherKaid"));

        // The referrer is always CLASS_DETAILS, whatever screen opened this one.
        openReactView(
            "ClassDetailsViewController",
            ConversionExtras.Referrer.CLASS_DETAILS,
            props);
    }
}
