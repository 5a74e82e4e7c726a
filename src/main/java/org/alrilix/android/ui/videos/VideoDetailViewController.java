/*
 * Connects a VideoDetailView to data and to the player: it builds subtitle data from a downloaded
 * JSON file or the content API, merges it with loading, playing and next-item state, and in the
 * tabbed layout builds about-page data from the tutorial, the user's progress and offline
 * downloads. loadSubtitlesAndDetails is the entry point and returns this object once subtitles are
 * reported loaded; the player then calls highlightSubtitle with playback time and listens to
 * getSubtitleObservable for taps. Every subscription is tied to the hosting fragment or activity
 * through bindTransformer, and onDestroy completes the subjects this class owns.
 */
package org.alrilix.android.ui.videos;

import android.content.Intent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Files;
import com.google.gson.stream.JsonReader;
import com.trello.rxlifecycle.FragmentEvent;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.alrilix.android.Application;
import org.alrilix.android.ui.AbstractBaseActivity;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.view.RecyclerViewScrollStateListener;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.videoplayer.models.VideoSubtitle;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequenceJsonDecoder;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Controller for managing the details layout which contains
 * details for the video and subtitles
 */
public class VideoDetailViewController implements VideoController.SubtitlesPlayer {
  /**
   * Filled by the injection call in the constructor; none may be read before it.
   */
  @Inject ObservableContentDatabase mDatabase;
  @Inject CurrentUserProgressManager mProgressManager;
  @Inject BookmarkManager mBookmarkManager;
  @Inject AccessibilityManager mAccessibilityManager;
  @Inject AnalyticsManager mAnalyticsManager;
  @Inject NavigationStrategy mNavigationStrategy;
  @Inject ConnectivityMonitor mConnectivityMonitor;
  @Inject LocaleContentApi mContentApi;

  private final AbstractBaseActivity mActivity;
  /**
   * Null when an activity, not a fragment, hosts the video.
   */
  @Nullable
  private final AbstractBaseFragment mFragment;
  private final VideoDetailView mRootView;
  private final Observable<Optional<NextContentItemData>> mNextContentItemDataObservable;
  private final VideoPlayerControllerView.NavigationHandler mNextContentItemNavigationHandler;
  /**
   * Starts false and receives areSubtitlesLoaded from each subtitle data update;
   * loadSubtitlesAndDetails waits on its first true value.
   */
  private final BehaviorSubject<Boolean> mSubtitlesDataLoaded;
  /**
   * Relays subtitle taps from the subtitles view to subscribers of getSubtitleObservable.
   */
  private final PublishSubject<VideoSubtitle> mSubtitleActivation;
  /**
   * Gets a value each time highlightSubtitle receives true from the subtitles view;
   * configureScrollingBehavior decides which values become a scroll, and without it none do.
   */
  private final PublishSubject<Boolean> mAutoScrollToSubtitleSubject;
  private final RecyclerViewScrollStateListener mOnScrollListener;
  private KALogger mLogger;
  /**
   * Latest combined subtitle data, kept so areSubtitlesAvailable can answer synchronously; absent
   * until the first emission and again after an error.
   */
  private Optional<VideoSubtitlesView.VideoSubtitleData> mLoadedSubtitleData =
      Optional.absent();

  public VideoDetailViewController(
      AbstractBaseActivity activity,
      @Nullable AbstractBaseFragment fragment,
      VideoDetailView videoDetailView,
      Observable<Optional<NextContentItemData>> nextContentItemDataObservable,
      VideoPlayerControllerView.NavigationHandler nextContentItemNavigationHandler) {
    mActivity = Preconditions.checkNotNull(activity);
    mFragment = fragment;
    mRootView = Preconditions.checkNotNull(videoDetailView);

    ((Application) activity.getApplication())
        .getApplicationComponent()
        .inject(this);
    mNextContentItemDataObservable = Preconditions.checkNotNull(nextContentItemDataObservable);
    mNextContentItemNavigationHandler = Preconditions.checkNotNull(nextContentItemNavigationHandler);

    mSubtitlesDataLoaded = BehaviorSubject.create(false);
    mSubtitleActivation = PublishSubject.create();
    mAutoScrollToSubtitleSubject = PublishSubject.create();

    // Must exist before configureScrollingBehavior runs, since that method requires it non-null
    // and subscribes to its scrolling stream.
    mOnScrollListener =
        RecyclerViewScrollStateListener.createAndListenTo(
            mRootView.getSubtitlesView().getSubtitleList());
    // Reads mAccessibilityManager, so the injection above must already have run; with touch
    // exploration on, auto-scroll is never set up and the list is left where the user put it.
    if (!mAccessibilityManager.isTouchExplorationEnabled()) {
      configureScrollingBehavior();
    }
    // Forwards each tapped subtitle to the activation subject.
    mRootView.getSubtitlesView().setSubtitleClickListener(mSubtitleActivation::onNext);
  }

