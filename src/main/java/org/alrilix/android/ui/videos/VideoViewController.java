/*
 * Hosts the video React Native screen inside the main activity and, on phones, switches forced
 * fullscreen as the device rotates. The constructor turns the bundle into topic and video ids for
 * the props, opens the view, and starts an orientation detector. The detector's rotation stream
 * enters forced fullscreen from portrait and exits it from landscape. Attach and detach enable and
 * disable the detector and register for configuration changes, and each change rebuilds the
 * detector. Back press and detach both leave forced sensor-landscape. getUris chooses a playback
 * URI and a fallback.
 */
package org.alrilix.android.ui.videos;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.Surface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.common.base.Optional;

import java.net.URI;

import okhttp3.HttpUrl;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.reactnative.FullscreenModule;
import org.alrilix.android.ui.AbstractBaseReactNativeActivity;
import org.alrilix.android.ui.AbstractBaseReactNativeViewController;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.MainActivityScreen;
import org.alrilix.android.ui.NavigationChromeHost;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.android.ui.view.OrientationChangeDetector;
import org.alrilix.core.bookmarks.VideoBookmarkDownloadManager.DownloadedVideoUris;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.tracking.models.ConversionExtras;

import rx.schedulers.Schedulers;

public class VideoViewController extends AbstractBaseReactNativeViewController
        implements AbstractBaseReactNativeActivity.ConfigurationChangeListener,
        OnBackPressHandler {
    /**
     * This field is replaced on every call to listenToOrientationChanges. The previous detector is
     * destroyed first, so only one detector stays live.
     */
    private Optional<OrientationChangeDetector> mOrientationChangeDetector = Optional.absent();
    /**
     * This flag is true only for the RELATED_VIDEO referrer, and it is the only thing that decides
     * whether this controller hides and restores the chrome.
     */
    private boolean isRelatedVideo = false;
    private final NavigationChromeHost mNavigationChromeHost;

    public VideoViewController(MainActivity context, ViewController.OnFinishHandler onFinishHandler,
                               ApplicationComponent applicationComponent,
                               Bundle bundle, ConversionExtras.Referrer referrer) {
        super(context, onFinishHandler, MainActivityScreen.VIDEO);
        // Injection happens before anything else in the constructor, so injected fields are ready
        // for the calls that follow.
        applicationComponent.inject(this);

        mNavigationChromeHost = context;
        // This runs before the controller is attached, and it enables the new detector right away.
        listenToOrientationChanges();

        if (referrer == ConversionExtras.Referrer.RELATED_VIDEO) {
            isRelatedVideo = true;
        }

        ContentItemIntents.ResolvedValues resolvedValues =
                ContentItemIntents.resolveIntent(bundle, ContentItemKind.VIDEO);

        WritableMap props = Arguments.createMap();
        props.putString("lessonId", resolvedValues.topicPath().getTutorialId().topicId());
        props.putString("unitId", resolvedValues.topicPath().getTopicId().topicId());
        props.putString("courseId", resolvedValues.topicPath().getSubjectId().topicId());
        // getDomainId is a Guava Optional, so get() throws IllegalStateException when the resolved
        // path has no domain.
        props.putString(
                "domainId", resolvedValues.topicPath().getDomainId().get().topicId());
        props.putString("videoId", resolvedValues.identifier().contentId());
        props.putString("translatedTitle", resolvedValues.translatedTitle());
        props.putString(
                "topicPathLocationInformation",
                resolvedValues.topicPath().toSerializedString());

        openReactView("VideoViewController", referrer, props);
    }

    @Override
    public void onConfigurationChange(Configuration newConfig) {
        // Rebuilding on each configuration change makes the detector take its initialRotation from
        // the display's new rotation.
        listenToOrientationChanges();
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        if (isRelatedVideo) {
            mNavigationChromeHost.requestHideChrome();
        }

        // Registering here and unregistering in onDetach means configuration callbacks arrive only
        // while the controller is attached.
        mHostActivity.subscribeToConfigurationChanges(this);
        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().enable();
        }
    }

    @Override
    protected void onDetach() {
        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().disable();
        }

        // This is the same condition as in onBackPressed: the activity is locked to sensor
        // landscape on a non-tablet. In that case, leaving the screen also leaves forced
        // fullscreen.
        if (mHostActivity != null &&
            mHostActivity.getRequestedOrientation() == SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
            !mHostActivity.getResources().getBoolean(R.bool.isTablet)) {
            FullscreenModule.exitForcedFullscreen(mHostActivity);
        }

        // This restore pairs with the hides in onAttach and listenToOrientationChanges, so it uses
        // the same flag.
        if (isRelatedVideo) {
            mNavigationChromeHost.requestRestoreChrome();
        }

        mHostActivity.unsubscribeFromConfigurationChanges(this);
        super.onDetach();
    }

    private void listenToOrientationChanges() {
        // The old detector is destroyed before a new one replaces it, so repeated configuration
        // changes do not leave stale detectors running.
        if (mOrientationChangeDetector.isPresent()) {
            mOrientationChangeDetector.get().destroy();
        }

        mOrientationChangeDetector = Optional.of(new OrientationChangeDetector(mHostActivity));
        mOrientationChangeDetector.get().enable();
        // The display rotation at the moment the detector is built is the reference that every
        // emitted rotation is compared with.
        final int initialRotation = mHostActivity.getWindowManager()
                .getDefaultDisplay()
                .getRotation();

        // The chain works in stages. It first drops leading rotations that isPerpendicular reports
        // for initialRotation. It then ignores tablets, and ignores devices where auto-rotate is
        // off (the setting defaults to 0 when missing). takeFirst keeps only the first rotation
        // that is perpendicular and is not ROTATION_180, then completes. As a result, each
        // detector triggers at most one fullscreen switch, and another can happen only after a
        // configuration change rebuilds it. The subscription is bound through mLifecycleBinder.
        mOrientationChangeDetector.get()
                .getRotationStates()
                .skipWhile(rotation -> OrientationChangeDetector.isPerpendicular(
                        rotation, initialRotation))
                .filter(rotation -> !mHostActivity.getResources().getBoolean(R.bool.isTablet))
                .filter(rotation -> (Settings.System.getInt(
                        mHostActivity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1))
                .subscribeOn(Schedulers.io())
                .takeFirst(rotation -> rotation != Surface.ROTATION_180 &&
                                          OrientationChangeDetector.isPerpendicular(
                                                  rotation, initialRotation))
                .compose(mLifecycleBinder.bindTransformer())
                .subscribe(rotation -> {
                    // The current configuration, not the emitted rotation, decides the direction.
                    // Portrait enters forced fullscreen, landscape exits it, and any other
                    // orientation value throws inside the subscriber.
                    int orientation = mHostActivity.getResources().getConfiguration().orientation;
                    switch (orientation) {
                        case ORIENTATION_PORTRAIT:
                            FullscreenModule.enterForcedFullscreen(mHostActivity);
                            break;
                        case ORIENTATION_LANDSCAPE:
                            FullscreenModule.exitForcedFullscreen(mHostActivity);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected orientation: " +
                                                            orientation);
                    }
                });

        // Hiding is requested again on every rebuild, both at construction and after each
        // configuration change, but only for related videos.
        if (isRelatedVideo) {
            mNavigationChromeHost.requestHideChrome();
        }
    }

    /**
     * Try to catch a back press event so that we can leave forced
     * landscape fullscreen if we are currently in it.
     *
     * @return boolean Return whether the back press event
     *         has been handled or not.
     */
    @Override
    public boolean onBackPressed() {
        // Returning true consumes the press only when forced sensor landscape was active on a
        // phone and has just been exited. On tablets, or when not locked, the press is left to
        // other handlers.
        if (mHostActivity != null &&
            mHostActivity.getRequestedOrientation() == SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
            !mHostActivity.getResources().getBoolean(R.bool.isTablet)) {
            FullscreenModule.exitForcedFullscreen(mHostActivity);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The URI to play a video from and the one to try when it fails: a downloaded file alone,
     * else the HLS stream with the MP4 behind it, else the MP4.
     */
    public static Pair<Optional<URI>, Optional<URI>> getUris(
            Video video, Optional<DownloadedVideoUris> downloadedVideoUris) {
        // A downloaded video always wins, and it is returned with no fallback. Otherwise HLS is
        // the primary source, with MP4 as the possibly absent fallback. If there is no HLS, MP4
        // becomes the primary with no fallback, and if neither exists the result is two absents.
        if (downloadedVideoUris.isPresent()) {
            return Pair.create(Optional.of(downloadedVideoUris.get().mp4Video()), Optional.<URI>absent());
        }
        // transform converts an HttpUrl to a java.net.URI when one is present, and keeps absence
        // as absence.
        Optional<URI> hls = video.getDownloadUrl(Video.DownloadFormat.M3U8).transform(HttpUrl::uri);
        Optional<URI> mp4 = video.getDownloadUrl(Video.DownloadFormat.MP4).transform(HttpUrl::uri);
        return hls.isPresent() ? Pair.create(hls, mp4) : Pair.create(mp4, Optional.<URI>absent());
    }
}
