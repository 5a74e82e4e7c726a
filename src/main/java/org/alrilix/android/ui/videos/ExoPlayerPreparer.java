/*
 * Builds the ExoPlayer video and audio renderers for a video URI, choosing a pipeline by the URI's
 * format. MP4 sources are wrapped in an extractor source immediately, while HLS first fetches the
 * playlist asynchronously on the main looper and then builds an adaptive chunk source from it.
 * Both paths end in createRenderersFromSource, which feeds one sample source to a video renderer
 * and an audio renderer and pairs them with a speed controller suited to the device's API level.
 * Every data source goes through the shared OkHttp client with the configured user agent, and
 * renderer events are posted to the main handler's listeners.
 */
package org.alrilix.android.ui.videos;

import static com.google.common.base.Preconditions.checkNotNull;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.VideoFormatSelectorUtil;
import com.google.android.exoplayer.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.common.base.Optional;

import java.io.IOException;

import okhttp3.OkHttpClient;

import org.alrilix.android.net.UserAgent;
import org.alrilix.core.videoplayer.models.VideoUri;

import rx.Observable;

public final class ExoPlayerPreparer {
  /**
   * 16 * 1024 * 1024 = 16,777,216 bytes, the buffer size given to both the extractor and the HLS
   * sample sources; at 64 KiB per allocation that is 256 allocations.
   */
  private static final int VIDEO_BUFFER_SIZE = 16 * 1024 * 1024;
  /**
   * Passed to the player factory as the buffered duration needed before playback starts;
   * MIN_REBUFFER_MS is the duration needed after a rebuffer.
   */
  private static final int MIN_BUFFER_MS = 1000;
  private static final int MIN_REBUFFER_MS = 5000;
  private static final int ALLOCATION_SIZE = 65536;
  /**
   * Given to the video renderer as the time it may spend joining playback before dropping late
   * frames.
   */
  private static final int VIDEO_JOIN_TIMEOUT_MS = 5000;
  private static final int MAX_DROPPED_FRAMES_TO_NOTIFY = 50;

  private final Context mContext;
  private final OkHttpClient mOkHttpClient;
  private final UserAgent mUserAgent;
  private final Handler mMainHandler;
  private final MediaCodecVideoTrackRenderer.EventListener mVideoEventListener;
  private final MediaCodecAudioTrackRenderer.EventListener mAudioEventListener;

  /**
   * Creates a new instance of {@link ExoPlayer}.
   */
  public static ExoPlayer newInstance() {
    // Two renderers, matching the one video and one audio renderer every TrackRenderers holds.
    return ExoPlayer.Factory.newInstance(
        2,
        MIN_BUFFER_MS,
        MIN_REBUFFER_MS);
  }

  /**
   * Construct a new ExoPlayerPreparer.
   *
   * @param applicationContext The current application context.
   */
  public ExoPlayerPreparer(
      Context applicationContext,
      OkHttpClient okHttpClient,
      UserAgent userAgent,
      Handler mainHandler,
      MediaCodecVideoTrackRenderer.EventListener videoEventListener,
      MediaCodecAudioTrackRenderer.EventListener audioEventListener) {
    mContext = checkNotNull(applicationContext);
    mOkHttpClient = checkNotNull(okHttpClient);
    mUserAgent = checkNotNull(userAgent);
    mMainHandler = checkNotNull(mainHandler);
    mVideoEventListener = checkNotNull(videoEventListener);
    mAudioEventListener = checkNotNull(audioEventListener);
  }

  /**
   * Creates the video and audio renderers for the given video URI, based on its format.
   */
  public Observable<TrackRenderers> createRenderers(VideoUri videoUri) {
    checkNotNull(videoUri);

    // The URI's string form is re-parsed as an android.net.Uri, the type the ExoPlayer sources and
    // data source accept.
    Uri uri = Uri.parse(videoUri.uri().toString());
    switch (videoUri.format()) {
      case M3U8:
        // The playlist Observable emits at most one item, so switchMap turns that single playlist
        // into the renderers.
        return loadHlsPlaylist(uri)
            .switchMap(playlist -> createM3u8Renderers(uri, playlist));
      case MP4:
      case MP4_LOW:
        return createMp4Renderers(uri);
      default:
        // An unsupported format throws at call time instead of being delivered as an Observable
        // error.
        throw new IllegalArgumentException("Video URI with invalid format: " + videoUri);
    }
  }