  @Inject
  public void injectLogger(KALogger.Factory loggerFactory) {
    // Called during the injection in the constructor, so mLogger is set before any loading method
    // can log.
    mLogger = loggerFactory.createForTagClass(getClass());
  }

  private void configureScrollingBehavior() {
    // TODO: extract this into a class.
    Preconditions.checkNotNull(mOnScrollListener);
    Preconditions.checkNotNull(mAutoScrollToSubtitleSubject);

    // True as soon as the list starts scrolling, false only after 3000 ms pass with no further
    // stop event, so the user counts as active for a while after scrolling ends. The leading false
    // treats the list as idle at first, and distinctUntilChanged drops repeats so values
    // alternate.
    Observable<Boolean> userActiveScrollObservable =
        Observable.merge(
            mOnScrollListener
                .getIsScrollingObservable()
                .compose(ObservableUtils.TRUE_VALUES_TRANSFORMER),
            mOnScrollListener
                .getIsScrollingObservable()
                .compose(ObservableUtils.FALSE_VALUES_TRANSFORMER)
                .debounce(3000L, TimeUnit.MILLISECONDS))
            .startWith(false)
            .distinctUntilChanged();

    // falseFilter emits when active scrolling begins and trueFilter when the list has gone idle.
    Observable<Boolean> falseFilter = userActiveScrollObservable.compose(
        ObservableUtils.TRUE_VALUES_TRANSFORMER);
    Observable<Boolean> trueFilter = userActiveScrollObservable.compose(
        ObservableUtils.FALSE_VALUES_TRANSFORMER);

    // A window opens on each idle signal and closes on the next scroll start, so auto-scroll
    // requests pass only while the user is not scrolling. Example: scrolling stops at 0 s; a
    // highlight at 1 s is dropped, one at 4 s scrolls the list. The initial false opens a window
    // at once, and since the signals alternate, concat joins the windows in order.
    Observable<Boolean> autoscrollToSubtitleObservable =
        Observable.concat(
            mAutoScrollToSubtitleSubject.window(trueFilter, ignored -> falseFilter));

    autoscrollToSubtitleObservable
        .compose(bindTransformer())
        .subscribe(ignored ->
            mRootView.getSubtitlesView().scrollToHighlightedSubtitle());
  }

  @Override
  public Observable<VideoSubtitle> getSubtitleObservable() {
    return mSubtitleActivation.asObservable();
  }

  @Override
  public void highlightSubtitle(long timeMillis) {
    // Only a true result from the view triggers an auto-scroll request, and that request may still
    // be dropped while the user is scrolling.
    if (mRootView.getSubtitlesView().setHighlightedSubtitleFromTimeMillis(timeMillis)) {
      mAutoScrollToSubtitleSubject.onNext(true);
    }
  }

  @Override
  public boolean areSubtitlesAvailable() {
    // All three must hold: data has arrived, it reports subtitles loaded, and a subtitle sequence
    // is actually present, which it is not before the first load result.
    return mLoadedSubtitleData.isPresent()
        && mLoadedSubtitleData.get().areSubtitlesLoaded()
        && mLoadedSubtitleData.get().loadedSubtitles().isPresent();
  }

  public void onDestroy() {
    // Completing mSubtitlesDataLoaded also ends the stream returned by loadSubtitlesAndDetails
    // without a value if subtitles had not loaded yet.
    mOnScrollListener.onDestroy();
    mSubtitlesDataLoaded.onCompleted();
    mSubtitleActivation.onCompleted();
    mAutoScrollToSubtitleSubject.onCompleted();
  }

