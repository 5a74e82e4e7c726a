/*
 * Holds the featured content and bind options for one lazily created FeaturedContentViewHolder,
 * and hands out that same holder on every onCreateViewHolder call. Callers stage a new list, the
 * auto-scroll flag, a pending layout invalidation or a page to restore, and onBindViewHolder
 * applies them all to the holder in one pass. onViewRecycled saves the holder's current page
 * before unbinding, so the next bind can return to it. A saved page of -1 means there is nothing
 * to restore. getFeaturedContentPage may only be called once a holder exists.
 */
package org.alrilix.android.ui.library;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.util.DeviceInfo;

// Keeps the single featured content view holder and the state it is bound with.
public final class FeaturedContentViewHolderManager {
    private List<FeaturedContent> mFeaturedContent;
    /**
     * Absent until the first onCreateViewHolder and never cleared afterwards, so later binds reuse
     * the same holder.
     */
    private Optional<FeaturedContentViewHolder> mViewHolderOptional;

    private final Picasso mPicasso;
    private final DeviceInfo mDeviceInfo;
    private final ObservableContentDatabase mContentDatabase;
    private final KALogger mLogger;

    private boolean mAutoScrollEnabled;
    /**
     * One-shot flag: it is passed to the next bind and then reset, so each request causes one
     * invalidation.
     */
    private boolean mPendingInvalidate;
    private int mSavedFeaturedPage;

    public FeaturedContentViewHolderManager(
            Picasso picasso,
            DeviceInfo deviceInfo,
            ObservableContentDatabase contentDatabase,
            KALogger logger) {
        mViewHolderOptional = Optional.absent();
        mFeaturedContent = ImmutableList.of();
        mAutoScrollEnabled = true;
        mPendingInvalidate = false;
        mSavedFeaturedPage = -1;

        mPicasso = Preconditions.checkNotNull(picasso);
        mDeviceInfo = Preconditions.checkNotNull(deviceInfo);
        mContentDatabase = Preconditions.checkNotNull(contentDatabase);
        mLogger = Preconditions.checkNotNull(logger);
    }

    public void updateFeaturedContent(List<FeaturedContent> featuredContent) {
        // A copy, so later changes to the caller's list do not reach the holder; the new list only
        // takes effect on the next onBindViewHolder.
        mFeaturedContent =  ImmutableList.copyOf(featuredContent);
    }

    public boolean hasFeaturedContent() {
        return !mFeaturedContent.isEmpty();
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        mAutoScrollEnabled = autoScrollEnabled;
    }

    public void setFeaturedContentPage(int featuredContentPage) {
        mSavedFeaturedPage = featuredContentPage;
    }

    // Marks the featured content layout to be invalidated on the next bind
    public void invalidateFeaturedContentLayout() {
        mPendingInvalidate = true;
    }

    // The index of the featured content page currently shown by the view holder
    public int getFeaturedContentPage() {
        Preconditions.checkState(
                hasViewHolder(),
                "Invoked getFeaturedContentPage when no FeaturedContentViewHolder instance " +
                        "existed");
        return mViewHolderOptional.get().getCurrentPage();
    }

    public boolean hasViewHolder() {
        return mViewHolderOptional.isPresent();
    }

    public FeaturedContentViewHolder onCreateViewHolder(ViewGroup parent) {
        // When a holder already exists, the parent is ignored and the existing holder is returned
        // without inflating again.
        if (!hasViewHolder()) {
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(parent.getContext())
                    .inflate(2131427395, parent, false);

            mViewHolderOptional = Optional.of(
                    new FeaturedContentViewHolder(
                            itemView,
                            mPicasso,
                            mDeviceInfo,
                            mContentDatabase,
                            mLogger));
        }

        return mViewHolderOptional.get();
    }

    public void onBindViewHolder(FeaturedContentViewHolder holder) {
        holder.bind(mFeaturedContent, mAutoScrollEnabled, mPendingInvalidate);
        mPendingInvalidate = false;

        // The page is applied after bind so that it refers to the new list, and it is kept while
        // the list is empty. A saved 2 with three items sets page 2 and resets to -1; with no
        // items it stays 2 for a later bind.
        if (mSavedFeaturedPage != -1 && mFeaturedContent.size() > 0) {
            holder.setCurrentPage(mSavedFeaturedPage);
            mSavedFeaturedPage = -1;
        }
    }

    public void onViewRecycled(FeaturedContentViewHolder holder) {
        // A page that was set explicitly or not yet restored is not overwritten by the holder's
        // current page.
        if (mSavedFeaturedPage == -1) {
            mSavedFeaturedPage = holder.getCurrentPage();
        }

        holder.unbind();
    }
}
