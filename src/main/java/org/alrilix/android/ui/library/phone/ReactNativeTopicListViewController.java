package org.alrilix.android.ui.library.phone;

import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.TextModule;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * This class controls a sub-list of React Native subjects.
 *
 * Its role is to open the React Native "SubjectViewController" screen for a course.
 *
 * It doesn't use any of the native helpers for handling content tree list behavior.
 */
public class ReactNativeTopicListViewController extends AbstractBaseReactNativeViewController {
    /**
     * These fields stay null until applicationComponent.inject(this) runs in the constructor.
     */
    @Inject KALogger.Factory mLoggerFactory;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject InternalPreferences mInternalPreferences;
    @Inject Locale mEffectiveLocale;

    private ReactInstanceManager mReactInstanceManager;
    private final ConversionExtras.Referrer mReferrer;
    private final Activity mHostActivity;

    public ReactNativeTopicListViewController(
            MainActivity mainActivity,
            ViewController.OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            TopicIdentifier domainTopicIdentifier, // Which domain this course is a part of
            TopicIdentifier courseTopicIdentifier, // Which course to display
            String translatedTitle,
            String parentTitle,
            ConversionExtras.Referrer referrer) {
        super(mainActivity, onFinishHandler, MainActivityScreen.SUBJECT);
        // A null referrer or activity fails here with a NullPointerException, before anything is
        // injected or opened.
        mReferrer = checkNotNull(referrer);
        mHostActivity = checkNotNull(mainActivity);
        // The activity must already hold a React instance manager, or construction fails. Its
        // current React context can still be null, and the header step below checks for that.
        mReactInstanceManager = checkNotNull(mainActivity.getReactInstanceManager());
        applicationComponent.inject(this);

        WritableMap extraParameters = new WritableNativeMap();

        extraParameters.putString("courseId", courseTopicIdentifier.topicId());
        extraParameters.putString("domainId", domainTopicIdentifier.topicId());
        extraParameters.putString("translatedCourseTitle", translatedTitle);
        extraParameters.putString("parentTitle", parentTitle);

        // The collapsing header style is only passed on non-tablet layouts.
        if (!mHostActivity.getResources().getBoolean(2130968586) &&
                mReactInstanceManager.getCurrentReactContext() != null) {
          // If no React context exists yet, the style key is left out of the map entirely rather
          // than sent empty.
          extraParameters.putMap("collapsingHeaderTitleStyle",
              TextModule.getCollapsingHeaderTitleStyle(translatedTitle,
                mReactInstanceManager.getCurrentReactContext(), false));
        }

        // The screen opens from inside the constructor, so every parameter must be in the map
        // before this call.
        openReactView("SubjectViewController", mReferrer, extraParameters);
    }
}