  private Observable<VideoSubtitleSequence> getSubtitlesObservable(
      ContentItemIdentifier contentItemIdentifier,
      String youtubeId) {
    // Chooses the source on each emission of the download state: a local copy means the JSON
    // subtitles are read from disk, otherwise they are fetched by YouTube id from the content API.
    return mBookmarkManager.getDownloadedVideoUrisObservable(contentItemIdentifier)
        .flatMap(localVideoUrisOptional -> {
          if (localVideoUrisOptional.isPresent()) {
            URI jsonUri = localVideoUrisOptional.get().jsonSubtitles();
            mLogger.d("Reading subtitles from file: " + jsonUri);

            return Observable
                .fromCallable(() -> {
                  try {
                    File jsonFile = new File(jsonUri);
                    JsonReader jsonReader = new JsonReader(
                        Files.newReader(jsonFile, Charsets.UTF_8));
                    // The inner try closes the reader even when decoding throws; the outer one
                    // turns an IOException into an unchecked error that carries the file URI.
                    try {
                      return VideoSubtitleSequenceJsonDecoder.read(jsonReader);
                    } finally {
                      jsonReader.close();
                    }
                  } catch (IOException e) {
                    throw new BaseRuntimeException(
                       "Reading subtitles from file failed: " + jsonUri,
                       e);
                  }
                })
                .subscribeOn(Schedulers.io());
          } else {
            return mContentApi.downloadVideoSubtitles(youtubeId);
          }
        })
        .onErrorReturn(exception -> {
          // Any failure from either source or from the download-state stream is logged and
          // replaced by an empty sequence, after which this stream ends, so the combined subtitle
          // stream never errors from this input.
          mLogger.e(
              exception,
              "Failed to load VideoSubtitleSequence for video with id "
                  + contentItemIdentifier.contentId());
          return VideoSubtitleSequence.create(ImmutableList.of());
        });
  }

  /**
   * Loads all subtitles and prepares details for the video.
   */
  public Observable<VideoController.SubtitlesPlayer> loadSubtitlesAndDetails(
      TopicPath currentTopicPath,
      Video currentVideo,
      Observable<String> translatedYoutubeIdObservable,
      Observable<Optional<String>> provideCustomYoutubeIdObservable,
      Observable<Boolean> isLoadingObservable,
      Observable<Boolean> isVideoPlayingObservable) {
    Preconditions.checkNotNull(currentVideo);
    Preconditions.checkNotNull(translatedYoutubeIdObservable);
    Preconditions.checkNotNull(provideCustomYoutubeIdObservable);
    Preconditions.checkNotNull(isLoadingObservable);
    Preconditions.checkNotNull(isVideoPlayingObservable);

    // Lets the view apply its tab colours before any data arrives.
    mRootView.updateData(currentTopicPath, currentVideo);

    // combineLatest emits only after every input has emitted once; the leading null subtitle lets
    // data flow while subtitles are still loading, and fromNullable turns it into an absent
    // sequence. Any later change to an input rebuilds the whole VideoSubtitleData.
    Observable<VideoSubtitlesView.VideoSubtitleData> dataObservable =
        Observable.combineLatest(
            getSubtitlesObservable(
                currentVideo.getIdentifier(),
                currentVideo.translatedYoutubeId())
                .startWith((VideoSubtitleSequence) null),
            translatedYoutubeIdObservable,
            mNextContentItemDataObservable,
            isLoadingObservable,
            isVideoPlayingObservable,
            (subtitles, youTubeId, nextContentItemData, isLoading, isPlaying) ->
                VideoSubtitlesView.VideoSubtitleData.create(
                    isLoading,
                    isPlaying,
                    Optional.fromNullable(subtitles),
                    nextContentItemData,
                    mNextContentItemNavigationHandler,
                    currentTopicPath,
                    youTubeId,
                    currentVideo.getTranslatedTitle(),
                    Optional.absent(),
                    mNavigationStrategy));

    // Cache so we can get the very latest value
    dataObservable
        .compose(ObservableUtils.cacheTransformer(1))
        .compose(bindTransformer())
        .subscribe(
            videoSubtitleData -> {
              // Stored first, so a call to areSubtitlesAvailable made during the view update
              // already sees the new data.
              mLoadedSubtitleData = Optional.of(videoSubtitleData);
              mRootView.getSubtitlesView().updateData(videoSubtitleData);
              // Feeds the subject that the returned stream waits on.
              mSubtitlesDataLoaded.onNext(videoSubtitleData.areSubtitlesLoaded());
            },
            exception -> {
              // The cached data is dropped, so areSubtitlesAvailable returns false afterwards.
              mLoadedSubtitleData = Optional.absent();
            });

    // About-page data is built only in the tabbed layout, the one where getAboutView is allowed.
    if (mRootView.isUsingTabLayout()) {
      Observable<TutorialAndProgress> tutorialAndProgressObservable =
          fetchTutorialContentAndProgress(currentTopicPath.getTutorialId());

      Observable<Optional<Set<KhanIdentifier>>> downloadedContentItemIdsObservable =
          fetchDownloadedItemIds();

      // Rebuilt whenever the tutorial or progress, the offline downloads, the custom YouTube id or
      // the translated id changes; nothing is shown until all four have emitted.
      Observable<VideoAboutPage.VideoAboutData> videoAboutDataObservable =
          Observable.combineLatest(
              tutorialAndProgressObservable,
              downloadedContentItemIdsObservable,
              provideCustomYoutubeIdObservable,
              translatedYoutubeIdObservable,
              (tutorialAndProgress, downloadedItemIds, customYoutubeId, youTubeId) ->
                  VideoAboutPage.VideoAboutData.create(
                      currentTopicPath,
                      youTubeId,
                      currentVideo.getTranslatedTitle(),
                      currentVideo.getIdentifier(),
                      customYoutubeId,
                      tutorialAndProgress.tutorial(),
                      tutorialAndProgress.userProgressSummary(),
                      downloadedItemIds,
                      identifiable -> onTutorialItemSelected(currentTopicPath, identifiable),
                      mNavigationStrategy));

      videoAboutDataObservable
          .compose(bindTransformer())
          .subscribe(
              aboutViewData -> mRootView.getAboutView().updateData(aboutViewData),
              exception -> mLogger.e(
                  exception,
                  "Failed to load about data for video with id "
                      + currentVideo.getIdentifier().contentId()));
    }

    // Emits this controller once, on the first true loaded flag, then completes; the subject
    // replays its latest value, so a flag that is already true is seen at once.
    return mSubtitlesDataLoaded
        .filter(b -> b)
        .take(1)
        .map(ignored -> this);
  }

