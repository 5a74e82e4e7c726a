package org.alrilix.android.ui.view;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Utility class to monitor the device's orientation sensor for rotation angles and provide
 * them in a consistent format with convenience functions.
 */
public class OrientationChangeDetector extends OrientationEventListener {

    private final PublishSubject<Integer> mOrientationSubject = PublishSubject.create();

    public OrientationChangeDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown readings are dropped without emitting anything, so subscribers keep the last
        // reported state.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // Each band spans 60 degrees around a right angle. For example, 350 maps to 0 and 100 maps
        // to 1. Angles between bands, such as 45 or 300, match nothing and are dropped.
        int interpretedOrientation = ORIENTATION_UNKNOWN;
        if (orientation >= 330 || orientation < 30) {
            interpretedOrientation = 0;
        } else if (Math.abs(orientation - 90) < 30) {
            interpretedOrientation = 1;
        } else if (Math.abs(orientation - 180) < 30) {
            interpretedOrientation = 2;
        } else if (Math.abs(orientation - 270) < 30) {
            interpretedOrientation = 3;
        }

        if (interpretedOrientation != ORIENTATION_UNKNOWN) {
            mOrientationSubject.onNext(interpretedOrientation);
        }
    }

    /**
     * Gets a sequence of interpreted orientation numbers as the device rotates. The numbers
     * correlate to the rotation rules defined in {@link android.view.Surface} with 0
     * being 0, 1 being 90, 2 being 180, and 3 being 270.
     */
    public Observable<Integer> getRotationStates() {
        // distinctUntilChanged drops repeated states. debounce emits a state only after 500 ms
        // with no newer one, so a brief swing through a band is never reported.
        return mOrientationSubject
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Disables the sensor listener first, then completes the stream, so completion is the last
     * event subscribers see.
     */
    public void destroy() {
        disable();
        mOrientationSubject.onCompleted();
    }

    /**
     * Compares two values from {@link android.view.Surface} and returns true if the new
     * rotation is perpendicular to the old rotation.
     */
    public static boolean isPerpendicular(int oldRotation, int newRotation) {
        switch (oldRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return newRotation == Surface.ROTATION_90 || newRotation == Surface.ROTATION_270;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                return newRotation == Surface.ROTATION_0 || newRotation == Surface.ROTATION_180;
        }
        // Also reached when oldRotation is not a Surface rotation. Equal or opposite rotations
        // return false as well.
        return false;
    }
}
