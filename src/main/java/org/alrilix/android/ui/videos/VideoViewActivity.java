/*
 * Plays one video chosen through the launch intent, and falls back to an unavailable screen
 * showing the video's thumbnail when it cannot be played. buildIntent writes the video's data as
 * extras, and onCreate reads them back into controller parameters. onCreate also builds a
 * thumbnail lookup from the content database, hands both to VideoController, then calls
 * tryLoadingVideo. That method follows the controller's player and, on a load or playback error,
 * switches to the thumbnail, which showUnavailableVideoScreen displays with a retry listener. The
 * lifecycle, menu and back handlers forward to the controller or to the bookmarking helper.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.squareup.okhttp.HttpUrl;

import java.util.Map;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.utils.BookmarkingActivityHelper;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoViewActivity extends AbstractBaseActivity {
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject BookmarkingActivityHelper.Resources mBookmarkingActivityHelperResources;
    @Inject AnalyticsManager mAnalyticsManager;
    private BookmarkingActivityHelper mBookmarkingHelper;
    /**
     * Thumbnail for this video only, shared by the controller and by both fallback paths in
     * tryLoadingVideo. It emits null when the database map has no entry for the id.
     */
    private Observable<ContentItemThumbnailData> mThumbnailDataObservable;

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    /**
     * Set by injectLogger during dependency injection and used only to log video load failures.
     */
    private KALogger mLogger;
    @InjectView(R.id.available_video_view) View mAvailableVideoView;
    @InjectView(R.id.unavailable_video) ViewGroup mUnavailableVideoViewGroup;
    @InjectView(R.id.toolbar_available_video) Toolbar mAvailableVideoToolbar;
    @InjectView(R.id.toolbar_unavailable_video) Toolbar mUnavailableVideoToolbar;

    private VideoController mVideoController;
    /**
     * Set to a present value in onCreate, and every read calls get() without checking, so nothing
     * may read it before onCreate.
     */
    private Optional<VideoController.IntentParameters> mIntentParameters;

    /**
     * Builds an intent to start this activity.
     */
    public static Intent buildIntent(
            Context context,
            Video video,
            Domain domain,
            ConversionExtras.Referrer referrer) {
        // The extra keys here must match those read in buildControllerIntentParameters and
        // markVideoViewConversion. Domain, referrer and the MP4 download URL are required: if any
        // of them is null, checkNotNull throws NullPointerException, so a video with no MP4
        // download cannot be opened. The URL is stored as a parcelable Uri and later parsed back
        // into an HttpUrl.
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra("contentId", video.contentId());
        intent.putExtra("duration", video.duration());
        intent.putExtra("youTubeId", video.translatedYoutubeId());
        intent.putExtra("videoTitle", video.translatedTitle());
        intent.putExtra("domain", Preconditions.checkNotNull(domain));
        intent.putExtra("referrer", Preconditions.checkNotNull(referrer));
        intent.putExtra("mp4Url", Uri.parse(Preconditions.checkNotNull(
                video.getDownloadUrl(Video.DownloadFormat.MP4).orNull()).toString()));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes first,
        // ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_view);

        // Injection needs the inflated layout, so it follows setContentView; tryLoadingVideo below
        // depends on these fields.
        ButterKnife.inject(this);

        final Bundle bundle = getIntent().getExtras();
        mIntentParameters = Optional.of(buildControllerIntentParameters(bundle));

        final ContentItemIdentifier videoItemId = mIntentParameters.get().contentItemId();
        // The database call takes a set of ids and returns a map, and the map step picks out this
        // video's entry. The result is wrapped by ObservableUtils.cache with 1, so one observable
        // object goes to the controller and is reused by tryLoadingVideo.
        mThumbnailDataObservable = ObservableUtils.cache(
                mContentDatabase.fetchContentItemThumbnailData(ImmutableSet.of(videoItemId))
                        .map(new Func1<Map<ContentItemIdentifier, ContentItemThumbnailData>,
                                ContentItemThumbnailData>() {
                            @Override
                            public ContentItemThumbnailData call(
                                    Map<ContentItemIdentifier, ContentItemThumbnailData> map) {
                                return map.get(videoItemId);
                            }
                        })
                , 1);

        // The controller gets the same parameters and the thumbnail observable, and its onCreate
        // runs before any load is started.
        mVideoController = new VideoController(this, mIntentParameters.get());
        mVideoController.onCreate(mThumbnailDataObservable);

        // The helper is bound to the same item id, a topic path made from the domain alone, and
        // the title; the menu handlers below depend on it.
        mBookmarkingHelper = BookmarkingActivityHelper.createBoundHelper(
                mIntentParameters.get().contentItemId(),
                TopicPath.of(mIntentParameters.get().domain()),
                mIntentParameters.get().title(),
                this,
                mBookmarkingActivityHelperResources);
        // A null saved state means a fresh launch, so the video-view conversion is recorded then
        // and not again when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            markVideoViewConversion(bundle, mIntentParameters.get().contentItemId());
        }
        // The saved state, when present, is handed on to loadVideo; a fresh launch passes an
        // absent Optional.
        tryLoadingVideo(Optional.fromNullable(savedInstanceState));
    }

    /**
     * Called by VideoViewActivity_MembersInjector after the injected fields are set; the logger is
     * tagged with the runtime class.
     */
    @Inject
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(this.getClass());
    }

    /**
     * Reads back the extras written by buildIntent and turns the content id into a VIDEO item
     * identifier. The mp4Url extra must be present, since toString is called on it directly. A
     * missing duration reads as 0, the Bundle default.
     */
    private static VideoController.IntentParameters buildControllerIntentParameters(Bundle extras) {
        String videoContentId = extras.getString("contentId");
        ContentItemIdentifier videoItemId = ContentItemIdentifier.create(
                ContentItemKind.VIDEO,
                videoContentId);
        String youTubeId = extras.getString("youTubeId");
        HttpUrl mp4Url = HttpUrl.parse(extras.getParcelable("mp4Url").toString());
        String title = extras.getString("videoTitle");
        Domain domain = (Domain) extras.getSerializable("domain");
        long videoDuration = extras.getLong("duration");

        return VideoController.IntentParameters.create(
                videoItemId,
                youTubeId,
                mp4Url,
                title,
                domain,
                videoDuration);
    }

    /**
     * Resets the screen to the playable layout and toolbar, then subscribes to a chain that emits
     * a thumbnail only when the video cannot be shown. Each call starts a new load, which lets the
     * retry listener call it again with the same saved state.
     */
    private void tryLoadingVideo(final Optional<Bundle> savedInstanceStateOptional) {
        mUnavailableVideoViewGroup.setVisibility(View.GONE);
        mAvailableVideoView.setVisibility(View.VISIBLE);
        showVideoAvailableToolbar();

        // Trace of a failed load: loadVideo errors, doOnError logs the content id, onErrorReturn
        // turns the error into an absent Optional, and switchMap then swaps to the thumbnail
        // observable. A present thumbnail reaches the subscriber, and the unavailable screen
        // opens. If a player arrives instead, switchMap follows its state stream.
        final Observable<Optional<ContentItemThumbnailData>> videoLoadedObservable =
                mVideoController.loadVideo(savedInstanceStateOptional)
                        .map(new Func1<VideoController.VideoPlayer, Optional<VideoController.VideoPlayer>>() {
                            @Override
                            public Optional<VideoController.VideoPlayer> call(VideoController.VideoPlayer videoPlayer) {
                                return Optional.of(videoPlayer);
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                String contentId = mIntentParameters.get().contentItemId().contentId();
                                mLogger.e(throwable, "Could not load video with id: " + contentId);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, Optional<VideoController.VideoPlayer>>() {
                            @Override
                            public Optional<VideoController.VideoPlayer> call(Throwable throwable) {
                                return Optional.absent();
                            }
                        })
                        .switchMap(new Func1<Optional<VideoController.VideoPlayer>, Observable<Optional<ContentItemThumbnailData>>>() {
                            @Override
                            public Observable<Optional<ContentItemThumbnailData>> call(Optional<VideoController.VideoPlayer> videoPlayerOptional) {
                                // ignoreElements drops every state value, so while the player
                                // works nothing is emitted, and the map below only fixes the
                                // element type. Only an error from the state stream leads to the
                                // thumbnail here.
                                return videoPlayerOptional.isPresent()
                                        ? videoPlayerOptional.get().getStateObservable()
                                        .ignoreElements()
                                        .map(new Func1<VideoPlayerState, Optional<ContentItemThumbnailData>>() {
                                            @Override
                                            public Optional<ContentItemThumbnailData> call(VideoPlayerState stateIgnored) {
                                                return Optional.absent();
                                            }
                                        })
                                        .onErrorResumeNext(new Func1<Throwable, Observable<Optional<ContentItemThumbnailData>>>() {
                                            @Override
                                            public Observable<Optional<ContentItemThumbnailData>> call(Throwable throwable) {
                                                return mThumbnailDataObservable.map(new Func1<ContentItemThumbnailData, Optional<ContentItemThumbnailData>>() {
                                                    @Override
                                                    public Optional<ContentItemThumbnailData> call(ContentItemThumbnailData itemThumbnailData) {
                                                        return Optional.fromNullable(itemThumbnailData);
                                                    }
                                                });
                                            }
                                        })
                                        :
                                        mThumbnailDataObservable.map(new Func1<ContentItemThumbnailData, Optional<ContentItemThumbnailData>>() {
                                            @Override
                                            public Optional<ContentItemThumbnailData> call(ContentItemThumbnailData itemThumbnailData) {
                                                return Optional.fromNullable(itemThumbnailData);
                                            }
                                        });
                            }
                        });

        // An absent Optional, which comes from a null database entry, leaves the current screen
        // unchanged.
        bind(videoLoadedObservable)
                .subscribe(new Action1<Optional<ContentItemThumbnailData>>() {
                    @Override
                    public void call(Optional<ContentItemThumbnailData> thumbnailDataOptional) {
                        if (thumbnailDataOptional.isPresent()) {
                            ContentItemThumbnailData thumbnailData = thumbnailDataOptional.get();
                            showUnavailableVideoScreen(savedInstanceStateOptional, thumbnailData);
                        }
                    }
                });
    }

    /**
     * Swaps the player for the unavailable view and its toolbar. The click listener passed to
     * populateUnavailableView calls tryLoadingVideo again, which flips the views back before
     * retrying.
     */
    private void showUnavailableVideoScreen(final Optional<Bundle> savedInstanceStateOptional,
                                            ContentItemThumbnailData thumbnailData) {
        mAvailableVideoView.setVisibility(View.GONE);
        mUnavailableVideoViewGroup.setVisibility(View.VISIBLE);

        showVideoUnavailableToolbar();

        ContentItemUtils.populateUnavailableView(
                mIntentParameters.get().title(),
                thumbnailData,
                mUnavailableVideoViewGroup,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tryLoadingVideo(savedInstanceStateOptional);
                    }
                });
    }

    /**
     * The referrer comes from the same extras bundle that buildIntent filled. The conversion
     * carries it together with the content id and the VIDEO kind's capitalized name.
     */
    private void markVideoViewConversion(Bundle bundle, ContentItemIdentifier videoItemId) {
        ConversionExtras.Referrer referrer =
                (ConversionExtras.Referrer) bundle.getSerializable("referrer");
        mAnalyticsManager.markConversion(
                ConversionId.VIDEO_VIEW,
                ConversionExtras.REFERRER.withValue(referrer),
                ConversionExtras.CONTENT_ID.withValue(videoItemId.contentId()),
                ConversionExtras.CONTENT_KIND.withValue(ContentItemKind.VIDEO.capitalizedName));
    }

    private void showVideoAvailableToolbar() {
        setSupportActionBar(mAvailableVideoToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The unavailable toolbar takes over as the action bar, and the activity title is cleared to
     * an empty string.
     */
    private void showVideoUnavailableToolbar() {
        setSupportActionBar(mUnavailableVideoToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle("");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The superclass result is ignored and true is returned, so the menu is shown once the
        // bookmarking helper has adjusted it.
        super.onPrepareOptionsMenu(menu);
        mBookmarkingHelper.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The bookmarking helper sees each item first; anything it does not handle falls through
        // to the default handling.
        if (mBookmarkingHelper.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_video_view, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The controller is asked first, and the default back behavior runs only when it returns
        // false, so the controller can consume the press.
        if (!mVideoController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls the superclass back handler directly, which skips the controller check made in
        // onBackPressed.
        super.onBackPressed();
        return true;
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoController.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mVideoController.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVideoController.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        // The controller pauses before the superclass does, the reverse of the order used in
        // onResume.
        mVideoController.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The controller is destroyed before its reference is dropped, and both happen before the
        // superclass teardown.
        mVideoController.onDestroy();
        mVideoController = null;
        super.onDestroy();
    }

    @Override
    public void maybeForcePortrait() {
        super.maybeForcePortrait();
    }

    @Override
    public void forcePortrait() {
        super.forcePortrait();
    }

    @Override
    public void forceLandscape() {
        super.forceLandscape();
    }
}
