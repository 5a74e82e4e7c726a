/*
 * Opens the domain screen as a React Native view. The constructor checks that the domain and
 * referrer are not null. It then packs the referrer's name and the domain's topic id into a props
 * map. Finally it starts the React application named StreamingDomainViewController inside the base
 * class's root view, passing those props as a Bundle.
 */
package org.alrilix.android.ui.library;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Preconditions;

import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.tracking.models.ConversionExtras;

public class StreamingDomainViewController extends AbstractBaseReactNativeViewController {

    public StreamingDomainViewController(
        MainActivity mainActivity,
        ViewController.OnFinishHandler onFinishHandler,
        TopicIdentifier domain,
        ConversionExtras.Referrer referrer) {
        super(mainActivity, onFinishHandler, MainActivityScreen.DOMAIN);
        // Both checks run before the props are built, so a null argument fails here with
        // NullPointerException.
        Preconditions.checkNotNull(referrer);
        Preconditions.checkNotNull(domain);

        // navigationContext and domainId are the only props handed to the React application.
        WritableMap props = Arguments.createMap();
        props.putString("navigationContext", referrer.name);
        props.putString("domainId", domain.topicId());

        ((ReactRootView) mView).startReactApplication(
                mReactInstanceManager,
                "StreamingDomainViewController",
                Arguments.toBundle(props));
    }
}
