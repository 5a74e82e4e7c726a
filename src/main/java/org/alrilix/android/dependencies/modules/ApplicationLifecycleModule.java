/*
 * Receives process lifecycle events and relays them to the JavaScript side as AppInteractionModule
 * events. Application registers it with ProcessLifecycleOwner, whose ON_START and ON_STOP map to
 * FOREGROUND and BACKGROUND here. emitEvent looks up the React context only when an event arrives.
 */
package org.alrilix.android.dependencies.modules;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import javax.inject.Inject;

import org.alrilix.android.reactnative.AppInteractionModule;
import org.alrilix.android.reactnative.AppInteractionModule.AppInteractionEvent;
import org.alrilix.core.logging.KALogger;

/**
 * Observes the process lifecycle and tells React Native when the app moves to the foreground or
 * the background.
 */
public class ApplicationLifecycleModule implements LifecycleObserver {
    private final ReactInstanceManager mReactInstanceManager;
    private final KALogger mLogger;

    /**
     * Dagger builds this with the shared ReactInstanceManager, so events go to whichever React
     * context that manager holds at the time.
     */
    @Inject
    public ApplicationLifecycleModule(
            ReactInstanceManager reactInstanceManager,
            KALogger.Factory loggerFactory) {
        mReactInstanceManager = reactInstanceManager;
        mLogger = loggerFactory.createForTagClass(ApplicationLifecycleModule.class);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        mLogger.i("App moved to the foreground");
        emitEvent(AppInteractionEvent.FOREGROUND);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        mLogger.i("App moved to the background");
        emitEvent(AppInteractionEvent.BACKGROUND);
    }

    private void emitEvent(AppInteractionEvent event) {
        // Before the first React context exists there is no JS to notify.
        ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
        // Events are dropped, not queued: a context that lacks a registered AppInteractionModule
        // also gets nothing, and a later context never sees the missed change.
        if (reactContext != null && reactContext.hasNativeModule(AppInteractionModule.class)) {
            reactContext.getNativeModule(AppInteractionModule.class).emitEvent(event);
        }
    }
}