  private Observable<Optional<Set<KhanIdentifier>>> fetchDownloadedItemIds() {
    // switchMap drops the previous bookmark query when connectivity changes. Online yields absent,
    // so no downloaded set is supplied; offline yields the set from fetchDownloadedBookmarks
    // wrapped in Optional.
    return mConnectivityMonitor
        .getConnectivityObservable()
        .switchMap(connectivityData -> {
          if (connectivityData.isOnline()) {
            return Observable.just(Optional.absent());
          } else {
            return mBookmarkManager
                .fetchDownloadedBookmarks()
                .map(Optional::of);
          }
        });
  }

  /**
   * Pairs a tutorial with the progress summary of its items so both travel through combineLatest
   * as one value.
   */
  @AutoValue
  abstract static class TutorialAndProgress {
    public static TutorialAndProgress create(
        Tutorial tutorial, UserProgressSummary userProgressSummary) {
      return new AutoValue_VideoDetailViewController_TutorialAndProgress(
          tutorial, userProgressSummary);
    }

    public abstract Tutorial tutorial();

    public abstract UserProgressSummary userProgressSummary();
  }

  private Observable<TutorialAndProgress> fetchTutorialContentAndProgress(
      TopicIdentifier tutorialId) {
    // Each tutorial emission starts a new progress query for the set of its leaf item identifiers
    // and drops the previous one; the session wrapper is stripped so only the progress value
    // remains.
    return mDatabase.fetchTutorialWithChildren(tutorialId)
        .switchMap(tutorial ->
            mProgressManager.getProgressSummary(
                FluentIterable
                    .from(tutorial.getLeafContentItems())
                    .transform(ContentItemIdentifiable::getIdentifier)
                    .toSet())
                .map(UserSessionValue::value)
                .map(progress -> TutorialAndProgress.create(tutorial, progress)));
  }

  private void onTutorialItemSelected(
      TopicPath currentTopicPath,
      ContentItemIdentifiable optionalItem) {
    // Opens the chosen sibling item within the same topic path, tagged with the tutorial-sibling
    // referrer.
    Intent intent = ContentItemIntents.createFromId(
        mActivity,
        optionalItem.getIdentifier(),
        currentTopicPath,
        ConversionExtras.Referrer.TUTORIAL_CONTENT_SIBLING);
    mActivity.startActivity(intent);
  }

  /**
   * Ties a subscription to the fragment so it ends at DESTROY_VIEW, or else to the activity.
   */
  private <T> Observable.Transformer<T, T> bindTransformer() {
    // mFragment is checked each time, so a controller hosted by an activity ends its subscriptions
    // through the activity's own binding.
    return observable -> mFragment != null
        ? observable.compose(mFragment.bindTransformer(FragmentEvent.DESTROY_VIEW))
        : mActivity.bind(observable);
  }
}
