/*
 * React Native package that registers the app's native view managers and native modules with the
 * bridge. The constructor injects the API base URL and effective locale and keeps the application
 * component. Many modules receive that component so they can inject their own fields. Others get
 * only the React context, or the context plus one injected value. Both lists are built fresh on
 * each call.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.confetti.ReactConfettiManager;
import org.alrilix.android.ui.sketchview.RNSketchViewManager;
import org.alrilix.core.net.api.ApiBaseUrl;

public class KhanPackage implements ReactPackage {

    /**
     * Filled by applicationComponent.inject in the constructor, so both are set before
     * createNativeModules runs.
     */
    @Inject ApiBaseUrl mApiBaseUrl;
    @Inject Locale mCurrentEffectiveLocale;
    /**
     * Kept so that each module created later can receive it and inject its own fields.
     */
    private final ApplicationComponent mApplicationComponent;

    public KhanPackage(ApplicationComponent applicationComponent) {
      mApplicationComponent = applicationComponent;
      // Injection happens once, so StringsModule receives the locale captured here even if the
      // effective locale changes after construction.
      applicationComponent.inject(this);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Exposes the confetti and sketch view managers to script as native UI components.
        return ImmutableList.of(
                new ReactConfettiManager(),
                new RNSketchViewManager()
        );
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new module instances bound to the given context. The bridge finds
        // modules by the name each one reports, so those names must stay distinct.
        return ImmutableList.<NativeModule>of(
            new StringsModule(reactContext, mCurrentEffectiveLocale),
            new AppInteractionModule(reactContext),
            new ApiBaseUrlModule(reactContext, mApiBaseUrl),
            new SharedConstantsModule(reactContext),
            new AnalyticsModule(reactContext, mApplicationComponent),
            new NavigationModule(reactContext, mApplicationComponent),
            new AssignmentsModule(reactContext, mApplicationComponent),
            new ReactNativeUserModule(reactContext, mApplicationComponent),
            new VisibleScreenModule(reactContext),
            new LogInModule(reactContext, mApplicationComponent),
            new PreloadModule(reactContext, mApplicationComponent),
            new LanguageModule(reactContext, mApplicationComponent),
            new SignUpModule(reactContext, mApplicationComponent),
            new GandalfModule(reactContext, mApplicationComponent),
            new FullscreenModule(reactContext),
            new TextModule(reactContext),
            new SentryModule(reactContext),
            new ReactNativeProgressModule(reactContext, mApplicationComponent),
            new VideoProgressModule(reactContext, mApplicationComponent),
            new ExerciseModule(reactContext, mApplicationComponent),
            new ReactNativeRecentlyWorkedOnModule(reactContext, mApplicationComponent),
            new SearchModule(reactContext, mApplicationComponent),
            new ReactNativeBookmarksModule(reactContext, mApplicationComponent),
            new ProfileModule(reactContext, mApplicationComponent),
            new ManageCoachesModule(reactContext, mApplicationComponent),
            new TrueTimeModule(reactContext, mApplicationComponent)
        );
    }
}
