/*
 * Builds the props for a mastery challenge from intent extras and opens them under the
 * "MasteryChallengeViewController" React component. The constructor injects dependencies before
 * doing anything else, because the web view URI prop needs mWebViewConfigurator. It then resolves
 * the challenge from the extras and copies its course id, optional domain id, translated title and
 * serialized topic path into the props. The activity passed in doubles as the chrome host that
 * onAttach and onDetach call.
 */
package org.alrilix.android.ui.exercises;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.WebViewConfigurator;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.MasteryChallengeIntents;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.MasteryChallenge;
import org.alrilix.core.tracking.models.ConversionExtras;

/**
 * Shows a mastery challenge in a React Native view, hiding the navigation chrome while attached.
 */
public class MasteryChallengeViewController extends AbstractBaseReactNativeViewController {
    /**
     * Assigned by applicationComponent.inject in the constructor and null before that call, so
     * nothing earlier in the constructor can use it.
     */
    @Inject WebViewConfigurator mWebViewConfigurator;
    private final NavigationChromeHost mNavigationChromeHost;

    public MasteryChallengeViewController(
            MainActivity activity,
            ViewController.OnFinishHandler onFinishHandler,
            ApplicationComponent applicationComponent,
            Bundle extras,
            ConversionExtras.Referrer referrer) {
        super(activity, onFinishHandler, MainActivityScreen.MASTERY_CHALLENGE);
        // Has to run before the props are built, since the webViewUri prop reads
        // mWebViewConfigurator.
        applicationComponent.inject(this);

        mNavigationChromeHost = activity;

        MasteryChallenge challenge = MasteryChallengeIntents.resolveIntent(extras);
        WritableMap props = Arguments.createMap();
        props.putString("courseId", challenge.topicPath().getSubjectId().topicId());

        // The domainId key is added only when the topic path has a domain, so challenges without
        // one send no key at all rather than a null value.
        Optional<TopicIdentifier> domainId = challenge.topicPath().getDomainId();
        if (domainId.isPresent()) {
            props.putString("domainId", domainId.get().topicId());
        }
        props.putString("translatedTitle", challenge.translatedTitle());
        props.putString("topicPathLocationInformation", challenge.topicPath().toSerializedString());
        // The URI is built for the "exercise-view.html" template with "react-native" and no
        // optional parameter, then passed to React as a plain string.
        props.putString("webViewUri", mWebViewConfigurator
                .getTemplateUriWithParams(
                        activity,
                        "exercise-view.html",
                        "react-native",
                        Optional.absent())
                .toString());

        openReactView("MasteryChallengeViewController", referrer, props);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Chrome is hidden after the base attach completes, and onDetach restores it before the
        // base detach runs, so the change sits inside the base lifecycle calls.
        mNavigationChromeHost.requestHideChrome();
    }

    @Override
    public void onDetach() {
        mNavigationChromeHost.requestRestoreChrome();
        super.onDetach();
    }
}
