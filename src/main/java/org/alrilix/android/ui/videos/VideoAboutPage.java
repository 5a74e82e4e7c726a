/*
 * Shows a video's detail page: a title-and-info bar above a list of the items in the video's
 * tutorial, with the tutorial's title as a header row. updateData stores a VideoAboutData snapshot
 * in mData, and the inner adapter reads that snapshot on every bind, count and id lookup, so the
 * list follows the latest call. That adapter is wrapped in an ExtensibleAdapter that carries the
 * header, and onFinishInflate attaches the wrapper to the RecyclerView. Row taps come back to
 * onClick, which forwards them to the optional selection handler.
 */
package org.alrilix.android.ui.videos;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Set;

import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.ExtensibleAdapter;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;

import rx.functions.Func0;

public class VideoAboutPage extends CoordinatorLayout implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onFinishInflate and null before then, as is
     * mVideoTitleAndInfoBar.
     */
    @BindView
    RecyclerView mTutorialList;

    @BindView
    VideoTitleAndInfoBar mVideoTitleAndInfoBar;

    final LayoutInflater mLayoutInflater;
    /**
     * Absent until the first updateData. While it is absent the adapter reports zero items, so it
     * is not asked to bind rows or give ids, and those methods call get() without a check.
     */
    Optional<VideoAboutData> mData = Optional.absent();

    /**
     * Attached to the list in place of mTutorialContentAdapter, so that header rows can be cleared
     * and added here.
     */
    private final ExtensibleAdapter<ContentRowInTutorial> mAdapterWithHeader;

    private RecyclerView.Adapter mTutorialContentAdapter = new RecyclerView.Adapter<ContentRowInTutorial>() {
        @Override
        public ContentRowInTutorial onCreateViewHolder(ViewGroup parent, int viewType) {
            // This page becomes the click listener of each row. onClick then expects the clicked
            // view to carry the tutorial item as its tag, which onBindViewHolder sets on
            // holder.contentItemView.
            final ViewGroup root = (ViewGroup) mLayoutInflater.inflate(
                    2131427368,
                    parent,
                    false);
            root.setOnClickListener(VideoAboutPage.this);
            return new ContentRowInTutorial(root);
        }

        @Override
        public void onBindViewHolder(ContentRowInTutorial holder, int position) {
            VideoAboutData data = mData.get();
            List<? extends ContentItemIdentifiable> tutorialChildren = data.tutorial().getChildren();

            // Throws IndexOutOfBoundsException when the position falls outside the current
            // children, for example position 5 when there are 5 children.
            Preconditions.checkElementIndex(
                    position,
                    tutorialChildren.size(),
                    "Unexpected position in tutorial: " + position + " out of " + tutorialChildren.size());

            ContentItemIdentifiable tutorialItem = tutorialChildren.get(position);
            ContentItemIdentifier tutorialId = tutorialItem.getIdentifier();
            TopicPath topicPath = data.topicPath();
            ContentItemPreviewData preview =
                    ContentItemPreviewData.create(tutorialId, topicPath, data.topicTitle());
            // Flags the row of the video now showing. onClick makes the same comparison and
            // ignores taps on that row.
            boolean isOnVideo = tutorialId.equals(data.videoContentItemId());
            boolean isDownloaded;
            if (data.downloadedContentItemIds().isPresent()) {
                // Membership is decided from both the item id and the topic path.
                isDownloaded = BookmarkUtils.isDownloaded(
                        tutorialId,
                        topicPath,
                        data.downloadedContentItemIds().get());
            } else {
                // Without an explicit set of downloaded items, treat the item as downloaded.
                isDownloaded = true;
            }

            holder.contentItemView.updateData(
                    tutorialItem,
                    preview,
                    ContentItemUtils.ThumbnailContext.TUTORIAL_CONTENTS,
                    data.userProgressSummary().getLevel(tutorialId),
                    false,
                    isOnVideo,
                    isDownloaded);
            // Lets onClick recover the item from the clicked view.
            holder.contentItemView.setTag(tutorialItem);
        }

        @Override
        public long getItemId(int position) {
            List<? extends ContentItemIdentifiable> tutorialChildren = mData.get().tutorial().getChildren();
            Preconditions.checkElementIndex(
                    position,
                    tutorialChildren.size(),
                    "Unexpected position in tutorial: " + position + " out of " + tutorialChildren.size());
            // Stable ids, enabled in the constructor, come from the identifier's hashCode widened
            // to long. Two items whose identifiers hash alike get the same id.
            return tutorialChildren.get(position).getIdentifier().hashCode();
        }

        @Override
        public int getItemCount() {
            // Zero before any data has been set.
            return mData.isPresent() ? mData.get().tutorial().getChildren().size() : 0;
        }
    };

    public VideoAboutPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        // RecyclerView.Adapter rejects this change once observers are registered, so it is set
        // before the adapter is wrapped and attached.
        mTutorialContentAdapter.setHasStableIds(true);
        mAdapterWithHeader = new ExtensibleAdapter<>(mTutorialContentAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds the annotated fields against this view's own inflated children, so it has to run
        // after inflation has finished.
        ButterKnife.bind(this, this);

        mTutorialList.setLayoutManager(new LinearLayoutManager(getContext()));
        mTutorialList.setAdapter(mAdapterWithHeader);

    }
    /**
     * Returns a factory, not a view. Each call inflates a new header laid out for mTutorialList,
     * with the title captured when the factory is created.
     */
    private Func0<View> getTutorialHeaderInflater(final String tutorialTitle) {
        return () -> {
            TextView textView = (TextView) mLayoutInflater.inflate(
                    2131427474,
                    mTutorialList,
                    false);
            textView.setText(tutorialTitle);
            return textView;
        };
    }

    public void updateData(VideoAboutData data) {
        // Read before mData is replaced, so the check below compares the old title with the new
        // one.
        Optional<String> currentTutorialName = mData.transform(VideoAboutData::tutorial)
                .transform(Topic::getTranslatedTitle);
        String newTutorialName = data.tutorial().getTranslatedTitle();
        mData = Optional.of(data);
        // The rows are refreshed on every update. The header is rebuilt only when the title check
        // below calls for it.
        mTutorialContentAdapter.notifyDataSetChanged();

        // The header is replaced when there was no earlier data or the titles differ. The first
        // call always adds a header, while two calls with the same title keep the existing one.
        if (!(currentTutorialName.isPresent() && newTutorialName.equals(currentTutorialName.get()))) {
            mAdapterWithHeader.clearHeaders();
            mAdapterWithHeader.addHeader(getTutorialHeaderInflater(newTutorialName));
        }

        mVideoTitleAndInfoBar.updateData(
                data.topicPath(),
                data.topicTitle(),
                data.videoTitle(),
                data.videoDescription(),
                data.navigationStrategy());
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing while there is no data or no handler.
        if (mData.isPresent() && mData.get().tutorialContentItemSelectionHandler().isPresent()) {
            ContentItemIdentifiable data = (ContentItemIdentifiable) view.getTag();
            // A tap on the row of the video already showing is not forwarded.
            if (!data.getIdentifier().equals(mData.get().videoContentItemId())) {
                mData.get().tutorialContentItemSelectionHandler().get().onElementSelected(data);
            }
        }
    }

    /**
     * Immutable snapshot of everything the page renders; AutoValue supplies the field storage,
     * equals and hashCode.
     */
    @AutoValue
    public abstract static class VideoAboutData {
        /**
         * A null handler becomes Optional.absent, so passing null turns off tap handling. The
         * other arguments are passed on unchanged.
         */
        public static VideoAboutData create(
                TopicPath topicPath,
                String topicTitle,
                String videoTitle,
                ContentItemIdentifier videoContentItemId,
                Optional<String> videoDescription,
                Tutorial tutorial,
                UserProgressSummary userProgressSummary,
                Optional<Set<KhanIdentifier>> downloadedContentItemIds,
                ElementSelectionHandler<ContentItemIdentifiable> tutorialContentItemSelectionHandler,
                NavigationStrategy navigationStrategy) {
            // The arguments follow the order in which the abstract accessors are declared, which
            // is why navigationStrategy comes sixth here and not last.
            return new AutoValue_VideoAboutPage_VideoAboutData(
                    topicPath,
                    topicTitle,
                    videoTitle,
                    videoContentItemId,
                    videoDescription,
                    navigationStrategy,
                    tutorial,
                    userProgressSummary,
                    downloadedContentItemIds,
                    Optional.fromNullable(tutorialContentItemSelectionHandler));
        }

        public abstract TopicPath topicPath();

        public abstract String topicTitle();

        public abstract String videoTitle();

        public abstract ContentItemIdentifier videoContentItemId();

        public abstract Optional<String> videoDescription();

        public abstract NavigationStrategy navigationStrategy();

        public abstract Tutorial tutorial();

        public abstract UserProgressSummary userProgressSummary();

        /**
         * When absent, every tutorial row is shown as downloaded.
         */
        public abstract Optional<Set<KhanIdentifier>> downloadedContentItemIds();

        /** Handler to invoke when a tutorial item is tapped, may be absent */
        public abstract Optional<ElementSelectionHandler<ContentItemIdentifiable>> tutorialContentItemSelectionHandler();
    }
}
