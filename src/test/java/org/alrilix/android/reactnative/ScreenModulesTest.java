/*
 * Checks the modules JS screens call for layout, navigation and the host activity, each built from
 * the app's own package by RecordingReactContext. Modules that act on an activity use whichever
 * one was last passed to onHostResume, so those tests first set up and resume a plain Activity and
 * then read what Robolectric recorded on it: system UI flags, orientation, finishing, or the next
 * started intent. Events bound for JS are read back from the context's recorded device events, and
 * language changes are read back from LocaleManager and the started restart activity.
 */
package org.alrilix.android.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.alrilix.android.localization.LocaleManager;
import org.alrilix.android.ui.DeepLinkActivity;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.core.tracking.models.ConversionExtras.Referrer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The modules JS screens call for layout, navigation and the host activity (job 33).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenModulesTest {
    /**
     * A new context per test instance, so modules and recorded events do not carry over between
     * tests.
     */
    private final RecordingReactContext mContext = new RecordingReactContext();
    private final AtomicReference<Object> mResolved = new AtomicReference<>();
    private final AtomicReference<Object> mRejected = new AtomicReference<>();

    @Test
    public void everyModuleIsRegisteredOnceUnderItsOwnName() {
        Set<String> names = new HashSet<>();
        for (NativeModule module : mContext.modules()) {
            // Set.add returns false for a name already seen, and the failure message is that
            // module's name.
            assertTrue(module.getName(), names.add(module.getName()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textModuleCountsWrappedLines() {
        TextModule module = mContext.module(TextModule.class);
        // At a width of 300 a single short word fits on one line, so the promise resolves with
        // exactly 1.
        module.getNumberOfLinesFor("Algebra", 16, "LatoLatin-Regular", 0, 300,
                RecordingReactContext.promise(mResolved, mRejected));
        assertEquals(1, mResolved.get());

        String longText = "Solving linear equations and inequalities with one variable, "
                + "including equations with the variable on both sides of the equal sign";
        module.getNumberOfLinesFor(longText, 16, "LatoLatin-Regular", 0, 300,
                RecordingReactContext.promise(mResolved, mRejected));
        // The exact count depends on font metrics, so only wrapping past one line is asserted; the
        // message shows the count that came back.
        assertTrue(String.valueOf(mResolved.get()), (Integer) mResolved.get() > 1);
    }

    @Test
    public void fullscreenAndBackActOnTheCurrentActivity() {
        // The fullscreen and back calls act on this activity, because resumeActivity registers it
        // with the context.
        Activity activity = resumeActivity();
        View decorView = activity.getWindow().getDecorView();

        mContext.module(FullscreenModule.class).enterForcedFullscreen();
        // Every bit of the mask 4102 must be set after entering fullscreen and cleared after
        // leaving it, while any other visibility bits are ignored.
        assertEquals(4102, decorView.getSystemUiVisibility() & 4102);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        mContext.module(FullscreenModule.class).exitForcedFullscreen();
        assertEquals(0, decorView.getSystemUiVisibility() & 4102);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());

        mContext.module(AssignmentsModule.class).onBackPressed();
        // The back call finishes the host activity instead of handling back inside JS.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void visibilityAndInteractionEventsReachJs() {
        mContext.module(VisibleScreenModule.class).emitShowScreen(MainActivityScreen.SEARCH, "s1", true);
        // The screen enum becomes the type string "Search" in the event sent to JS.
        ReadableMap shown = (ReadableMap) mContext.lastEventData("visible_screen_change");
        assertEquals("Search", shown.getString("type"));
        assertTrue(shown.getBoolean("isVisible"));

        mContext.module(AppInteractionModule.class)
                .emitEvent(AppInteractionModule.AppInteractionEvent.INTERACTION);
        assertEquals("INTERACTION",
                ((ReadableMap) mContext.lastEventData("app_interaction")).getString("type"));
    }

    @Test
    public void signUpOpensTheSignUpPageInABrowser() {
        // One browser activity is registered to resolve VIEW intents for the site, so the package
        // manager can report a handler.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "com.example.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com")), browser);
        Activity activity = resumeActivity();

        mContext.module(SignUpModule.class).redirectUnderageLearners();

        // The shadow records started intents instead of launching them; the module must open a
        // VIEW intent whose path is /signup.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("/signup", started.getData().getPath());
    }

    @Test
    public void deepLinksReachJsAndJsOpensScreens() {
        Uri link = Uri.parse("https://www.example.org/math/algebra");
        // Creating the deep-link activity with a VIEW intent must send the link's full URL to JS
        // as a deep_link event.
        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).create();
        assertEquals(link.toString(),
                ((ReadableMap) mContext.lastEventData("deep_link")).getString("url"));

        Activity activity = resumeActivity();
        // Clears intents started earlier, so the next started intent can only come from
        // openScreen.
        shadowOf(activity).clearNextStartedActivities();
        NavigationModule module = mContext.module(NavigationModule.class);
        // The name "Language" maps to the LANGUAGE screen of MainActivity, and the options map
        // becomes the displayModal and referrer extras, with "settings" read as Referrer.SETTINGS.
        module.openScreen("Language", JavaOnlyMap.of("displayModal", true, "referrer", "settings"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MainActivityScreen.LANGUAGE, started.getSerializableExtra("screen"));
        assertTrue(started.getBooleanExtra("displayModal", false));
        assertEquals(Referrer.SETTINGS, started.getSerializableExtra("referrer"));

        // A name with no matching screen starts nothing.
        module.openScreen("NoSuchScreen", new JavaOnlyMap());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void languageChangeIsSavedAndRestartsTheApp() {
        LanguageModule module = mContext.module(LanguageModule.class);
        // No locale has been chosen yet, so the constant is null.
        assertNull(module.getConstants().get("selectedLocale"));

        module.setSelectedLocale("es");

        // The choice is saved to LocaleManager, shown in the module's constants, and followed by a
        // ProcessPhoenix restart started from the application.
        assertEquals(new Locale("es"), LocaleManager.getSelectedLocale(mContext, true));
        assertEquals("es", module.getConstants().get("selectedLocale"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void preloadModuleNamesTheLocaleToPreload() {
        // The preload module's locale is the currently selected locale in React Native's format.
        assertEquals(ReactNativeUtils.toRNLocale(LocaleManager.getSelectedLocale(mContext, true)),
                mContext.module(PreloadModule.class).getConstants().get("locale"));
    }

    private Activity resumeActivity() {
        // setup() takes the activity through create, start and resume, and onHostResume makes it
        // the current activity that modules use.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mContext.onHostResume(activity);
        return activity;
    }
}
