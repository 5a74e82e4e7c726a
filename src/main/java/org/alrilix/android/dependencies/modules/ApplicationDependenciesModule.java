/*
 * Runs the app's startup side effects: logging, the global RxJava error handler, content-update
 * scheduling, Stetho, strict mode and the ViewPump font interceptor. Most steps return an empty
 * marker object. Later steps take earlier markers as parameters they never read, so the factories
 * for these methods must run the earlier step first: logger and RxJava handling before the initial
 * marker, the initial marker before the common marker, and the common marker before the debug or
 * release marker. The module also builds the exercise web-view provider factory and a
 * CrashReportingUserInfo.
 */
package org.alrilix.android.dependencies.modules;

import android.content.Context;
import android.os.StrictMode;

import com.squareup.leakcanary.RefWatcher;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import org.alrilix.android.database.AllContentDatabaseFactory;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.login.CrashReportingUserInfo;
import org.alrilix.android.stetho.StethoUtils;
import org.alrilix.android.sync.ServiceScheduler;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.exercises.ExerciseWebViewControllerProviderFactory;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.ObservableUtils;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * Provides the application's dependencies as an ordered set of initialization steps.
 * Callers are responsible for executing those steps in the correct order.
 */
public final class ApplicationDependenciesModule {
  private static final String TAG = ApplicationDependenciesModule.class.getSimpleName();
  static final String RX_ERROR_TAG = RxJavaErrorHandler.class.getSimpleName();

  public LoggerDependency logger() {
    Logger.initLogging(false);
    return new LoggerDependency() {};
  }

  public RxJavaErrorHandlingDependency rxJavaErrorHandling() {
    // RxJava 1 accepts one registered error handler per process and throws IllegalStateException
    // on a second registration, so this method can succeed only once per process.
    RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
      @Override
      public void handleError(Throwable e) {
        // Logs the unwrapped root cause rather than the wrapper exception, then still hands the
        // original error to the base handler.
        Logger.e(RX_ERROR_TAG, ObservableUtils.getRootCauseFromObservableException(e),
            "RxJava emitted handled or unhandled error");
        super.handleError(e);
      }
    });
    return new RxJavaErrorHandlingDependency() {};
  }

  public ServiceSchedulerInitializer startServices(
      Context context, KALogger.Factory loggerFactory) {
    ServiceScheduler.ensureContentDatabaseUpdatesScheduled(
        context, loggerFactory.createForTagClass(ServiceScheduler.class));
    return new ServiceSchedulerInitializer() {};
  }

  /**
   * Registers the debug dumpapp commands and database inspection with Stetho.
   */
  public StethoInitializer stetho(
      Context applicationContext,
      AllContentDatabaseFactory databaseFactory,
      ObservableContentDatabase observableContentDatabase) {
    StethoUtils.initialize(applicationContext, databaseFactory, observableContentDatabase);
    return new StethoInitializer() {};
  }

  public CrashReportingUserInfo crashReportingUserInfo() {
    return new CrashReportingUserInfo();
  }

  public StrictModeInitializer strictMode() {
    // penaltyLog only writes violations to the log, and there is no death or dialog penalty, so
    // detected disk, network or leak violations never stop the app.
    StrictMode.ThreadPolicy threadPolicy =
        new StrictMode.ThreadPolicy.Builder()
            .detectAll()
            .penaltyLog()
            .build();
    StrictMode.VmPolicy vmPolicy =
        new StrictMode.VmPolicy.Builder()
            .detectAll()
            .penaltyLog()
            .build();
    // The thread policy applies only to the thread that calls this method, while the VM policy
    // covers the whole process.
    StrictMode.setThreadPolicy(threadPolicy);
    StrictMode.setVmPolicy(vmPolicy);
    return new StrictModeInitializer() {};
  }

  public ViewPump viewPump() {
    ViewPump viewPump = ViewPump.builder()
        .addInterceptor(new CalligraphyInterceptor(
            new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/LatoLatin-Regular.ttf")
                .setFontAttrId(2130903297)
                .build()))
        .build();
    // ViewPump.init installs this instance as the process-wide one, so calling this method again
    // replaces the earlier interceptor set. The same instance is also returned for injection.
    ViewPump.init(viewPump);
    return viewPump;
  }

  /**
   * The first group of dependencies to be initialized.
   */
  public InitialApplicationDependencies initialDependencies(
      LoggerDependency loggerDependency,
      RxJavaErrorHandlingDependency rxJavaErrorHandlingDependency) {
    // The parameters are never read here. Asking for them is what makes logger() and
    // rxJavaErrorHandling() run before this line.
    Logger.i(TAG, "Initializing initial dependencies");
    return new InitialApplicationDependencies() {};
  }

  /**
   * The common dependencies shared by the debug and release dependencies.
   */
  public CommonApplicationDependencies commonDependencies(
      InitialApplicationDependencies initialDependencies,
      ViewPump viewPump,
      RefWatcher refWatcher) {
    // This step needs the initial marker plus a live ViewPump and RefWatcher, so the font
    // interceptor is installed before either the debug or the release marker exists.
    Logger.i(TAG, "Initializing common dependencies");
    return new CommonApplicationDependencies() {};
  }

  public TestApplicationDependencies testDependencies() {
    // With no inputs, asking for the test marker runs none of the other steps and only writes this
    // log line.
    Logger.i(TAG, "Initializing test dependencies");
    return new TestApplicationDependencies() {};
  }

  public DebugApplicationDependencies debugDependencies(
      StrictModeInitializer strictMode,
      CommonApplicationDependencies commonDependencies) {
    // Only this path takes a StrictModeInitializer, so the debug chain switches strict mode on and
    // releaseDependencies never does.
    Logger.i(TAG, "Initializing debug dependencies");
    return new DebugApplicationDependencies() {};
  }

  public ReleaseApplicationDependencies releaseDependencies(
      CommonApplicationDependencies commonDependencies) {
    Logger.i(TAG, "Initializing release dependencies");
    return new ReleaseApplicationDependencies() {};
  }

  public interface LoggerDependency {}

  public interface RxJavaErrorHandlingDependency {}

  public interface InitialApplicationDependencies {}

  interface StrictModeInitializer {}

  public interface ServiceSchedulerInitializer {}

  public interface StethoInitializer {}

  public interface CommonApplicationDependencies {}

  public interface TestApplicationDependencies {}

  public interface DebugApplicationDependencies {}

  public interface ReleaseApplicationDependencies {}

  public ExerciseWebViewControllerProviderFactory providerFactory(
      WebViewConfigurator webViewConfigurator,
      KALogger.Factory loggerFactory,
      ConnectivityMonitor connectivityMonitor) {
    // Each call builds a new provider factory from the three collaborators it is given.
    return new ExerciseWebViewControllerProviderFactory(
        webViewConfigurator, loggerFactory, connectivityMonitor);
  }
}
