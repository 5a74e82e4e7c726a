/*
 * Shows a video's subtitles as a tappable list under a title bar that scrolls with it. It switches
 * between a hidden state, a loading spinner, and either the list or a subtitles-unavailable
 * message. updateData stores the latest VideoSubtitleData, hands the sequence to the inner
 * adapter, picks the state and rebuilds the next-item footer and the title. The change from
 * spinner to transcript is a crossfade driven by a spring that exists only while attached, and a
 * timer keeps the spinner up at least 750 ms after it was last shown. Playback time selects the
 * highlighted row through the adapter, and row taps return through onSubtitleClicked to the
 * registered listener.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.alrilix.android.R;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.ExtensibleAdapter;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.VideoSubtitleFormatter;
import org.alrilix.core.videoplayer.models.VideoSubtitle;
import org.alrilix.core.videoplayer.models.VideoSubtitleSequence;

/**
 * This view displays subtitles for a video, and allows the user to jump to a portion of the video
 * by tapping a subtitle.
 *
 * <p>
 * When a video is loaded before subtitles are loaded, a loading spinner is displayed for some time.
 * updateData() expects to be called with increasingly complete data as it's loaded. Only the latest
 * state is shown onscreen.
 *
 * <p>
 * As this view holds some state, {@link #onRestoreInstanceState(Parcelable)}
 * {@link #onSaveInstanceState()} is overridden to make sure this view is restored properly.
 *
 * <p>
 * This layout displays one of three states: 1. Spinner 2. "Subtitles for this video were not found"
 * message 3. List of selectable subtitles, with one of them highlighted.
 */
public class VideoSubtitlesView extends FrameLayout {

    /**
     * Percentage (of [0, 1]) at which the subtitles (list and error) view is displayed.
     */
    private static final double FADE_THRESHOLD = 0.5;

    /**
     * Minimum time in ms to show the spinner before switching to show the transcript view.
     */
    private static final int LOADING_SPINNER_MIN_TIME_MS = 750;

    /**
     * Inner adapter holding the subtitle rows and the highlighted index; the list shows it through
     * mExtensibleAdapter, which adds headers and footers around it.
     */
    private final VideoSubtitleSequenceAdapter mAdapter;
    private final ExtensibleAdapter<VideoSubtitleViewHolder> mExtensibleAdapter;
    /**
     * Latest data passed to updateData; absent until the first call, and highlighting and subtitle
     * taps do nothing until then.
     */
    private Optional<VideoSubtitleData> mSubtitleData = Optional.absent();
    /**
     * Kept, like mAdapterItemDecorator, so configureTitleScroll can remove the previous listener
     * before adding a new one; the two are set together.
     */
    private Optional<RecyclerView.OnScrollListener> mTitleScrollListener = Optional.absent();

    @BindView(R.id.subtitles_list)
    RecyclerView mSubtitlesListView;

    @BindView(R.id.title_container)
    VideoTitleAndInfoBar mTitleContainer;

    @BindView(R.id.subtitles_unavailable)
    View mSubtitlesUnavailableView;

    @BindView(R.id.transcript_loading_spinner)
    LoadingRetrySpinner mLoadingSpinner;

    private Optional<RecyclerView.ItemDecoration> mAdapterItemDecorator = Optional.absent();

    /**
     * Timer used to wait before showing the transcript view after the duration specified by
     * LOADING_SPINNER_MIN_TIME_MS.
     */
    private Optional<Timer> mFadeDelayTimerOptional = Optional.absent();

    /**
     * Wall-clock time in epoch milliseconds when the spinner was last shown; 0 until then, so a
     * fade timer scheduled from it fires at once.
     */
    private long mLastTimeShowedSpinnerMillis = 0;

    /**
     * Spring driving the crossfade: 0 means spinner only, 1 means transcript only. Present only
     * between onAttachedToWindow and onDetachedFromWindow.
     */
    Optional<Spring> mFadeSpringOptional = Optional.absent();

    /**
     * Listener that is called when a subtitle is tapped.
     */
    private Optional<SubtitleClickListener> mSubtitleClickListener = Optional.absent();

    /**
     * Row text colors, resolved once here; the highlighted one marks the current subtitle's time
     * label.
     */
    final int mHighlightedTextColor;
    final int mTextColor;

