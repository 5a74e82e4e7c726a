/*
 * Resolves an exercise from intent extras and opens it under the "ExerciseViewController" React
 * component. The constructor injects dependencies first and keeps the activity as the chrome host.
 * It then builds props from the resolved values: exercise id, translated and parent titles,
 * serialized topic path, and the topic, course and lesson ids. An optional domain id, a web view
 * URI and an optional assignment key are added as well.
 */
package org.alrilix.android.ui.exercises;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Shows an exercise in a React Native view, hiding the navigation chrome while attached.
 */
public class ReactNativeExerciseViewController extends AbstractBaseReactNativeViewController {
    @Inject Locale mLocale;
    @Inject UserAgent mUserAgent;
    @Inject WebViewConfigurator mWebViewConfigurator;
    @Inject KALogger.Factory mLoggerFactory;
    private final NavigationChromeHost mNavigationChromeHost;
    /**
     * Records the construction time in milliseconds since the epoch; the field initializer runs
     * before the constructor body.
     */
    private final long mInitializedTimestampMillis = new Date().getTime();

    public ReactNativeExerciseViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            Bundle extras,
            ConversionExtras.Referrer referrer,
            Optional<String> assignmentKey) {
        super(activity, onFinishHandler, MainActivityScreen.EXERCISE);
        // Runs before the props are built because the webViewUri prop needs mWebViewConfigurator.
        applicationComponent.inject(this);

        mNavigationChromeHost = activity;

        // Resolved as ContentItemKind.EXERCISE. The topic, subject and tutorial ids below are read
        // without any check, while the domain id is the only one treated as optional.
        ContentItemIntents.ResolvedValues resolvedValues = ContentItemIntents.resolveIntent(extras, ContentItemKind.EXERCISE);

        WritableMap props = Arguments.createMap();
        props.putString("exerciseId", resolvedValues.identifier().contentId());
        props.putString("translatedTitle", resolvedValues.translatedTitle());
        props.putString("parentTitle", resolvedValues.parentTitle());
        props.putString("topicPathLocationInformation", resolvedValues.topicPath().toSerializedString());
        props.putString("topicId", resolvedValues.topicPath().getTopicId().topicId());
        props.putString("courseId", resolvedValues.topicPath().getSubjectId().topicId());
        // lessonId is taken from the tutorial id of the topic path.
        props.putString("lessonId", resolvedValues.topicPath().getTutorialId().topicId());

        Optional<TopicIdentifier> domainId = resolvedValues.topicPath().getDomainId();
        if (domainId.isPresent()) {
            props.putString("domainId", domainId.get().topicId());
        }
        props.putString("webViewUri", mWebViewConfigurator
                        .getTemplateUriWithParams(
                                activity,
                                "exercise-view.html",
                                "react-native",
                                Optional.absent())
                        .toString());
        // The assignmentKey prop is present only when the caller passed a key; otherwise React
        // receives no such key.
        if (assignmentKey.isPresent()) {
            props.putString("assignmentKey", assignmentKey.get());
        }

        openReactView("ExerciseViewController", referrer, props);
    }

    /**
     * Chrome is hidden after the base attach, and onDetach restores it before the base detach
     * runs.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    protected void onDetach() {
        mNavigationChromeHost.requestRestoreChrome();
        super.onDetach();
    }
}
