/*
 * Receives video progress pushed from React Native JavaScript and writes it into the current
 * user's progress store. The bridge calls newVideoProgressFromRN with a map keyed by video id, and
 * getVideoProgressFromMap turns each entry into a VideoUserProgress. The list is applied only when
 * the current user matches the given kaid and has a progress manager. The progress manager field
 * is filled by component injection inside the constructor, before any bridge call can arrive.
 */
package org.alrilix.android.reactnative;

import android.support.annotation.Keep;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.UserProgressManager;
import org.alrilix.core.progress.models.SecondsWatched;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

@Keep
public class VideoProgressModule extends ReactContextBaseJavaModule {

    /**
     * Assigned by the generated members injector during construction, which is why it is
     * package-private rather than private.
     */
    CurrentUserProgressManager mProgressManager;
    private static final String JS_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    VideoProgressModule(ReactApplicationContext reactContext, ApplicationComponent component) {
        super(reactContext);
        component.inject(this);
    }

    /**
     * Each key is a video id, and each value is a map read for completed, lastSecondWatched,
     * secondsWatched and lastWatchedDate; the returned list keeps the iterator's key order.
     */
    private List<VideoUserProgress> getVideoProgressFromMap(ReadableMap videoProgressList) {
        ReadableMapKeySetIterator videoIterator = videoProgressList.keySetIterator();
        ImmutableList.Builder<VideoUserProgress> videoProgress = ImmutableList.builder();
        while (videoIterator.hasNextKey()) {
            String id = videoIterator.nextKey();
            ReadableMap video = videoProgressList.getMap(id);
            SimpleDateFormat formatter = new SimpleDateFormat(JS_DATE_FORMAT);
            // The trailing 'Z' marks the JS date as UTC.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The ParsePosition overload returns null instead of throwing when the text does not
            // match the pattern, and Optional.fromNullable then records an absent last-watched
            // date.
            Date date = formatter.parse(video.getString("lastWatchedDate"), new ParsePosition(0));
            videoProgress.add(VideoUserProgress.fromServerResponse(
                    ContentItemIdentifier.create(ContentItemKind.VIDEO, id),
                    video.getBoolean("completed"),
                    SecondsWatched.create(
                            video.getInt("lastSecondWatched"),
                            video.getInt("secondsWatched")
                    ),
                    Optional.fromNullable(date)));
        }
        return videoProgress.build();
    }

    @ReactMethod
    public void newVideoProgressFromRN(ReadableMap videoJson, final String kaid) {
        // The map is converted on the calling thread before subscribing, so the user check below
        // only decides whether an already-built list is written.
        final List<VideoUserProgress> videoProgress = getVideoProgressFromMap(videoJson);
        // take(1) acts on the user current at call time and then unsubscribes, so later user
        // changes are ignored and a mismatched kaid or absent progress manager silently drops the
        // update.
        mProgressManager.userProgressManager().take(1).subscribe(userWithProgress -> {
            if (userWithProgress.hasKaid(kaid) && userWithProgress.value().isPresent()) {
                UserProgressManager progressManager = userWithProgress.value().get();
                for (VideoUserProgress progress : videoProgress) {
                    // Each item is written separately, and each returned stream only starts its
                    // write once subscribed here.
                    progressManager.setContentProgress(progress, false).subscribe();
                }
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name through the React Native bridge.
        return "VideoProgressAndroid";
    }
}
