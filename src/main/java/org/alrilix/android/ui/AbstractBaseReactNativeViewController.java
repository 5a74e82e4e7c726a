/*
 * Base for screen controllers whose view is a React Native root view. inflateView creates the root
 * view, openReactView starts a named React component in it with default props plus launch props,
 * and onDestroy unmounts it. When a screen is given, onAttach and onDetach tell the visible-screen
 * native module that the screen was shown or hidden. Each event is tagged with a random id unique
 * to this instance and, on show, whether it is the first appearance. Both events are skipped while
 * no React context or module exists.
 */
package org.alrilix.android.ui;

import android.content.Context;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.UUID;

import org.alrilix.android.reactnative.VisibleScreenModule;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * ViewController base class for hosting React-Native views.
 */
public abstract class AbstractBaseReactNativeViewController extends ViewController {
    protected final AbstractBaseReactNativeActivity mHostActivity;
    protected final ReactInstanceManager mReactInstanceManager;

    /**
     * Random UUID made once per controller, so the show and hide events and the launch props of
     * one instance share one id.
     */
    private final String mScreenInstanceId;
    private final Optional<MainActivityScreen> mScreen;
    /**
     * Starts true and turns false only after the first show event is actually emitted, so an
     * attach while React is not ready does not use up the initial appearance.
     */
    private boolean mIsInitialAppearance = true;

    protected AbstractBaseReactNativeViewController(
            MainActivity hostActivity,
            OnFinishHandler finishHandler,
            MainActivityScreen screen) {
        this(hostActivity, Preconditions.checkNotNull(hostActivity).getReactInstanceManager(),
                finishHandler, screen);
    }

    protected AbstractBaseReactNativeViewController(
            AbstractBaseReactNativeActivity hostActivity,
            ReactInstanceManager reactInstanceManager,
            OnFinishHandler finishHandler,
            MainActivityScreen mainActivityScreen) {
        // Wraps the screen with Optional.of, which rejects a null screen; callers with no screen
        // use the Optional constructor directly.
        this(hostActivity, reactInstanceManager, finishHandler, Optional.of(mainActivityScreen));
    }

    /**
     * Constructs a new AbstractBaseReactNativeViewController.
     * @param hostActivity The Activity hosting this ViewController.
     * @param finishHandler OnFinishHandler of this ViewController.
     * @param reactInstanceManager The ReactInstanceManager to attach the view to.
     * @param maybeMainActivityScreen An Optional<MainActivityScreen> that the parent screen wants to notify ReactNative of when that screen is visible.
     */
    protected AbstractBaseReactNativeViewController(
            AbstractBaseReactNativeActivity hostActivity,
            ReactInstanceManager reactInstanceManager,
            OnFinishHandler finishHandler,
            Optional<MainActivityScreen> maybeMainActivityScreen) {
        super(hostActivity, finishHandler);

        mHostActivity = Preconditions.checkNotNull(hostActivity);
        mReactInstanceManager = Preconditions.checkNotNull(reactInstanceManager);
        // An absent screen means attach and detach send no visibility events.
        mScreen = maybeMainActivityScreen;
        mScreenInstanceId = UUID.randomUUID().toString();
    }

    /**
     * Called to retrieve the unique (per instance) string id representing this instance.
     */
    public String getScreenInstanceId() {
        return mScreenInstanceId;
    }

    /**
     * Called when this view controller is shown.
     */
    @Override
    protected void onAttach() {
        super.onAttach();

        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            VisibleScreenModule visibleScreenModule = reactContext.getNativeModule(VisibleScreenModule.class);
            if (visibleScreenModule != null) {
                if (mScreen.isPresent()) {
                    visibleScreenModule.emitShowScreen(mScreen.get(), mScreenInstanceId, mIsInitialAppearance);
                    if (mIsInitialAppearance) {
                        mIsInitialAppearance = false;
                    }
                }
            }
        }
    }

    /**
     * Called when this view controller is removed.
     */
    @Override
    protected void onDetach() {
        super.onDetach();

        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            VisibleScreenModule visibleScreenModule = reactContext.getNativeModule(VisibleScreenModule.class);
            if (visibleScreenModule != null) {
                if (mScreen.isPresent()) {
                    visibleScreenModule.emitHideScreen(mScreen.get(), mScreenInstanceId);
                }
            }
        }
    }

    /**
     * Unmounts the React app before the superclass tears down; the cast holds because inflateView
     * creates a ReactRootView.
     */
    @Override
    public void onDestroy() {
        ((ReactRootView) mView).unmountReactApplication();

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The view comes from inflateView, not from a layout resource, so any call here is an
        // error.
        throw new BaseRuntimeException("Unexpected call to getLayoutId.");
    }

    @Override
    protected View inflateView(Context context) {
        return new ReactRootView(context);
    }

    protected void openReactView(
            String reactComponentName,
            ConversionExtras.Referrer referrer,
            ReadableMap launchProps) {
        WritableMap props = Arguments.createMap();

        // These defaults go with every launch. launchProps are merged after them, so a launch prop
        // with the same key replaces the default.
        props.putString("navigationContext", referrer.name);
        props.putString("screenInstanceId", getScreenInstanceId());
        // WritableMap has no long setter, so the epoch-millisecond time is sent as a double;
        // values up to 2^53 stay exact.
        props.putDouble("initializedTimestampMillis", (new Date()).getTime());
        props.putBoolean("suppressReactNativeNavBar", false);

        if (launchProps != null) {
            props.merge(launchProps);
        }
        // Props are converted to a Bundle, the form startReactApplication takes for initial
        // properties.
        ReactRootView reactRootView = ((ReactRootView) mView);
        reactRootView
                .startReactApplication(mReactInstanceManager, reactComponentName, Arguments.toBundle(props));
    }
}
