/*
 * Exposes a React Native method that records a content item as recently worked on. The constructor
 * injects the logger factory and the mutator from the application component, and only then builds
 * its logger. markAsRecentlyWorkedOn parses the kind and topic path sent from JavaScript, then
 * starts an add operation whose outcome is never reported back to the caller.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Date;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.TopicPath;

/**
 * React Native module for Recently Worked On data.
 */
public class ReactNativeRecentlyWorkedOnModule extends ReactContextBaseJavaModule {
    @Inject KALogger.Factory mLoggerFactory;
    @Inject RecentlyWorkedOnItemMutator mRecentlyWorkedOnItemMutator;

    private final KALogger mLogger;

    ReactNativeRecentlyWorkedOnModule(
            final ReactApplicationContext reactContext,
            ApplicationComponent applicationComponent) {
        super(reactContext);

        // Must run before the next line, since mLoggerFactory stays null until injected.
        applicationComponent.inject(this);
        mLogger = mLoggerFactory.createForTagClass(ReactNativeRecentlyWorkedOnModule.class);
    }

    @ReactMethod
    public void markAsRecentlyWorkedOn(
            String contentItemKindAbbreviation,
            String contentId,
            String topicPathLocationInformation) {
        // An unknown abbreviation is logged as a non-fatal failure, and the call returns without
        // recording anything.
        ContentItemKind kind;
        try {
            kind = ContentItemKind.fromAbbreviation(contentItemKindAbbreviation);
        } catch (ContentItemKind.InvalidNameException _ignored) {
            mLogger.nonFatalFailure(
                    new BaseRuntimeException("Invalid content item kind: " + contentItemKindAbbreviation));
            return;
        }

        TopicPath topicPath = TopicPath.fromSerializedString(topicPathLocationInformation);
        // The moment of the call becomes the item's worked-on time.
        Date now = new Date();

        // Only the first emission is taken, errors are logged by doOnError, and the empty error
        // callback stops Rx from rethrowing the error as unhandled.
        mRecentlyWorkedOnItemMutator
                .createObservableForAddingItem(ContentItemIdentifier.create(kind, contentId), now, topicPath)
                .take(1)
                .doOnError(error -> mLogger.nonFatalFailure(
                        new BaseRuntimeException(
                                "Error encountered marking a RWO content item",
                                error)))
                .subscribe(_item -> { }, _error -> { });
    }

    @Override
    public String getName() {
        return "RecentlyWorkedOnModule";
    }
}
