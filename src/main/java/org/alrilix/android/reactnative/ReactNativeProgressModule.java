/*
 * Bridges progress changes made in native code to React Native JavaScript. On construction the
 * module injects its progress manager and registers itself as the cache of each user progress
 * manager that manager emits, so native progress writes arrive through the UserProgressCache
 * methods. Those methods forward the writes as device events named by the three event constants.
 * JavaScript learns the event names from getConstants and fetches the full starting state through
 * the promise-based getInitialContentProgress. Events are emitted only while
 * getReactApplicationContext returns non-null.
 */
package org.alrilix.android.reactnative;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.ContentItemUserProgress;
import org.alrilix.core.progress.models.UserProgressCache;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;

/**
 * Native module to allow React Native to receive progress changes that were initiated in the native
 * portions of the Android codebase.
 */
@ReactModule(name = ReactNativeProgressModule.NAME)
public class ReactNativeProgressModule extends ReactContextBaseJavaModule implements UserProgressCache {

    // Event handling
    private static final String TOPIC_QUIZ_UPDATE = "progress_module_topic_quiz";
    private static final String CONTENT_UPDATE = "progress_module_content_item";
    /**
     * Event name used by replaceAllContentProgress to send the whole list of content progress in
     * one map.
     */
    private static final String REPLACE_CONTENT = "progress_module_replace_content";

    /**
     * Filled in by component.inject in the constructor and null before that call.
     */
    @Inject CurrentUserProgressManager mProgressManager;

    ReactNativeProgressModule(ReactApplicationContext context, ApplicationComponent component) {
        super(context);

        // Injection has to come before the subscribe below, because it reads mProgressManager.
        component.inject(this);
        // Emissions whose optional is absent are ignored; every present manager gets this module
        // as its cache, so progress from any later manager is routed here too.
        mProgressManager.userProgressManager().subscribe(value -> {
            if (value.value().isPresent()) {
                value.value().get().setCache(this);
            }
        });
    }

    /**
     * Send progress to React Native JS world that a quiz was taken for a topic.
     */
    public void sendTopicQuizProgress(
            String topicId, String quizId, int questionsAttempted, int questionsCorrect) {
        // quizId goes out under the key positionKey, which is the key the JavaScript listener
        // reads.
        WritableMap event = new WritableNativeMap();
        event.putString("topicId", topicId);
        event.putString("positionKey", quizId);
        event.putInt("numAttempted", questionsAttempted);
        event.putInt("numCorrect", questionsCorrect);

        // Without an attached React context the event is dropped, not queued.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(TOPIC_QUIZ_UPDATE, event);
        }
    }

    /*
     * The following are methods implemented from UserProgressCache
     */
    @Override
    public void setContentProgress(ContentItemUserProgress progressUpdate) {
        WritableMap payload = new WritableNativeMap();
        payload.putString("itemId", progressUpdate.contentItemIdentifier().contentId());
        // Progress is sent as the enum ordinal, so reordering the progress level constants changes
        // the numbers JavaScript receives.
        payload.putInt("progress", progressUpdate.progressLevel().ordinal());

        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(CONTENT_UPDATE, payload);
        }
    }

    @Override
    public void replaceAllContentProgress(List<ContentItemUserProgress> contents) {
        WritableMap progressMap = new WritableNativeMap();
        for (ContentItemUserProgress progress : contents) {
            // Keys are content ids, so a duplicate id overwrites the earlier entry and the last
            // one wins. An empty list emits an empty map.
            progressMap.putInt(progress.contentItemIdentifier().contentId(), progress.progressLevel().ordinal());
        }

        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(REPLACE_CONTENT, progressMap);
        }
    }

    // Resolves with the progress of all content items once a user progress manager is available.
    @ReactMethod
    public void getInitialContentProgress (final Promise promise) {
        // Waits for the first emission that holds a manager, since absent values are filtered out,
        // so the promise stays pending until one arrives.
        mProgressManager.userProgressManager()
            .map(i -> i.value())
            .compose(ObservableUtils.presentOptionalValuesTransformer())
            .take(1)
            .onErrorResumeNext(err -> {
                // An error rejects the promise, and returning empty completes the stream without
                // reaching the subscriber, so the promise is settled only once.
                promise.reject(err);
                return Observable.empty();
            })
            .subscribe((userProgressManager) -> {
                // Builds the same id-to-ordinal map as replaceAllContentProgress, where a
                // duplicate id keeps its last value.
                List<ContentItemUserProgress> allProgress = userProgressManager.getAllProgress();
                WritableMap progressMap = new WritableNativeMap();
                for (ContentItemUserProgress progress : allProgress) {
                    progressMap.putInt(progress.contentItemIdentifier().contentId(), progress.progressLevel().ordinal());
                }
                promise.resolve(progressMap);
            });
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exposes the event names to JavaScript so it subscribes with the same strings the emit
        // calls use.
        return ImmutableMap.<String, Object>builder()
                .put("topicQuizEvent", TOPIC_QUIZ_UPDATE)
                .put("contentEvent", CONTENT_UPDATE)
                .put("replaceContentEvent", REPLACE_CONTENT)
                .build();
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Name JavaScript uses to look up this module; the ReactModule annotation uses the same value.
     */
    public static final String NAME = "ProgressAndroid";
}