  private Allocator createAllocator() {
    return new DefaultAllocator(ALLOCATION_SIZE);
  }

  private BandwidthMeter createBandwidthMeter() {
    // No bandwidth event listener is attached; the meter only supplies estimates to data sources
    // and the HLS chunk source.
    return new DefaultBandwidthMeter(mMainHandler, null);
  }

  private UriDataSource createDataSource(Optional<BandwidthMeter> bandwidthMeter) {
    // The OkHttp source performs network transfers with the shared client and user agent;
    // DefaultUriDataSource wraps it and handles local schemes such as file and asset itself.
    OkHttpDataSource okHttpDataSource = new OkHttpDataSource(
        mOkHttpClient,
        mUserAgent.value,
        null,
        bandwidthMeter.orNull());

    return new DefaultUriDataSource(mContext, bandwidthMeter.orNull(), okHttpDataSource);
  }

  private Observable<TrackRenderers> createMp4Renderers(Uri uri) {
    Allocator allocator = createAllocator();
    UriDataSource dataSource = createDataSource(Optional.of(createBandwidthMeter()));

    SampleSource sampleSource = new ExtractorSampleSource(
        uri, dataSource,
        allocator,
        VIDEO_BUFFER_SIZE);
    // The MP4 renderers are built when createRenderers is called, not on subscription; the
    // Observable only carries the finished result.
    return Observable.just(createRenderersFromSource(sampleSource));
  }

