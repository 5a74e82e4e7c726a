/*
 * Activity whose collaborators come from the application component: a device info object and
 * internal preferences as fields, and a logger built from an injected factory.
 */
package org.alrilix.android.ui;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.util.DeviceInfo;

/**
 * Activity that toggles whether you are in the beta program
 */
public class BetaToggleActivity extends AbstractBaseActivity {

    private KALogger mLogger;

    DeviceInfo mDeviceInfo;
    InternalPreferences mPreferences;

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * getClass() tags the logger with the runtime class, so a subclass logs under its own name.
     */
    void injectLoggerFactory(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }
}
