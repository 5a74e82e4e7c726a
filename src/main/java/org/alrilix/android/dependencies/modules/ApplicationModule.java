/*
 * Builds the app-wide Dagger bindings from one Application. The constructor keeps the Application,
 * its application Context and the locale that was current at start-up. Each @Provides method then
 * builds one binding, either from those fields or from other bindings that Dagger passes in as
 * parameters. Several bindings feed one another. DisplayMetrics feeds DeviceInfo, which feeds
 * NavigationStrategy. The PublishSubject<String> binding reaches both the device-info change
 * handler and the user monitor. No method here has a scope annotation.
 */
package org.alrilix.android.dependencies.modules;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cookies.CookieManagerPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.slider.ReactSliderPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.zmxv.RNSound.RNSoundPackage;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import dk.renbeza.imageCapInsets.RCTImageCapInsetPackage;

import java.net.CookieStore;
import java.util.Locale;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.logging.AndroidKALogger;
import org.alrilix.android.login.CrashReportingUserInfo;
import org.alrilix.android.login.UserMonitor;
import org.alrilix.android.net.AndroidConnectivityMonitor;
import org.alrilix.android.notifications.DeviceInfoChangeHandler;
import org.alrilix.android.prefs.AndroidInternalPreferences;
import org.alrilix.android.reactnative.KhanPackage;
import org.alrilix.android.reactnative.ReactNativeDataTransmitter;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.utils.DeviceSizeInfoUtils;
import org.alrilix.android.versions.VersionManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.CachedDataTypes;
import org.alrilix.core.net.CachingOkHttpClient;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.api.ContentApi;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.ProgressUpdaterObservableFactory;
import org.alrilix.core.progress.UserProgressMonitor;
import org.alrilix.core.tracking.models.DisplayMetrics;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.util.DeviceInfo;
import org.alrilix.core.util.DeviceSizeInfo;
import org.alrilix.core.zerorating.ZeroRatingStatusMonitor;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * The application module binds application dependencies.
 */
@Module
public final class ApplicationModule {
    /**
     * Returned by application() and so reaches the React instance builder and the RefWatcher
     * provider.
     */
    private final Application mApplication;
    /**
     * Returned by context(). Because it is the application context, it lives as long as the
     * process, and any provider that takes a Context gets this object rather than an activity.
     */
    private final Context mContext;
    /**
     * Taken from the resources' configuration once, when the module is built. Later changes to the
     * device locale don't update it.
     */
    private final Locale mInitialDeviceLocale;

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null application, before
     * getApplicationContext() could be called on it.
     */
    public ApplicationModule(Application application) {
        mApplication = Preconditions.checkNotNull(application);
        mContext = application.getApplicationContext();
        mInitialDeviceLocale = application.getResources().getConfiguration().locale;
    }

    @Provides
    public Application application() {
        return mApplication;
    }

    @Provides
    public InputMethodManager inputMethodManager(Context context) {
        // getSystemService returns Object, so the cast picks the service type. The Context here is
        // the binding supplied by context().
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    public AccessibilityManager accessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Images are fetched through the image client, whose cache and thumbnail interceptors apply.
     */
    @Provides
    public Picasso picasso(
            Context context, CachingOkHttpClient<CachedDataTypes.ImageData> cachingOkHttpClient) {
        // Each call builds a new Picasso whose downloader wraps the OkHttpClient held in the
        // caching client's client field.
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(cachingOkHttpClient.client))
                .build();
    }

    @Provides
    public ReactNativeDataTransmitter reactNativeDataTransmitter() {
        return new ReactNativeDataTransmitter();
    }

    @Provides
    public Context context() {
        return mContext;
    }

    @Provides
    public DeviceInfoChangeHandler deviceInfoChangeHandler(
            PublishSubject<String> pushNotificationTokenSubject,
            InternalPreferences internalPreferences) {
        // The token subject is the PublishSubject<String> binding that pushNotificationUtils()
        // supplies.
        return new DeviceInfoChangeHandler(pushNotificationTokenSubject, internalPreferences);
    }

