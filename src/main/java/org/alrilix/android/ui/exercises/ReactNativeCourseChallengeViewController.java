/*
 * Opens a course challenge under the "CourseChallengeViewController" React component, with props
 * taken from intent extras. The constructor injects dependencies and checks that the activity has
 * a React instance manager. It then resolves the CourseChallenge and builds a prop map with the
 * title, course id, optional domain id, the referrer's name, the serialized topic path and a web
 * view URI. Attaching hides the host activity's navigation chrome and detaching restores it.
 */
package org.alrilix.android.ui.exercises;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.CourseChallengeIntents;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.CourseChallenge;
import org.alrilix.core.tracking.models.ConversionExtras;

public class ReactNativeCourseChallengeViewController extends AbstractBaseReactNativeViewController {
    /**
     * Filled by applicationComponent.inject in the constructor, and read there to build the
     * webViewUri prop.
     */
    @Inject WebViewConfigurator mWebViewConfigurator;
    private final NavigationChromeHost mNavigationChromeHost;

    public ReactNativeCourseChallengeViewController(MainActivity activity, ViewController.OnFinishHandler onFinishHandler, ApplicationComponent applicationComponent, Bundle extras, ConversionExtras.Referrer referrer) {
        super(
                activity,
                onFinishHandler,
                MainActivityScreen.COURSE_CHALLENGE);
        // Must come before the props are built, since mWebViewConfigurator stays null until this
        // call.
        applicationComponent.inject(this);

        // Fails early if the activity has no React instance manager.
        ReactInstanceManager reactInstanceManager = Preconditions.checkNotNull(activity.getReactInstanceManager());
        // The activity is kept as the chrome host so that onAttach and onDetach can toggle the
        // navigation chrome.
        mNavigationChromeHost = activity;

        CourseChallenge courseChallenge = CourseChallengeIntents.resolveIntent(extras);

        WritableMap props = Arguments.createMap();
        props.putString("translatedTitle", courseChallenge.translatedTitle());
        props.putString("courseId", courseChallenge.topicPath().getSubjectId().topicId());

        // domainId is put in the props only when the topic path has a domain; otherwise the key is
        // absent.
        Optional<TopicIdentifier> domainId = courseChallenge.topicPath().getDomainId();
        if (domainId.isPresent()) {
            props.putString("domainId", domainId.get().topicId());
        }
        // The referrer reaches React twice: here as the "navigationContext" string prop, and again
        // as the referrer argument to openReactView.
        props.putString("navigationContext", referrer.name);
        props.putString("topicPathLocationInformation", courseChallenge.topicPath().toSerializedString());
        props.putString("webViewUri", mWebViewConfigurator
                        .getTemplateUriWithParams(
                                activity,
                                "exercise-view.html",
                                "react-native",
                                Optional.absent())
                        .toString());

        openReactView("CourseChallengeViewController", referrer, props);
    }

    /**
     * Chrome is hidden after the base attach and restored before the base detach, mirroring the
     * order of the two lifecycle calls.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    public void onDetach() {
        mNavigationChromeHost.requestRestoreChrome();
        super.onDetach();
    }
}
