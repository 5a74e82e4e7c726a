package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.alrilix.android.Application;
import org.robolectric.RuntimeEnvironment;

/**
 * The React context the bridge hands to native modules, with a JS side that records the device
 * events emitted to it, and the package built as the app builds it, from its component.
 */
final class RecordingReactContext extends ReactApplicationContext {
    final List<String> mEventNames = new ArrayList<>();
    final List<Object> mEventData = new ArrayList<>();
    final KhanPackage mPackage;
    private final List<NativeModule> mModules;

    RecordingReactContext() {
        super(RuntimeEnvironment.getApplication());
        mPackage = new KhanPackage(
                ((Application) RuntimeEnvironment.getApplication()).getApplicationComponent());
        mModules = mPackage.createNativeModules(this);
        // As the bridge does once JS can be reached.
        for (NativeModule module : mModules) {
            module.initialize();
        }
    }

    <T extends NativeModule> T module(Class<T> type) {
        for (NativeModule module : mModules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not registered");
    }

    List<NativeModule> modules() {
        return mModules;
    }

    Object lastEventData(String eventName) {
        int index = mEventNames.lastIndexOf(eventName);
        if (index < 0) {
            throw new AssertionError("No " + eventName + " event in " + mEventNames);
        }
        return mEventData.get(index);
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        assertEquals(DeviceEventManagerModule.RCTDeviceEventEmitter.class, jsInterface);
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(),
                new Class<?>[] {jsInterface}, (proxy, emit, args) -> {
                    mEventNames.add((String) args[0]);
                    mEventData.add(args[1]);
                    return null;
                }));
    }

    /**
     * A promise that keeps what it resolves with, or the arguments it is rejected with.
     */
    static PromiseImpl promise(AtomicReference<Object> resolved, AtomicReference<Object> rejected) {
        return new PromiseImpl(args -> resolved.set(args[0]), args -> rejected.set(args));
    }
}