    @Provides
    public VersionManager versionManager(
            Context context,
            final Lazy<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazy) {
        // The handler goes in as a Lazy inside a one-element list. Building a VersionManager
        // therefore doesn't build the handler; the handler is built on the Lazy's first get().
        return new VersionManager(context, ImmutableList.of(deviceInfoChangeHandlerLazy));
    }

    @Provides
    public ConnectivityMonitor connectivityMonitor(Context context) {
        return new AndroidConnectivityMonitor(context);
    }

    @Provides
    public InternalPreferences internalPreferences(Context context) {
        // Backed by a private SharedPreferences file with a fixed name. Android returns the same
        // preferences object for a given name within a process, so instances from separate calls
        // see the same stored values.
        return new AndroidInternalPreferences(context
                .getSharedPreferences("khanacademy", Context.MODE_PRIVATE));
    }

    @Provides
    public Locale currentEffectiveLocale(Context context) {
        // Computed from LocaleManager on each call rather than stored. It can therefore differ
        // from the start-up locale kept in mInitialDeviceLocale.
        return LocaleManager.getSelectedLocale(context, true);
    }

    @Provides
    public Optional<String> currentCurriculumKey(Context context) {
        // The result may be absent. Its factory rejects a null return, so "no curriculum" must
        // come back as Optional.absent(), not null.
        return LocaleManager.getSelectedCurriculum(context);
    }

    @Provides
    public LocaleManager localeManager(
            Context context,
            final Lazy<DeviceInfoChangeHandler> deviceInfoChangeHandlerLazy) {
        return new LocaleManager(context, ImmutableList.of(deviceInfoChangeHandlerLazy));
    }

    @Provides
    public UserMonitor userSessionMonitor(
            Context context,
            UserManager userManager,
            PublishSubject<String> pushNotificationTokenSubject,
            InternalPreferences internalPreferences,
            CookieStore cookieStore,
            CrashReportingUserInfo crashReportingUserInfo,
            Locale currentEffectiveLocale,
            KALogger.Factory factory) {
        // The Locale argument is the currentEffectiveLocale binding. The logger passed on is a new
        // one, tagged with UserMonitor's class and built from the injected factory.
        return new UserMonitor(
                context,
                userManager,
                pushNotificationTokenSubject,
                internalPreferences,
                cookieStore,
                crashReportingUserInfo,
                currentEffectiveLocale,
                factory.createForTagClass(UserMonitor.class));
    }

    /**
     * The monitor starts reporting as soon as it is built; the component builds it once.
     */
    @Provides
    public ZeroRatingStatusMonitor zeroRatingStatusMonitor(
            ContentApi contentApi,
            ConnectivityMonitor connectivityMonitor,
            InternalPreferences internalPreferences,
            KALogger.Factory loggerFactory) {
        // The monitor gets its own tagged logger and RxJava's computation scheduler along with the
        // content API, connectivity monitor and preferences.
        ZeroRatingStatusMonitor monitor = ZeroRatingStatusMonitor.create(
                contentApi,
                connectivityMonitor,
                internalPreferences,
                loggerFactory.createForTagClass(ZeroRatingStatusMonitor.class),
                Schedulers.computation());
        // Runs before the return, so every monitor this method hands out has already begun.
        monitor.beginMonitoring();
        return monitor;
    }

    @Provides
    public Observable<ZeroRatingStatus> zeroRatingStatusObserver(ZeroRatingStatusMonitor monitor) {
        // Requesting this stream goes through zeroRatingStatusMonitor() above to get the monitor
        // whose status it exposes.
        return monitor.getStatusObservable();
    }

    @Provides
    public ProgressUpdaterObservableFactory progressUpdaterObservableFactory(
            ApiClientManager apiClientManager,
            CurrentUserProgressManager currentUserProgressManager,
            KALogger.Factory loggerFactory) {
        // Unlike the monitors here, this class receives the logger factory itself rather than one
        // tagged logger.
        return new ProgressUpdaterObservableFactory(
                apiClientManager, currentUserProgressManager, loggerFactory);
    }