    /**
     * Listens for taps on subtitles.
     */
    public interface SubtitleClickListener {
        void onSubtitleClicked(VideoSubtitle videoSubtitle);
    }

    public VideoSubtitlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHighlightedTextColor = context.getResources().getColor(R.color.glowyellow);
        mTextColor = context.getResources().getColor(R.color.watermelon);
        mAdapter = new VideoSubtitleSequenceAdapter();
        // The adapters are created before inflation finishes and attached to the list in
        // onFinishInflate, once the list view is bound.
        mExtensibleAdapter = new ExtensibleAdapter<>(mAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the @BindView fields from this view's own children; every method that touches
        // those views depends on this having run.
        ButterKnife.bind(this, this);
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mSubtitlesListView.setLayoutManager(layoutManager);
        mSubtitlesListView.setAdapter(mExtensibleAdapter);
    }

    public void updateData(VideoSubtitleData data) {
        Preconditions.checkNotNull(data);
        mSubtitleData = Optional.of(data);
        // The adapter is updated before a state is chosen because showTranscriptView reads its
        // item count to pick the list or the unavailable message.
        mAdapter.updateSubtitles(data.loadedSubtitles());

        // If the video and subtitles aren't loaded, don't show anything.
        if (data.isVideoLoaded() || data.areSubtitlesLoaded()) {
            // Reached when at least one of the two is loaded, so only a loaded video without
            // subtitles shows the spinner. Loaded subtitles, with or without the video, show the
            // transcript, and when neither is loaded all three views are hidden.
            if (!data.isVideoLoaded() || data.areSubtitlesLoaded()) {
                showTranscriptView();
            } else {
                showLoadingSpinner();
            }
        } else {
            hideEverything();
        }

        // The footer is rebuilt on each call, so a next item that drops out of the data also drops
        // out of the list.
        updateNextContentItem(data.nextContentItem(), data.navigationHandler());

        // The field stays null until onFinishInflate binds it, so the title update is skipped
        // before then.
        if (mTitleContainer != null) {
            updateTitle(
                    data.topicPath(),
                    data.topicTitle(),
                    data.title(),
                    data.description(),
                    data.navigationStrategy());
        }
    }

    /**
     * Highlights a subtitle based on the current position in the video played.
     *
     * @param currentTimeMillis The current time position in the video played.
     * @return True if the highlighted subtitle was changed.
     */
    public boolean setHighlightedSubtitleFromTimeMillis(long currentTimeMillis) {
        if (!mSubtitleData.isPresent()) {
            return false;
        } else if (!mSubtitleData.get().isVideoLoaded() || !mSubtitleData.get().areSubtitlesLoaded()) {
            return false;
        }

        Optional<VideoSubtitleSequence> subtitles = mSubtitleData.get().loadedSubtitles();
        if (!subtitles.isPresent() || subtitles.get().isEmpty()) {
            return false;
        }
        // setHighlightedSubtitle accepts -1 or a valid row index and throws
        // IndexOutOfBoundsException for any other value.
        int highlightIndex = subtitles.get().getSubtitleIndex(currentTimeMillis);
        return setHighlightedSubtitle(highlightIndex);
    }

    /**
     * Highlights the subtitle at the specified index.
     *
     * @param subtitleIndex -1 to highlight no subtitle.
     * @return True if the highlighted subtitle was changed.
     */
    public boolean setHighlightedSubtitle(int subtitleIndex) {
        // Returns false when the index equals the current highlight, in which case no row is
        // rebound.
        return mAdapter.setHighlightedSubtitleIndex(subtitleIndex);
    }

    private void updateTitle(
            TopicPath topicPath,
            String topicTitle,
            String title,
            Optional<String> description,
            NavigationStrategy navigationStrategy) {
        mTitleContainer.updateData(topicPath, topicTitle, title, description, navigationStrategy);
        // Posted so configureTitleScroll runs after the pending layout pass and reads the title's
        // new height rather than the previous one.
        mTitleContainer.post(() -> configureTitleScroll(mTitleContainer));
    }

