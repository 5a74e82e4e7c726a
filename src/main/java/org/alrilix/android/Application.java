package org.alrilix.android;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.common.base.Optional;

import java.util.Locale;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.dependencies.components.DaggerApplicationComponent;
import org.alrilix.android.dependencies.modules.ApplicationLifecycleModule;
import org.alrilix.android.dependencies.modules.ApplicationModule;
import org.alrilix.android.sync.AppSessionUtil;
import org.alrilix.android.sync.ServiceScheduler;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.user.UserManager;

/**
 * Builds the dependency graph and starts the parts of the app that run for the whole process.
 */
public class Application extends android.app.Application {

    /**
     * The device's locale when the process started, before the app applies a chosen language.
     */
    public static final Locale DEVICE_LOCALE = Locale.getDefault();

    /**
     * Set by the first Application of the process. The RxJava error handler and the global logger
     * factory accept a single registration per process.
     */
    private static boolean sProcessDependenciesInitialized = false;

    ApplicationLifecycleModule mLifecycleModule;
    Optional<String> mCurrentCurriculumKey;
    InternalPreferences mInternalPreferences;
    UserManager mUserManager;
    ConnectivityMonitor mConnectivityMonitor;

    private KALogger mLogger;
    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        if (!sProcessDependenciesInitialized) {
            mApplicationComponent.initializeReleaseDependencies();
        }
        // Also builds the React instance manager, which the lifecycle module holds.
        mApplicationComponent.inject(this);
        sProcessDependenciesInitialized = true;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(mLifecycleModule);
        AnalyticsManager.changeCurriculum(mCurrentCurriculumKey);
        mApplicationComponent.createUserMonitor().beginMonitoring();
        mApplicationComponent.createVersionManager().detectUpdates();
        mApplicationComponent.createLocaleManager().detectUpdates();
        // Scheduled before this open is recorded: the backoff follows the time since the last one.
        ServiceScheduler.ensureContentDatabaseUpdatesScheduled(this, mLogger);
        AppSessionUtil.setLastApplicationOpenTime(this, System.currentTimeMillis());
        mLogger.i("Application created");
    }

    void injectLoggerFactory(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(Application.class);
        if (!sProcessDependenciesInitialized) {
            GlobalKALoggerFactory.init(loggerFactory);
        }
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }
}
