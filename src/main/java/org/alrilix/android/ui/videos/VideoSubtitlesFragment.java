package org.alrilix.android.ui.videos;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Files;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.File;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ColorTheme;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.LocaleContentApi;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.util.VideoSubtitleFormatter;
import org.alrilix.core.videoplayer.models.VideoSubtitle;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequenceJsonDecoder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Shows a video's transcript as a list, highlights the caption for the current playback time,
 * auto-scrolls toward it and reports caption clicks.
 */
public class VideoSubtitlesFragment extends AbstractBaseFragment
        implements VideoController.TranscriptPlayer {

    /**
     * Saved layout-manager state, held until subtitles arrive; updateSubtitles applies it after
     * the list has items and then clears it, so it is applied at most once.
     */
    private Parcelable mPendingViewState;
    /**
     * Null until subtitles load; getItemCount treats null as an empty list.
     */
    private VideoSubtitleSequence mVideoSubtitles;

    /**
     * Gets an observable for the caption activation/clicked events. Each time
     * someone clicks on a caption, the VideoSubtitle is emitted here.
     */
    @Override
    public Observable<VideoSubtitle> getSubtitleObservable() {
        return mSubtitleActivation.asObservable();
    }

    /**
     * Notify this TranscriptPlayer that the subtitle that corresponds to the
     * given time should be highlighted.
     */
    @Override
    public void highlightSubtitle(long timeMillis) {
        // Only a change of caption queues a scroll, so repeated time updates within one caption
        // cause no extra scrolling.
        if (mAdapter.highlightSubtitle(timeMillis)) {
            // The highlighted subtitle changed - queue an auto-scroll
            mAutoScrollToSubtitleSubject.onNext(true);
        }
    }

    /**
     * Manages the subtitles sequence.
     */
    private VideoSubtitleSequenceAdapter mAdapter;

    @InjectView(R.id.root_adapter_view)
    RecyclerView mRootAdapterView;

    /** Text color when the caption is not highlighted. */
    private int mTextColor;

    /** Text color when the caption is highlighted. */
    private int mHighlightedTextColor;

    @Inject
    LocaleContentApi mContentApi;

    @Inject
    BookmarkManager mBookmarkManager;

    private KALogger mLogger;
    private VideoSubtitlesOnScrollListener mOnScrollListener;

    /**
     * An observable which emits each time the user clicks on a subtitle. We use
     * this to know when we need to jump to a position in the video.
     */
    private PublishSubject<VideoSubtitle> mSubtitleActivation;

    /**
     * An observable which emits each time the highlighted subtitle changes
     * and we might need to scroll to it.
     */
    private PublishSubject<Boolean> mAutoScrollToSubtitleSubject;

    /**
     * The adapter and subjects are created here rather than in onCreateView, so they outlive view
     * recreation; onDestroy completes them.
     */
    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState.
            mPendingViewState = savedInstanceState.getParcelable("viewState");
        }
        mAdapter = new VideoSubtitleSequenceAdapter();

        mSubtitleActivation = PublishSubject.create();

        mAutoScrollToSubtitleSubject = PublishSubject.create();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.video_subtitles_fragment,
                /* root= */ null);

        // mRootAdapterView is only set by this injection, so it must run before the RecyclerView
        // is touched below.
        ButterKnife.inject(this, root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRootAdapterView.setLayoutManager(layoutManager);
        mRootAdapterView.setAdapter(mAdapter);
        // The listener must exist before configureScrollingBehavior, which checks for it and reads
        // its observable.
        mOnScrollListener = new VideoSubtitlesOnScrollListener();
        mRootAdapterView.addOnScrollListener(mOnScrollListener);
        mHighlightedTextColor = getResources().getColor(R.color.video_text_highlighted);
        mTextColor = getResources().getColor(R.color.video_text);

        configureScrollingBehavior();

        return root;
    }

    @VisibleForTesting
    void injectLogger(KALogger.Factory loggerFactory) {
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    /**
     * Configures the scrolling behavior for the VideoSubtitlesFragment.
     * <p>
     * While the user is watching a video, we automatically scroll to the
     * current caption.
     * <p>
     * However - we don't do this when the user is in the middle of scrolling,
     * so that we don't interrupt them. Once they have stopped scrolling for
     * DELAY milliseconds, auto-scrolling resumes.
     * <p>
     * Whenever the highlighted caption changes we receive an event on
     * mAutoScrollToSubtitleSubject. Whenever the user starts scrolling manually
     * the scroll listener's isScrollingSubject emits "true" and whenever the
     * user stops scrolling it emits "false". The false events are debounced,
     * while a "true" stops auto-scrolling immediately.
     * <p>
     * We apply the window operator to mAutoScrollToSubtitleSubject: a new
     * window opens whenever debouncedUserScrollingStoppedObservable emits, and
     * the closing selector closes it as soon as
     * debouncedUserScrollingStartedObservable emits. Events that arrive while
     * no window is open are discarded.
     * <p>
     * After the windows are created, we "concat" all the events back into a
     * single observable.
     * <p>
     * Finally we observe the events on the main thread and tell the adapter to
     * scroll to the highlighted subtitle.
     */
    private void configureScrollingBehavior() {
        // Requires onCreate (subject) and onCreateView (listener) to have run first.
        Preconditions.checkState(mOnScrollListener != null);
        Preconditions.checkState(mAutoScrollToSubtitleSubject != null);

        Observable<Boolean> userScrollingStartedObservable =
                ObservableUtils.observeTrueValues(mOnScrollListener.isScrollingObservable);
        Observable<Boolean> userScrollingStoppedObservable =
                ObservableUtils.observeFalseValues(mOnScrollListener.isScrollingObservable);

        // Combine the user scrolling started and stopped observables together
        // and debounce the stopped events, so that scrolling only counts as
        // stopped once the user hasn't scrolled for DELAY milliseconds.
        // Repeated values are dropped.
        Observable<Boolean> debouncedIsScrollingObservable =
                Observable.merge(
                        userScrollingStartedObservable,
                        userScrollingStoppedObservable.debounce(DELAY, TimeUnit.MILLISECONDS))
                        .distinctUntilChanged();

        Observable<Boolean> debouncedUserScrollingStartedObservable =
                ObservableUtils.observeTrueValues(debouncedIsScrollingObservable);
        Observable<Boolean> debouncedUserScrollingStoppedObservable =
                ObservableUtils.observeFalseValues(debouncedIsScrollingObservable);

        // distinctUntilChanged makes stop and start events alternate, so windows never overlap and
        // concat keeps every event passed through. Example: the user drags at 2 s and stops at 4
        // s; the window closes at 2 s and reopens at 7 s (4 s + 3000 ms), and caption changes
        // between 2 s and 7 s cause no scroll.
        Observable.concat(mAutoScrollToSubtitleSubject
                .window(debouncedUserScrollingStoppedObservable,
                        i -> debouncedUserScrollingStartedObservable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(scroll -> mAdapter.scrollToHighlightedSubtitle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("viewState", mRootAdapterView != null
                ? mRootAdapterView.getLayoutManager().onSaveInstanceState()
                : mPendingViewState);
    }

    @Override
    public void onDestroyView() {
        // Order matters: setAdapter(null) detaches the adapter and clears its mRecyclerView, which
        // onAttachedToRecyclerView requires to be null when the next view is created.
        mRootAdapterView.removeOnScrollListener(mOnScrollListener);
        // Completing the listener's subject ends the scrolling observables built from it.
        mOnScrollListener.onDestroy();
        mOnScrollListener = null;
        mRootAdapterView.setAdapter(null);

        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Completing ends subscribers of getSubtitleObservable and the auto-scroll chain.
        mSubtitleActivation.onCompleted();
        mAutoScrollToSubtitleSubject.onCompleted();
        mAdapter = null;

        super.onDestroy();
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        // The transcript and titles are fetched once in the old locale.
        return true;
    }

    /**
     * Shows a single subtitle and reports clicks on it.
     */
    final class VideoSubtitleViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Set on every bind, so a click reports the subtitle currently shown in this row.
         */
        private VideoSubtitle mVideoSubtitle;

        @InjectView(R.id.subtitle_time)
        TextView mSubtitleTime;

        @InjectView(R.id.subtitle_text)
        TextView mSubtitleText;

        VideoSubtitleViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // The whole row reacts to clicks, not just the text.
            itemView.setOnClickListener(this);
        }

        private void bindVideoSubtitle(VideoSubtitle videoSubtitle,
                boolean highlighted) {
            mVideoSubtitle = Preconditions.checkNotNull(videoSubtitle);
            mSubtitleTime.setText(Strings.formatTimeInMilliseconds(videoSubtitle.timeMillis()));
            mSubtitleText.setText(VideoSubtitleFormatter.formatText(videoSubtitle.text()));
            // Both colors are read in onCreateView and must be set before any row is bound.
            int textColor = highlighted ? mHighlightedTextColor : mTextColor;
            mSubtitleTime.setTextColor(textColor);
            mSubtitleText.setTextColor(textColor);
            itemView.setActivated(highlighted);
        }

        @Override
        public void onClick(View v) {
            mSubtitleActivation.onNext(mVideoSubtitle);
        }
    }

    /**
     * Manages the data for a VideoSubtitles view.
     */
    private final class VideoSubtitleSequenceAdapter
            extends RecyclerView.Adapter<VideoSubtitleViewHolder> {
        private RecyclerView mRecyclerView;
        /**
         * -1 means no caption is highlighted yet.
         */
        private int mHighlightedSubtitleIndex = -1;

        /**
         * Highlight the subtitle corresponding to the given timestamp.
         *
         * @return true if a new subtitle was highlighted,
         * false otherwise
         */
        private boolean highlightSubtitle(long timeMillis) {
            int subtitleIndex = mVideoSubtitles.getSubtitleIndex(timeMillis);

            boolean scrolledToNewPosition;
            if (mHighlightedSubtitleIndex == subtitleIndex) {
                scrolledToNewPosition = false;
            } else {
                // un-highlight the old caption if it's valid
                if (mHighlightedSubtitleIndex > -1) {
                    // Both the old and the new position are rebound so both rows are recolored.
                    notifyItemChanged(mHighlightedSubtitleIndex);
                }

                // highlight the new caption
                mHighlightedSubtitleIndex = subtitleIndex;
                notifyItemChanged(mHighlightedSubtitleIndex);

                scrolledToNewPosition = true;
            }
            return scrolledToNewPosition;
        }

        private void scrollToHighlightedSubtitle() {
            Preconditions.checkState(mRecyclerView != null);
            if (mHighlightedSubtitleIndex >= 0) {
                LinearLayoutManager layout =
                        (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstVisibleSubtitle =
                        layout.findFirstCompletelyVisibleItemPosition();
                int lastVisibleSubtitle =
                        layout.findLastCompletelyVisibleItemPosition();

                // Example with rows 10 to 20 fully visible (middle 15): highlight 7 gives
                // difference 8 and target 2, showing rows 2 to 12 with 7 in the middle; highlight
                // 24 gives difference 9 and target 29 (capped at the last row), showing 19 to 29.
                // Rows from the first visible one down to the middle cause no scroll.
                int midPosition = (firstVisibleSubtitle + lastVisibleSubtitle) / 2;
                if (mHighlightedSubtitleIndex < firstVisibleSubtitle) {
                    int difference = midPosition - mHighlightedSubtitleIndex;
                    int destinationPosition = Math.max(firstVisibleSubtitle - difference, 0);
                    mRecyclerView.smoothScrollToPosition(destinationPosition);
                } else {
                    // the highlighted subtitle index is at or after the first
                    // completely visible subtitle
                    if (mHighlightedSubtitleIndex > midPosition) {
                        // the highlighted subtitle index is below the middle
                        // of the list
                        if (mHighlightedSubtitleIndex > lastVisibleSubtitle) {
                            // the highlighted subtitle is not completely visible
                            int difference = mHighlightedSubtitleIndex - midPosition;
                            int destinationPosition =
                                    Math.min(lastVisibleSubtitle + difference,
                                            mVideoSubtitles.size() - 1);
                            mRecyclerView.smoothScrollToPosition(destinationPosition);
                        } else {
                            // The highlighted row is visible but below the middle; scroll by the
                            // heights of the rows from the middle to it, so it ends at the middle.
                            int distance = 0;
                            for (int i = midPosition; i < mHighlightedSubtitleIndex; i++) {
                                VideoSubtitleViewHolder holder = findViewHolderForPosition(i);
                                distance += holder.itemView.getHeight();
                            }
                            mRecyclerView.smoothScrollBy(0, distance);
                        }
                    }
                }
            }
        }

        private VideoSubtitleViewHolder findViewHolderForPosition(int position) {
            Preconditions.checkState(mRecyclerView != null);
            // The cast holds because onCreateViewHolder only creates VideoSubtitleViewHolder.
            return (VideoSubtitleViewHolder) mRecyclerView.findViewHolderForPosition(position);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The adapter serves one RecyclerView at a time; attaching again before detaching
            // fails.
            Preconditions.checkState(mRecyclerView == null);
            mRecyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Detaching must come from the same RecyclerView that attached.
            Preconditions.checkArgument(mRecyclerView == recyclerView);
            mRecyclerView = null;
        }

        @Override
        public VideoSubtitleViewHolder onCreateViewHolder(ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_subtitles_item, parent, /* attachToRoot= */false);
            return new VideoSubtitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoSubtitleViewHolder holder,
                int position) {
            VideoSubtitle videoSubtitle = mVideoSubtitles.get(position);
            holder.bindVideoSubtitle(videoSubtitle, position == mHighlightedSubtitleIndex);
        }

        @Override
        public int getItemCount() {
            return (mVideoSubtitles != null) ? mVideoSubtitles.size() : 0;
        }
    }

    /**
     * Gets an observable for the {@link VideoSubtitleSequence} of a video. The
     * sequence is read from the downloaded transcript file if there is one,
     * and otherwise downloaded for the given youTubeId.
     */
    private Observable<VideoSubtitleSequence> getSubtitlesObservable(ContentItemIdentifier videoItemId, final String youTubeId) {
        // A downloaded transcript file is preferred; otherwise the subtitles are fetched for
        // youTubeId.
        return mBookmarkManager.getDownloadedVideoUrisObservable(videoItemId)
                .flatMap(videoUris -> {
                    Observable<VideoSubtitleSequence> subtitleSequenceObservable;
                    if (videoUris.isPresent()) {
                        URI jsonTranscriptUri = videoUris.get().jsonSubtitles();
                        mLogger.d("Reading subtitles from file: " + jsonTranscriptUri);
                        subtitleSequenceObservable = ObservableUtils
                                .<VideoSubtitleSequence>makeObservable(() -> {
                                    try {
                                        // The file is read and decoded on the io scheduler, off
                                        // the main thread.
                                        BufferedReader bufferedReader =
                                                Files.newReader(new File(jsonTranscriptUri), Charsets.UTF_8);
                                        try {
                                            return VideoSubtitleSequenceJsonDecoder.read(
                                                    new JsonReader(bufferedReader));
                                        } finally {
                                            bufferedReader.close();
                                        }
                                    } catch (Exception exception) {
                                        // Any read or decode failure is rethrown with the file URI
                                        // in the message; loadSubtitles turns it into an empty
                                        // sequence.
                                        throw new BaseRuntimeException(
                                                "Reading subtitles from file failed: " + jsonTranscriptUri, exception);
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    } else {
                        subtitleSequenceObservable = mContentApi.downloadVideoSubtitles(youTubeId);
                    }
                    return subtitleSequenceObservable;
                });

    }

    public void setTitle(Domain domain, String topicTitle, String title) {
        // Requires the view to have been created.
        Preconditions.checkState(getView() != null);

        ((TextView) getView().findViewById(R.id.video_title)).setText(title);

        TextView topicSubtitle = (TextView) getView().findViewById(R.id.video_topic);
        topicSubtitle.setTextColor(getResources().getColor(ColorTheme.fromDomain(Optional.of(domain)).darkColorRes));
        topicSubtitle.setText(topicTitle);

        final ViewGroup titleContainer = (ViewGroup) getView().findViewById(R.id.title_container);
        // Posted so configureTitleScroll runs after layout and reads the measured title height.
        titleContainer.post(() -> configureTitleScroll(titleContainer));
    }

    /**
     * Loads the video subtitle sequence for the given video. Once it is
     * loaded, the subtitles are shown, or the view is prepared to show that
     * no transcript is available.
     *
     * @param youTubeId the YouTube video id to fetch subtitles for
     */
    public Observable<VideoController.TranscriptPlayer> loadSubtitles(
            ContentItemIdentifier videoItemId,
            String youTubeId,
            Domain domain) {
        Preconditions.checkNotNull(youTubeId);
        Preconditions.checkNotNull(domain);

        // Errors become an empty sequence, so callers always receive this player; an empty
        // sequence shows the unavailable notice instead of the list.
        return getSubtitlesObservable(videoItemId, youTubeId)
                .compose(this.<VideoSubtitleSequence>bindForViewUntilFragmentDestroyedTransformer())
                .onErrorReturn(throwable -> {
                    mLogger.e(throwable,
                            "Failed to load VideoSubtitleSequence for video with id " + videoItemId.contentId());
                    return VideoSubtitleSequence.create(ImmutableList.<VideoSubtitle>of());
                })
                .doOnNext(videoSubtitles -> {
                    if (videoSubtitles.isEmpty()) {
                        prepareDisplayUnavailableTranscript();
                    } else {
                        updateSubtitles(videoSubtitles);
                    }
                })
                .map(videoSubtitles -> this);
    }

    private void configureTitleScroll(final View titleContainer) {
        // Checked because this runs from a posted task, when the view may already be gone.
        if (getView() != null) {
            int titleContainerHeight = titleContainer.getHeight();
            int subtitleVerticalMargin =
                    getResources().getDimensionPixelSize(R.dimen.subtitle_vertical_margin);

            // Passes the title height plus the vertical margin to the spacing decorator, e.g. 120
            // px + 16 px = 136 px.
            mRootAdapterView.addItemDecoration(
                    new LinearListSpacingDecorator(
                            // Orientation.VERTICAL
                            LinearLayoutManager.VERTICAL,
                            0,
                            titleContainerHeight + subtitleVerticalMargin,
                            0));
            mRootAdapterView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Shifts the title by each scroll delta so it moves with the list; e.g.
                    // scrolling down 30 px, then 20 px gives a translation of -50.
                    int translationY = (int) titleContainer.getTranslationY() - dy;
                    titleContainer.setTranslationY(translationY);
                }
            });
        }
    }

    @Override
    public boolean areSubtitlesAvailable() {
        return mAdapter.getItemCount() != 0;
    }

    /**
     * Updates the underlying VideoSubtitleSequence and notifies that the data
     * has changed.
     */
    private void updateSubtitles(VideoSubtitleSequence videoSubtitles) {
        Preconditions.checkNotNull(videoSubtitles);
        // Only non-empty sequences reach here; empty ones go to
        // prepareDisplayUnavailableTranscript.
        Preconditions.checkArgument(!videoSubtitles.isEmpty(), "Video subtitles are empty");

        mVideoSubtitles = videoSubtitles;
        mAdapter.notifyDataSetChanged();

        // The restore follows notifyDataSetChanged so the saved positions exist in the list.
        if (mPendingViewState != null) {
            Preconditions.checkState(getView() != null);
            mRootAdapterView.getLayoutManager().onRestoreInstanceState(mPendingViewState);
            mPendingViewState = null;
        }
    }

    private void prepareDisplayUnavailableTranscript() {
        ViewGroup titleContainer = (ViewGroup) getView().findViewById(R.id.title_container);

        int titleMargin = titleContainer.getHeight();
        LinearLayout transcriptUnavailableView =
                (LinearLayout) getView().findViewById(R.id.transcript_unavailable);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) transcriptUnavailableView.getLayoutParams();
        // Offsets the notice by half the title height, e.g. a 120 px title gives a 60 px margin.
        layoutParams.topMargin = titleMargin / 2;
        transcriptUnavailableView.setLayoutParams(layoutParams);
    }

    private final class VideoSubtitlesOnScrollListener
            extends RecyclerView.OnScrollListener {

        /**
         * Starting at false means "not scrolling" is seen on subscription, so after the debounce
         * the first auto-scroll window opens 3000 ms after configureScrollingBehavior.
         */
        private final BehaviorSubject<Boolean> isScrollingSubject =
                BehaviorSubject.<Boolean>create(false);

        /**
         * Drops repeated values, e.g. an IDLE state reported twice.
         */
        private final Observable<Boolean> isScrollingObservable =
                isScrollingSubject.asObservable()
                        .distinctUntilChanged();

        public VideoSubtitlesOnScrollListener() {}

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // SETTLING is ignored, so a fling counts as scrolling until IDLE, and the adapter's
            // own smooth scrolls never pause auto-scrolling.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    isScrollingSubject.onNext(false);
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isScrollingSubject.onNext(true);
                    break;
            }
        }

        public void onDestroy() {
            // Lets the observables built on this subject complete.
            isScrollingSubject.onCompleted();
        }
    }

    /**
     * The time to wait after the user stopped scrolling until we allow
     * auto-scrolling again.
     */
    private static final int DELAY = 3000;
}