    private void updateNextContentItem(Optional<NextContentItemData> maybeNextContentItemData,
                                       VideoPlayerControllerView.NavigationHandler navigationHandler) {
        // Clearing first keeps at most one next-item footer. The footer is a lambda that inflates
        // a NextContentItem into the list and wires its tap to the navigation handler with the
        // captured data.
        mExtensibleAdapter.clearFooters();
        if (maybeNextContentItemData.isPresent()) {
            final NextContentItemData nextContentItemData = maybeNextContentItemData.get();

            mExtensibleAdapter.addFooter(() -> {
                NextContentItem nextContentItem = (NextContentItem) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_next_content_item, mSubtitlesListView, false);
                OnClickListener onClickListener =
                        v -> navigationHandler.navigateToNextContentItem(nextContentItemData);
                nextContentItem.updateData(nextContentItemData, onClickListener);
                return nextContentItem;
            });
        }
    }

    public void scrollToHighlightedSubtitle() {
        int headerCount = mExtensibleAdapter.getHeadersCount();
        // Converts the adapter index to a list position by adding the header count; with no
        // headers and no highlight (-1) the result is negative.
        final int count = headerCount + mAdapter.mHighlightedSubtitleIndex;
        if (count < 0) {
            // Invalid index, probably because the subtitle data wasn't loaded.
            return;
        }

        LinearLayoutManager layoutManager =
                (LinearLayoutManager) mSubtitlesListView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Both lookups return -1 when no item is completely visible, for example before layout or
        // with an empty list.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            // Invalid visible position, so just quit.
            return;
        }
        // Middle of the completely visible range; with positions 10 to 20 visible this is 15, the
        // slot the highlighted row is moved toward.
        int centeredPosition = (firstVisiblePosition + lastVisiblePosition) / 2;

        // Target above the view: with 10..20 visible and count 8, topPosition is 10 - (15 - 8) =
        // 3, and once position 3 is at the top, 8 sits near the center. The result is clamped at
        // 0.
        if (count < firstVisiblePosition) {
            // Show item at the top of the view at the center.
            int topPosition = Math.max((firstVisiblePosition - (centeredPosition - count)), 0);
            mSubtitlesListView.smoothScrollToPosition(topPosition);
        } else if (count > centeredPosition) {
            // Target below the view: with 10..20 visible and count 25, bottomPosition is min(20 +
            // 10, total) = 30, so once 30 is at the bottom, 25 is near the center. The cap counts
            // headers and subtitle rows but not footers.
            if (count > lastVisiblePosition) {
                // Show item at the bottom of the view at the center
                int bottomPosition =
                        Math.min(
                                lastVisiblePosition + (count - centeredPosition),
                                headerCount + mAdapter.getItemCount());
                mSubtitlesListView.smoothScrollToPosition(bottomPosition);
            } else {
                // Target visible but below center: the heights of the rows from the center up to
                // the one before the target give the scroll distance. With center 15 and count 18,
                // rows 15, 16 and 17 are summed. A visible target at or above the center is left
                // in place.
                int heightDifference = 0;
                for (int i = centeredPosition; i < count; i++) {
                    RecyclerView.ViewHolder currentHolder = mSubtitlesListView.findViewHolderForLayoutPosition(i);
                    heightDifference += currentHolder.itemView.getHeight();
                }
                mSubtitlesListView.smoothScrollBy(0, heightDifference);
            }
        }
    }

    /**
     * Applies the end state of the crossfade without animation. 0 removes the list and message and
     * makes the spinner opaque, 1 removes the spinner and makes the list and message opaque, and
     * any other value changes nothing.
     */
    void forceUpdateViewVisibility(double endScale) {
        if (endScale == 0) {
            mSubtitlesListView.setVisibility(View.GONE);
            mSubtitlesUnavailableView.setVisibility(View.GONE);
            mLoadingSpinner.setAlpha(1);
        } else if (endScale == 1) {
            mLoadingSpinner.setVisibility(View.GONE);
            mSubtitlesListView.setAlpha(1);
            mSubtitlesUnavailableView.setAlpha(1);
        }
    }

    private void hideEverything() {
        mSubtitlesUnavailableView.setVisibility(View.GONE);
        mSubtitlesListView.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.GONE);
    }

    private void showLoadingSpinner() {
        mSubtitlesUnavailableView.setVisibility(View.GONE);
        mSubtitlesListView.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.VISIBLE);

        // Without a spring, which means the view is not attached, the spinner state is applied at
        // once instead of animated.
        if (mFadeSpringOptional.isPresent()) {
            mFadeSpringOptional.get().setEndValue(0);
        } else {
            forceUpdateViewVisibility(0);
        }
        // Recorded so showTranscriptView can keep the spinner up for at least
        // LOADING_SPINNER_MIN_TIME_MS after this moment.
        mLastTimeShowedSpinnerMillis = new Date().getTime();
    }

    private void showTranscriptView() {
        // Show the list if there are subtitles, otherwise the "unavailable" message.
        View viewToShow, viewToHide;
        if (mAdapter.getItemCount() > 0) {
            viewToShow = mSubtitlesListView;
            viewToHide = mSubtitlesUnavailableView;
        } else {
            viewToShow = mSubtitlesUnavailableView;
            viewToHide = mSubtitlesListView;
        }
        viewToHide.setVisibility(View.GONE);
        // The chosen view becomes visible at once but keeps its current alpha; the spring raises
        // it, and the spinner is removed only when the spring rests at 1.
        viewToShow.setVisibility(View.VISIBLE);

        if (mFadeDelayTimerOptional.isPresent()) {
            // Cancelling the previous timer leaves only the latest call's fade pending.
            mFadeDelayTimerOptional.get().cancel();
        }

        mFadeDelayTimerOptional = Optional.of(new Timer());
        // The fade starts at mLastTimeShowedSpinnerMillis + 750: if the spinner appeared at 1000
        // ms and this runs at 1300 ms, it starts at 1750 ms. A time already past, including 750
        // when the spinner was never shown, makes Timer run the task right away.
        mFadeDelayTimerOptional
                .get()
                .schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the Timer's own thread, so the spring
                                // change is posted to the view's thread. The spring is checked
                                // there because it may have been dropped by a detach in the
                                // meantime.
                                VideoSubtitlesView.this.post(() -> {
                                    if (mFadeSpringOptional.isPresent()) {
                                        mFadeSpringOptional.get().setEndValue(1);
                                    }
                                });
                            }
                        },
                        new Date(mLastTimeShowedSpinnerMillis + LOADING_SPINNER_MIN_TIME_MS));
    }

    /**
     * <p>
     * Makes the title view appear in scrolling lists, scrolling along with the top item by
     * modifying the height of the top scroll padding and translating the title container view by
     * the scroll length.
     */
    private void configureTitleScroll(final View titleContainer) {
        // Read after layout because of the post in updateTitle; together with the padding it sets
        // the spacing that starts the first row below the title.
        int titleHeight = titleContainer.getHeight();

        int titleTopPadding =
                titleContainer.getResources().getDimensionPixelSize(R.dimen.space_batch_1);

        // Removing the previous listener and decoration keeps repeated updateData calls from
        // stacking spacing or moving the title more than once per scroll.
        if (mTitleScrollListener.isPresent()) {
            mSubtitlesListView.removeOnScrollListener(mTitleScrollListener.get());
            mSubtitlesListView.removeItemDecoration(mAdapterItemDecorator.get());
        }

        // Top padding so the list starts scrolling below the title.
        mAdapterItemDecorator =
                Optional.<RecyclerView.ItemDecoration>of(
                        new LinearListSpacingDecorator(
                                LinearLayoutManager.VERTICAL, 0, titleHeight + titleTopPadding, 0));
        mSubtitlesListView.addItemDecoration(mAdapterItemDecorator.get());

        mTitleScrollListener =
                Optional.<RecyclerView.OnScrollListener>of(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int lastOffset = (int) titleContainer.getTranslationY();
                                // Moves the title by the negative scroll delta so it travels with
                                // the list: scrolling down 30 px shifts it 30 px up. The offset
                                // builds up in the translation, which onSaveInstanceState keeps.
                                titleContainer.setTranslationY(lastOffset - dy);
                            }
                        });
        mSubtitlesListView.addOnScrollListener(mTitleScrollListener.get());
    }

    public void setSubtitleClickListener(SubtitleClickListener listener) {
        mSubtitleClickListener = Optional.of(listener);
    }

    void onSubtitleClicked(VideoSubtitle videoSubtitle) {
        // Taps are forwarded only when a listener is set, data is present, the video is loaded and
        // the data is marked interactable; otherwise they are ignored.
        if (mSubtitleClickListener.isPresent()
                && mSubtitleData.isPresent()
                && mSubtitleData.get().isVideoLoaded()
                && mSubtitleData.get().isInteractable()) {
            mSubtitleClickListener.get().onSubtitleClicked(videoSubtitle);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        // Stores the superclass state together with the title's scroll offset, which the standard
        // view state does not include.
        bundle.putFloat("titleContainerOffset", mTitleContainer.getTranslationY());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable fails the cast.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        mTitleContainer.setTranslationY(bundle.getFloat("titleContainerOffset"));
    }

    public RecyclerView getSubtitleList() {
        return mSubtitlesListView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new spring is made on each attach and starts at 0.5, where both the spinner and the
        // transcript have zero alpha. Overshoot clamping stops the value at its end value of 0 or
        // 1, so the alphas stay within [0, 1].
        mFadeSpringOptional = Optional.of(SpringSystem.create().createSpring());
        mFadeSpringOptional.get().setCurrentValue(0.5);
        mFadeSpringOptional.get().setOvershootClampingEnabled(true);
        mFadeSpringOptional.get().addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                double springState = spring.getCurrentValue();

                // Fades in subtitle view when > threshold, fades out spinner when < threshold
                double subtitleAlpha =
                        Math.max(0, (springState - FADE_THRESHOLD) / (1 - FADE_THRESHOLD));
                double spinnerAlpha =
                        Math.max(0, (FADE_THRESHOLD - springState) / FADE_THRESHOLD);

                mSubtitlesListView.setAlpha((float)subtitleAlpha);
                mSubtitlesUnavailableView.setAlpha((float)subtitleAlpha);
                mLoadingSpinner.setAlpha((float)spinnerAlpha);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Once the spring settles, the views faded out at end value 0 or 1 are removed.
                forceUpdateViewVisibility(spring.getEndValue());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending fade is cancelled and the transcript state forced, since without the spring
        // the fade could no longer finish.
        if (mFadeDelayTimerOptional.isPresent()) {
            mFadeDelayTimerOptional.get().cancel();
            mFadeDelayTimerOptional = Optional.absent();
            forceUpdateViewVisibility(1);
        }
        if (mFadeSpringOptional.isPresent()) {
            // Until the next attach, showLoadingSpinner applies its state directly and the timer
            // callback in showTranscriptView does nothing.
            mFadeSpringOptional = Optional.absent();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Displays a {@link VideoSubtitleSequence} in a view by populating each row of a list with
     * {@link VideoSubtitleViewHolder}
     */
    private final class VideoSubtitleSequenceAdapter
            extends RecyclerView.Adapter<VideoSubtitleViewHolder> {
        /**
         * The subtitles shown by this adapter.
         */
        private Optional<VideoSubtitleSequence> mVideoSubtitles = Optional.absent();

        /**
         * See {@link VideoSubtitlesView#setHighlightedSubtitle(int)}.
         */
        int mHighlightedSubtitleIndex = -1;

        /* package */ VideoSubtitleSequenceAdapter() {
            super();
            // Stable ids are off, so rows are matched by position when the data changes.
            setHasStableIds(false);
        }

        @Override
        public VideoSubtitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.video_subtitle_item, parent, false);
            return new VideoSubtitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(VideoSubtitleViewHolder holder, int position) {
            // Only reached for positions below getItemCount, which is nonzero only when the
            // sequence is present, so get() succeeds here.
            VideoSubtitle videoSubtitle = mVideoSubtitles.get().get(position);
            boolean highlighted = position == mHighlightedSubtitleIndex;
            holder.bindVideoSubtitle(videoSubtitle, highlighted);
        }

        @Override
        public int getItemCount() {
            if (mVideoSubtitles.isPresent()) {
                return mVideoSubtitles.get().size();
            }
            return 0;
        }

        private void clearHighlightedSubtitle() {
            setHighlightedSubtitleIndex(-1);
        }

        /* package */ boolean setHighlightedSubtitleIndex(int subtitleIndex) {
            // Any index other than -1 must lie in [0, size), or checkElementIndex throws
            // IndexOutOfBoundsException; with no subtitles loaded, get() throws
            // IllegalStateException instead.
            if (subtitleIndex != -1) {
                // If the specified subtitle is -1, then unhighlight all subtitles.
                Preconditions.checkElementIndex(
                        subtitleIndex,
                        mVideoSubtitles.get().size(),
                        "Invalid subtitle index for highlighting: " + subtitleIndex);
            }

            if (mHighlightedSubtitleIndex == subtitleIndex) {
                return false;
            }

            // Only the old and new rows are rebound: moving from 3 to 5 refreshes rows 3 and 5,
            // and -1 on either side skips that notify.
            int prevSubtitleIndex = mHighlightedSubtitleIndex;
            mHighlightedSubtitleIndex = subtitleIndex;
            if (prevSubtitleIndex != -1) {
                notifyItemChanged(prevSubtitleIndex);
            }
            if (mHighlightedSubtitleIndex != -1) {
                notifyItemChanged(mHighlightedSubtitleIndex);
            }

            return true;
        }

        public void updateSubtitles(Optional<VideoSubtitleSequence> videoSubtitles) {
            mVideoSubtitles = videoSubtitles;
            // A highlight past the end of the new sequence is dropped: index 12 with a 10-item
            // sequence becomes -1. A highlight within range is kept even if the rows' content
            // changed.
            if (!mVideoSubtitles.isPresent()) {
                clearHighlightedSubtitle();
            } else if (mHighlightedSubtitleIndex != -1
                    && mHighlightedSubtitleIndex >= mVideoSubtitles.get().size()) {
                clearHighlightedSubtitle();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Encapsulates a portion of the video's subtitles, corresponding to a single cell in the
     * list
     * in {@link VideoSubtitleSequenceAdapter}
     */
    /* package */ final class VideoSubtitleViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        /**
         * Assigned by the holder's view-binding class during ButterKnife.bind in the constructor.
         */
        @BindView(R.id.subtitle_text)
        TextView mSubtitleText;
        @BindView(R.id.subtitle_time)
        TextView mSubtitleTime;
        private VideoSubtitle mVideoSubtitle;

        /* package */ VideoSubtitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder is its own click listener, so a tap anywhere on the row reports the
            // subtitle bound last.
            itemView.setOnClickListener(this);
        }

        /**
         * Only the time label takes the highlight color; the row itself is marked through its
         * activated state.
         */
        private void bindVideoSubtitle(VideoSubtitle videoSubtitle, boolean highlighted) {
            mVideoSubtitle = Preconditions.checkNotNull(videoSubtitle);
            mSubtitleTime.setText(Strings.formatTimeInMilliseconds(videoSubtitle.timeMillis(), true));
            mSubtitleText.setText(VideoSubtitleFormatter.formatText(videoSubtitle.text()));

            // highlight current subtitle
            int color = highlighted ? mHighlightedTextColor : mTextColor;
            mSubtitleTime.setTextColor(color);
            itemView.setActivated(highlighted);
        }

        @Override
        public void onClick(View v) {
            // Routes through the outer view so its loaded and interactable checks apply before the
            // listener is called.
            VideoSubtitlesView.this.onSubtitleClicked(mVideoSubtitle);
        }
    }

    /**
     * Class containing information for the view.
     */
    @AutoValue
    public static abstract class VideoSubtitleData {
        /**
         * A present sequence counts as loaded even when empty; updateData then shows the
         * unavailable message because the adapter has no rows.
         */
        public boolean areSubtitlesLoaded() {
            return loadedSubtitles().isPresent();
        }

        abstract boolean isVideoLoaded();

        abstract boolean isInteractable();

        abstract Optional<VideoSubtitleSequence> loadedSubtitles();

        abstract Optional<NextContentItemData> nextContentItem();

        abstract VideoPlayerControllerView.NavigationHandler navigationHandler();
        abstract TopicPath topicPath();

        abstract String topicTitle();

        abstract String title();

        abstract Optional<String> description();

        abstract NavigationStrategy navigationStrategy();

        /**
         * Passes the arguments in order to the AutoValue implementation, which rejects null for
         * any reference argument because none is marked nullable.
         */
        public static VideoSubtitleData create(
                boolean isVideoLoaded,
                boolean isInteractable,
                Optional<VideoSubtitleSequence> loadedSubtitles,
                Optional<NextContentItemData> nextContentItem,
                VideoPlayerControllerView.NavigationHandler navigationHandler,
                TopicPath topicPath,
                String topicTitle,
                String title,
                Optional<String> description,
                NavigationStrategy navigationStrategy) {
            return new AutoValue_VideoSubtitlesView_VideoSubtitleData(isVideoLoaded,
                    isInteractable, loadedSubtitles, nextContentItem, navigationHandler, topicPath,
                    topicTitle, title, description, navigationStrategy);
        }
    }
}
