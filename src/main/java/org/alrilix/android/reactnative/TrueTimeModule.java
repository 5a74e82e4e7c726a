package org.alrilix.android.reactnative;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.instacart.library.truetime.TrueTimeRx;

import java.util.Date;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.logging.KALogger;

/**
 * The name here and the one returned by getName() must match for the JavaScript lookup.
 */
@ReactModule(name = "TrueTimeAndroid")
@Keep
public class TrueTimeModule extends AbstractBaseReactNativeModule {
    @Inject KALogger.Factory mLoggerFactory;

    private final KALogger mLogger;

    TrueTimeModule(ReactApplicationContext reactContext, ApplicationComponent applicationComponent) {
        super(reactContext);

        applicationComponent.inject(this);
        // Must come after inject(), because mLoggerFactory is null until then.
        mLogger = mLoggerFactory.createForTagClass(TrueTimeModule.class);
    }

    /**
     * Retrieves the true time from the TrueTime library, falling back to the device time
     * when TrueTime has not been initialized.
     */
    @ReactMethod
    public void now(Promise promise) {
        try {
            Date trueTimeNow = TrueTimeRx.now();
            // The bridge has no long type, so epoch milliseconds are passed as a double.
            promise.resolve((double) trueTimeNow.getTime());
        } catch (IllegalStateException ex) {
            // Fallback for when the TrueTime initialization has not happened.
            mLogger.w("TrueTime was not intialized. Error: " + ex.getMessage());
            // Device clock fallback, so the promise always resolves and is never rejected.
            long localTime = System.currentTimeMillis();
            promise.resolve((double) localTime);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return a unique name identifying this class to the react native runtime
     */
    @Override
    public String getName() {
        return "TrueTimeAndroid";
    }

}
