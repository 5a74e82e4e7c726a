/*
 * Serves bookmark rows to a RecyclerView from an immutable snapshot of view data, creating a
 * content-item or topic holder per row according to the content's identifier type and binding each
 * row with the current online flag. updateList replaces the snapshot, enforces that all topics
 * come before all content items, records where each kind first appears, then refreshes every row;
 * updateIsOnline stores the flag and refreshes. getLabel reads the recorded first positions, so
 * updateList must have run at least once before it is called, since both Optional fields start out
 * null.
 */
package org.alrilix.android.ui.bookmarks;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;

/**
 * RecyclerView.Adapter implementation for the BookmarksFragment
 */
final class BookmarksAdapter
        extends
        UpdatableItemsAdapter<BookmarkViewData, BookmarkViewHolder> {
    private final BookmarkViewHolder.ClickHandler mClickHandler;
    private final Resources mResources;
    /**
     * Starts as an empty list, so getItemCount is 0 until the first updateList.
     */
    private List<BookmarkViewData> mBookmarkViewData = ImmutableList.of();
    private boolean mIsOnline;
    /**
     * Both first-position fields stay null until updateList assigns them.
     */
    private Optional<Integer> mFirstContentItemPosition;
    private Optional<Integer> mFirstTopicPosition;

    BookmarksAdapter(BookmarkViewHolder.ClickHandler clickHandler, Resources resources) {
        mClickHandler = Preconditions.checkNotNull(clickHandler);
        mResources = resources;

        // Stable ids come from getItemId, which derives them from each row's content identifier.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus 1, before the
        // list lookup.
        Preconditions.checkElementIndex(position, mBookmarkViewData.size());

        KhanIdentifier.Type identifierType = mBookmarkViewData.get(position)
                .bookmarkedContent()
                .content()
                .getIdentifier()
                .getIdentifierType();

        // Type 0 means content item and 1 means topic; onCreateViewHolder must use the same
        // numbers.
        switch (identifierType) {
            case CONTENT_ITEM:
                return 0;
            case TOPIC:
                return 1;
            default:
                throw new BaseRuntimeException("Invalid identifier type: " + identifierType);
        }
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Both kinds inflate the same row layout; each holder then adds its own child view into
        // the row's content frame.
        final View viewRoot = layoutInflater.inflate(R.layout.bookmark_item, parent, false);

        switch (viewType) {
            case 0:
                return new ContentItemBookmarkViewHolder(viewRoot, mClickHandler);
            case 1:
                return new TopicBookmarkViewHolder(viewRoot, mClickHandler);
            default:
                throw new BaseRuntimeException("Invalid view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        holder.bind(mBookmarkViewData.get(position), mIsOnline);
    }

    @Override
    public int getItemCount() {
        return mBookmarkViewData.size();
    }

    @Override
    public long getItemId(int position) {
        // The same identifier hashes to the same id across calls to updateList, which keeps row
        // ids stable when the list is rebuilt.
        return getViewData(position).bookmarkedContent().content().getIdentifier().hashCode();
    }

    public void updateList(List<? extends BookmarkViewData> viewDatas) {
        // Copies the caller's list so later changes to it do not reach the adapter.
        mBookmarkViewData = ImmutableList.copyOf(viewDatas);

        // Collects the bookmark identifiers in row order; the ordering check and both
        // first-position lookups run on this list.
        ImmutableList<KhanIdentifier> identifiers = FluentIterable
                .from(mBookmarkViewData)
                .transform(BookmarkViewData::bookmarkedContent)
                .transform(BookmarkedContent::bookmark)
                .transform(Bookmark::identifier)
                .toList();

        // Throws IllegalStateException if any topic follows a content item; this guarantee makes
        // the first index of each kind the boundary between the two sections.
        Preconditions.checkState(
                BookmarkUtils.areAllTopicsBeforeContentItems(identifiers),
                "Bookmarks are not ordered correctly (with all topics before all content items).");

        Optional<KhanIdentifier> firstContentItemBookmark = FluentIterable
                .from(identifiers)
                .firstMatch(identifier ->
                        identifier.getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM);

        // indexOf returns the first equal element, which is the match itself; for rows [topic,
        // topic, item, item] this gives 2, and the topic lookup below gives 0.
        mFirstContentItemPosition = firstContentItemBookmark
                .transform(identifier -> identifiers.indexOf(identifier));

        Optional<KhanIdentifier> firstTopicBookmark = FluentIterable
                .from(identifiers)
                .firstMatch(identifier ->
                        identifier.getIdentifierType() == KhanIdentifier.Type.TOPIC);

        mFirstTopicPosition = firstTopicBookmark
                .transform(identifier -> identifiers.indexOf(identifier));

        // Refreshes every row because the contents, order and section boundaries may all have
        // changed.
        notifyDataSetChanged();
    }

    public void updateIsOnline(boolean isOnline) {
        mIsOnline = isOnline;
        notifyDataSetChanged();
    }

    private BookmarkViewData getViewData(int position) {
        return mBookmarkViewData.get(position);
    }

    public List<BookmarkViewData> getSelectedBookmarks(List<Integer> positions) {
        // Each position must be a valid index into the current snapshot; the result keeps the
        // order of the given positions.
        return FluentIterable
                .from(positions)
                .transform(this::getViewData)
                .toList();
    }

    /**
     * If there are both topic and content item bookmarks, show separate labels.
     */
    Optional<String> getLabel(int position) {
        // Labels appear only when both kinds exist; for rows [topic, topic, item], position 0 gets
        // the topic header, position 2 the content header, and position 1 nothing, while a list of
        // only topics gets no labels.
        if (mFirstContentItemPosition.isPresent() && mFirstTopicPosition.isPresent()) {
            if (position == mFirstContentItemPosition.get()) {
                return Optional.of(mResources.getString(R.string.content_list_header));
            } else if (position == mFirstTopicPosition.get()) {
                return Optional.of(mResources.getString(R.string.topic_list_header));
            } else {
                return Optional.absent();
            }
        } else {
            return Optional.absent();
        }
    }
}