  private Observable<HlsPlaylist> loadHlsPlaylist(Uri uri) {
    // Work is deferred until subscription, and each subscriber triggers its own playlist fetch.
    return Observable.create(subscriber -> {
      // No bandwidth meter here, so orNull passes null and the playlist download is not measured.
      UriDataSource dataSource = createDataSource(Optional.<BandwidthMeter>absent());
      HlsPlaylistParser playlistParser = new HlsPlaylistParser();
      ManifestFetcher<HlsPlaylist> playlistFetcher
          = new ManifestFetcher<>(uri.toString(), dataSource, playlistParser);

      // Callbacks arrive on the main looper; results after unsubscription are dropped by the
      // guards below.
      playlistFetcher.singleLoad(mMainHandler.getLooper(),
          new ManifestFetcher.ManifestCallback<HlsPlaylist>() {
            @Override
            public void onSingleManifest(HlsPlaylist manifest) {
              if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(manifest);
                subscriber.onCompleted();
              }
            }

            @Override
            public void onSingleManifestError(IOException e) {
              if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
              }
            }
          });
    });
  }

  private Observable<TrackRenderers> createM3u8Renderers(Uri uri,
      HlsPlaylist playlist) {

    // Stays null for a plain media playlist; only a master playlist gets a variant selection.
    int[] variantIndices = null;
    if (playlist instanceof HlsMasterPlaylist) {
      HlsMasterPlaylist masterPlaylist = (HlsMasterPlaylist) playlist;

      try {
        variantIndices = VideoFormatSelectorUtil.selectVideoFormatsForDefaultDisplay(
            mContext, masterPlaylist.variants, null, false);
      } catch (MediaCodecUtil.DecoderQueryException e) {
        // A decoder capability query failure becomes an Observable error rather than an exception
        // from this method.
        return Observable.error(e);
      }

      // An empty selection means no variant can be played on this display, so the stream fails
      // early.
      if (variantIndices.length == 0) {
        return Observable.error(new IllegalStateException("No variants selected."));
      }
    }

    Allocator allocator = createAllocator();
    BandwidthMeter bandwidthMeter = createBandwidthMeter();
    // The same meter goes to both the data source and the chunk source, so measured transfers
    // drive adaptive variant choice.
    UriDataSource dataSource = createDataSource(Optional.of(bandwidthMeter));
    DefaultLoadControl loadControl = new DefaultLoadControl(allocator);

    HlsChunkSource chunkSource = new HlsChunkSource(
        dataSource,
        uri.toString(),
        playlist,
        bandwidthMeter,
        variantIndices,
        HlsChunkSource.ADAPTIVE_MODE_SPLICE);

    SampleSource sampleSource = new HlsSampleSource(
        chunkSource,
        loadControl,
        VIDEO_BUFFER_SIZE,
        mMainHandler,
        null,
        0);

    return Observable.just(createRenderersFromSource(sampleSource));
  }

  /**
   * Both renderers read from the same sample source, one video and one audio track.
   */
  private TrackRenderers createRenderersFromSource(SampleSource sampleSource) {
    // Build the video renderer.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(
        mContext,
        sampleSource,
        MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_JOIN_TIMEOUT_MS,
        mMainHandler,
        mVideoEventListener,
        MAX_DROPPED_FRAMES_TO_NOTIFY);

    // Build the audio renderer.
    if (Build.VERSION.SDK_INT >= 23) {
      // The null and true arguments mean no DRM session manager and playing clear samples.
      MediaCodecAudioTrackRenderer fastAudioRenderer = new MediaCodecAudioTrackRenderer(
          sampleSource,
          null,
          true,
          mMainHandler,
          mAudioEventListener, AudioCapabilities.getCapabilities(mContext));

      return TrackRenderers.create(
          videoRenderer, fastAudioRenderer, new PlaybackSpeedController() {
            @TargetApi(23)
            @Override
            public void setPlaybackSpeed(ExoPlayer player, PlaybackSpeed playbackSpeed) {
              PlaybackParams playbackParams = new PlaybackParams();
              playbackParams.setSpeed(playbackSpeed.multiplier);
              // blockingSendMessage waits until the playback thread has applied the new params, so
              // the speed is in effect when this returns.
              player.blockingSendMessage(fastAudioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_PLAYBACK_PARAMS, playbackParams);
            }
          });
    } else {
      // Below API 23 speed is changed by calling the renderer directly instead of by a player
      // message.
      VariableSpeedMediaCodecAudioTrackRenderer slowVariableRenderer
          = new VariableSpeedMediaCodecAudioTrackRenderer(
          sampleSource,
          null,
          true,
          mMainHandler, mAudioEventListener, AudioCapabilities.getCapabilities(mContext));
      return TrackRenderers.create(
          videoRenderer, slowVariableRenderer,
          (player, playbackSpeed) -> slowVariableRenderer.setSpeed(playbackSpeed));
    }
  }

  /**
   * Abstracts how playback speed is changed, so callers need not know which audio renderer was
   * built.
   */
  interface PlaybackSpeedController {
    void setPlaybackSpeed(ExoPlayer player, PlaybackSpeed playbackSpeed);
  }

  /**
   * Groups the renderers and speed controller built from one sample source; the player is created
   * for exactly these two renderers.
   */
  public static abstract class TrackRenderers {
    public abstract MediaCodecVideoTrackRenderer videoRenderer();
    public abstract MediaCodecTrackRenderer audioRenderer();
    public abstract PlaybackSpeedController speedController();

    static TrackRenderers create(
        MediaCodecVideoTrackRenderer videoRenderer,
        MediaCodecAudioTrackRenderer mediaCodecAudioTrackRenderer,
        PlaybackSpeedController playbackSpeedController) {
      return new AutoValue_ExoPlayerPreparer_TrackRenderers(
          videoRenderer, mediaCodecAudioTrackRenderer, playbackSpeedController);
    }

    /**
     * Overload chosen by static type when the audio renderer is the variable-speed one built
     * before API 23.
     */
    static TrackRenderers create(
        MediaCodecVideoTrackRenderer videoRenderer,
        VariableSpeedMediaCodecAudioTrackRenderer advanceAudioTrackRenderer,
        PlaybackSpeedController playbackSpeedController) {
      return new AutoValue_ExoPlayerPreparer_TrackRenderers(
          videoRenderer, advanceAudioTrackRenderer, playbackSpeedController);
    }
  }
}