    @Provides
    public UserProgressMonitor userProgressMonitor(
            ProgressUpdaterObservableFactory progressUpdaterObservableFactory,
            KALogger.Factory loggerFactory) {
        return UserProgressMonitor.create(
                progressUpdaterObservableFactory,
                loggerFactory.createForTagClass(UserProgressMonitor.class));
    }

    @Provides
    public DisplayMetrics displayMetrics(Context context) {
        // The full class name avoids a clash with the imported tracking model also called
        // DisplayMetrics. For example, a 1080x1920 screen at 420 dpi becomes create(1080, 1920,
        // 420).
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return DisplayMetrics.create(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
    }

    @Provides
    public DeviceInfo deviceInfo(Context context, DisplayMetrics displayMetrics) {
        // Screen class and density come from the Context and metrics. The manufacturer, product
        // and SDK level come from android.os.Build constants.
        return DeviceInfo.create(
                DeviceSizeInfo.create(
                        DeviceSizeInfoUtils.getDeviceType(context),
                        DeviceSizeInfoUtils.getScreenDensity(displayMetrics)),
                Build.MANUFACTURER,
                Build.PRODUCT,
                Build.VERSION.SDK_INT);
    }

    @Provides
    public NavigationStrategy navigationStrategy(DeviceInfo deviceInfo) {
        // Only the device type inside DeviceInfo decides the strategy.
        return NavigationStrategy.fromDeviceType(deviceInfo.deviceSizeInfo().deviceType());
    }

    @Provides
    public KALogger.Factory kaLoggerFactory() {
        // Every logger made through this factory in this module is tagged with a class via
        // createForTagClass.
        return AndroidKALogger.createFactory();
    }

    @Provides
    public RefWatcher refWatcher(@SuppressWarnings("unused") Application application) {
        /* By default, disable the LeakCanary functionality. */
        return RefWatcher.DISABLED;
    }

    @Provides
    public PublishSubject<Uri> deepLinkUriSubject() {
        // Each call creates a fresh subject. deepLinkUris() exposes whichever instance it is
        // handed.
        return PublishSubject.create();
    }

    @Provides
    public Observable<Uri> deepLinkUris(PublishSubject<Uri> deepLinkUriSubject) {
        // asObservable() hides the subject, so consumers of this binding can subscribe but cannot
        // push URIs into it.
        return deepLinkUriSubject.asObservable();
    }

    @Provides
    public PublishSubject<String> pushNotificationUtils() {
        // This is the PublishSubject<String> that deviceInfoChangeHandler and userSessionMonitor
        // receive as their token subject. Each call returns a new one.
        return PublishSubject.create();
    }

    @Provides
    public ReactInstanceManager reactInstanceManager(
            Application application,
            ApplicationComponent applicationComponent) {
        // With developer support off, the JavaScript is read from the named bundle asset.
        // KhanPackage is the only package given the application component. The instance starts in
        // BEFORE_CREATE, ahead of any activity lifecycle event.
        return ReactInstanceManager.builder()
                .setApplication(application)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index.android")
                .addPackage(new MainReactPackage())
                .addPackage(new CookieManagerPackage())
                .addPackage(new SvgPackage())
                .addPackage(new KhanPackage(applicationComponent))
                .addPackage(new RNDeviceInfo())
                .addPackage(new RCTImageCapInsetPackage())
                .addPackage(new RNSoundPackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new ReactVideoPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new RNFSPackage())
                .addPackage(new NetInfoPackage())
                .addPackage(new RNCWebViewPackage())
                .addPackage(new ReactSliderPackage())
                .addPackage(new RNDateTimePickerPackage())
                .addPackage(new AsyncStoragePackage())
                .addPackage(new ReanimatedPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .build();
    }
}
