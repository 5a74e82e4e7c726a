/*
 * View holder for one topic row, showing its title, a round topic icon, a bookmarking button and a
 * horizontal RecyclerView of the topic's child tutorials. The constructor sets up the inner list
 * once with a horizontal layout manager, spacing decoration and its own TutorialListAdapter.
 * bindItem then refills the title, icon, adapter path and tutorial items for whichever topic the
 * holder now shows. getViewState and restoreViewState save and restore the inner list's scroll
 * position together with the inner adapter's per-item states as one AdapterViewState, so a
 * recycled row can come back where it was left.
 */
package org.alrilix.android.ui.library.tablet;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.bookmarks.BookmarkingButton;
import org.alrilix.android.ui.library.RestorableTopicTreeItemViewHolder;
import org.alrilix.android.ui.utils.BookmarkableTopicParent;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.android.ui.utils.TopicIcon;
import org.alrilix.android.ui.utils.TopicIconUtils;
import org.alrilix.android.ui.view.AdapterViewState;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;

class TopicRowItemHolder
        extends RestorableTopicTreeItemViewHolder<BookmarkableTopicParent> {
    private final Picasso mPicasso;
    private final TopicIdentifier mSubjectId;

    /**
     * Created once per holder and reused across binds; bindItem swaps its path and items rather
     * than building a new adapter.
     */
    private final TutorialListAdapter mAdapter;

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds item views to the
     * parent itself.
     */
    static TopicRowItemHolder newInstance(
            Context context,
            ViewGroup parent,
            Picasso picasso,
            TopicIdentifier subjectId,
            ContentItemRenderStateProvider itemRenderStateProvider,
            BestScoreProvider bestScoreProvider,
            TopicTutorialListAnimationCoordinator animationCoordinator) {
        return new TopicRowItemHolder(
                context,
                LayoutInflater.from(context).inflate(R.layout.topictree_topic_row_item, parent, false),
                picasso,
                subjectId,
                itemRenderStateProvider,
                bestScoreProvider,
                animationCoordinator);
    }

    @BindView(R.id.tutorial_list) RecyclerView mTutorialList;
    @BindView(R.id.topic_icon) ImageView mTopicIcon;
    @BindView(R.id.topic_title) TextView mTopicTitle;
    @BindView(R.id.topic_title_icon_container) ViewGroup mTitleIconContainer;
    @BindView(R.id.overflow_overlay) BookmarkingButton mBookmarkingButton;

    TopicRowItemHolder(
            Context context,
            View rootView,
            Picasso picasso,
            TopicIdentifier subjectId,
            ContentItemRenderStateProvider itemRenderStateProvider,
            BestScoreProvider bestScoreProvider,
            TopicTutorialListAnimationCoordinator animationCoordinator) {
        // The bound view fields must already be set when super(rootView) returns, because
        // mTutorialList is used on the very next lines.
        super(rootView);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mTutorialList.setLayoutManager(layoutManager);
        mTutorialList.addItemDecoration(
                LinearListSpacingDecorator.build(
                        context,
                        0,
                        R.dimen.topic_row_tutorial_list_spacing_large,
                        R.dimen.topic_row_tutorial_list_spacing));
        mSubjectId = Preconditions.checkNotNull(subjectId);
        mAdapter = new TutorialListAdapter(
                context,
                itemRenderStateProvider,
                bestScoreProvider,
                animationCoordinator);
        mTutorialList.setAdapter(mAdapter);
        mPicasso = Preconditions.checkNotNull(picasso);
    }

    @Override
    public void bindItem(
            BookmarkableTopicParent bookmarkableTopicParent,
            int position,
            int listSize) {
        TopicParent item = bookmarkableTopicParent.topicParent();
        mTopicTitle.setText(item.translatedTitle);
        // Both the icon and the tutorial adapter are keyed by this path, built from the item's
        // domain and topic id plus the subject id this holder was created with.
        TopicPath topicPath = TopicPath.of(item.domain, mSubjectId, item.topicId);
        // Picasso cancels any earlier pending load into the same ImageView, so a recycled row does
        // not end up showing the previous topic's icon.
        TopicIconUtils.loadTopicIcon(
                itemView.getContext(),
                mPicasso,
                TopicIconUtils.TopicIconContext.TOPIC_LIST,
                topicPath,
                TopicIcon.ROUND)
                .into(mTopicIcon);
        mAdapter.updatePath(topicPath);
        mAdapter.updateList(item.getChildTutorials());

        final BookmarkingHelper bookmarkingHelper = bookmarkableTopicParent.bookmarkingHelper();
        // toBlocking().first() blocks the calling thread until the status observable emits, and
        // throws if it completes without emitting. The lambda captures this bind's helper, so
        // button actions go to the topic currently shown.
        mBookmarkingButton.updateData(
                item.domain,
                bookmarkingHelper.getStatusObservable().toBlocking().first(),
                action -> bookmarkingHelper.handleAction(action));
    }

    @Override
    public void restoreViewState(Parcelable state) {
        // A null state means this topic has nothing saved, so the inner list scrolls back to the
        // start instead of keeping a recycled row's offset.
        if (state == null) {
            mTutorialList.getLayoutManager().scrollToPosition(0);
        } else {
            // The cast expects a state produced by getViewState below; any other Parcelable type
            // throws ClassCastException.
            AdapterViewState adapterViewState = (AdapterViewState) state;
            mTutorialList.getLayoutManager().onRestoreInstanceState(adapterViewState.getTopViewState());
            mAdapter.restoreViewStates(adapterViewState.getAdapterState());
        }
    }

    @Override
    public Parcelable getViewState() {
        // The scroll position is captured first. onSaveVisibleViewStates then stores the states of
        // the items currently on screen in the adapter, so getSavedViewStates also includes those
        // items.
        Parcelable viewState = mTutorialList.getLayoutManager().onSaveInstanceState();
        mAdapter.onSaveVisibleViewStates();
        SparseArray<Parcelable> adapterState = mAdapter.getSavedViewStates();
        return new AdapterViewState(viewState, adapterState);
    }
}
