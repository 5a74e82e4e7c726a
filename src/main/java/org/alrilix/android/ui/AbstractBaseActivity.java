package org.alrilix.android.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.concurrent.TimeUnit;

import org.alrilix.android.Application;
import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.reactnative.AppInteractionModule;
import org.alrilix.android.rx.RxActionBarActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

/**
 * A base activity for all dependency injected activities.
 * <p/>
 * Subclasses need only implement {@link #injectDependencies(ApplicationComponent)} in order to
 * properly inject their dependencies.
 */
public abstract class AbstractBaseActivity extends RxActionBarActivity {

    ReactInstanceManager mReactInstanceManager;
    /**
     * Only contexts emitted after the subscription below reach it; earlier ones are not replayed.
     */
    private final PublishSubject<ReactContext> mReactContextPublisher = PublishSubject.create();
    private final ReactInstanceManager.ReactInstanceEventListener mReactInstanceEventListener =
            mReactContextPublisher::onNext;
    private Subscription mInteractionSubscription;

    /**
     * One item per user interaction; the value carries no meaning, only the timing. Completed in
     * onDestroy.
     */
    private final ReplaySubject<Integer> mContinuationPublisher = ReplaySubject.create();

    /**
     * The cast throws ClassCastException unless the process's Application is
     * org.alrilix.android.Application.
     */
    private ApplicationComponent getApplicationComponent() {
        Application applicationDelegate = (Application) getApplication();
        return applicationDelegate.getApplicationComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before mReactInstanceManager is used below, because the field stays null until
        // injection.
        injectDependencies(getApplicationComponent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleManager.maybeUpdateResources(this);
        }

        // Every initialized React context is pushed into the publisher, so the stream below picks
        // up the newest one.
        mReactInstanceManager.addReactInstanceEventListener(mReactInstanceEventListener);

        // Send AppInteractionModule.AppInteractionEvent.INTERACTION once user interactions settle
        mInteractionSubscription = Observable.combineLatest(
                /* Don't bother trying to notify React Native about interactions if we haven't
                 * actually created a react context yet*/
                mReactContextPublisher.filter(it -> it != null),
                /* Don't bother trying to notify on every single touch event */
                mContinuationPublisher.debounce(1, TimeUnit.SECONDS),
                (it, continuation) -> it
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reactContext -> reactContext
                        .getNativeModule(AppInteractionModule.class)
                        .emitEvent(AppInteractionModule.AppInteractionEvent.INTERACTION));
        // A context initialized before this activity was created is pushed here, after subscribing.
        mReactContextPublisher.onNext(mReactInstanceManager.getCurrentReactContext());

        Logger.i(getLoggingTag(), "onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i(getLoggingTag(), "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(getLoggingTag(), "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(getLoggingTag(), "onPause");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.i(getLoggingTag(), "onConfigurationChanged %s", newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(getLoggingTag(), "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(getLoggingTag(), "onDestroy");
        // Ends the interaction stream, so interactions from this activity stop reaching React
        // Native.
        mContinuationPublisher.onCompleted();
        mReactInstanceManager.removeReactInstanceEventListener(mReactInstanceEventListener);
        mInteractionSubscription.unsubscribe();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The 0 is arbitrary; subscribers only use the fact that an interaction happened.
        mContinuationPublisher.onNext(0);
    }

    /**
     * Sets injected dependencies on this object.
     */
    protected abstract void injectDependencies(ApplicationComponent daggerComponent);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity goes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Returns the logging tag to be used in the log messages of this activity.  By default, this
     * returns the class of this object, but subclasses may want to override this behavior.
     */
    protected String getLoggingTag() {
        return getClass().getSimpleName();
    }

    /**
     * Forces the screen to the portrait orientation if this device is a phone.
     */
    public void maybeForcePortrait() {
        // The is_phone resource value decides the behavior. Non-phones get their orientation lock
        // cleared, even if it was set earlier.
        if (getResources().getBoolean(R.bool.is_phone)) {
            forcePortrait();
        } else {
            // Unlock orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Forces this view into portrait orientation. This method should only be called on activities
     * that should remain in portrait orientation even on large screen devices.
     */
    public void forcePortrait() {
        // USER_PORTRAIT allows normal or reverse portrait, depending on the user's rotation
        // settings.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    /**
     * Forces this view into landscape orientation, normal or reverse as the user holds it.
     */
    public void forceLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }
}
