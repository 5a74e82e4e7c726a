/*
 * Builds the home screen list as a RecyclerView adapter whose rows are a varying run of header
 * rows followed by one row per domain. The header run is recomputed from current state on every
 * count, type and bind query, so each update method only stores its data and calls
 * notifyDataSetChanged to make the list ask again. Featured content and assignments rows are
 * handed to their own managers, while the two recently worked on rows are built here and their
 * holders kept in fields so later data and deletion mode changes reach them directly. Rows that
 * are ViewStateRestorable are reported to a shared helper when bound and when recycled, and the
 * owner saves and restores through it.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.assignments.AssignmentsRowViewProvider;
import org.alrilix.android.ui.view.ViewStateRestorable;
import org.alrilix.android.ui.view.ViewStatesAdapterHelper;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnSubject;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.user.models.UserAssignments;
import org.alrilix.core.util.DeviceInfo;

/**
 * The rows of the home screen, top to bottom: featured content, the assignments header, the
 * recently worked on content items and subjects (each shown only when it has something to show),
 * then one row of subjects per domain. Rows that implement {@link ViewStateRestorable} keep their
 * state across recycling.
 */
final class AllContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view types: the first four can only appear in the header run, and every position past
     * the headers gets VIEW_TYPE_DOMAIN.
     */
    private static final int VIEW_TYPE_FEATURED_CONTENT = 0;
    private static final int VIEW_TYPE_ASSIGNMENTS = 1;
    private static final int VIEW_TYPE_RECENT_CONTENT_ITEMS = 2;
    private static final int VIEW_TYPE_RECENT_SUBJECTS = 3;
    private static final int VIEW_TYPE_DOMAIN = 4;

    private final Context mContext;
    private final Picasso mPicasso;
    private final DomainSubjectListFragment.NavigationListener mNavigationListener;
    private final DomainSubjectListFragment.DeletionListener mDeletionListener;
    private final View.OnLongClickListener mLongClickListener;
    private final ContentItemRenderStateProvider mItemRenderStateProvider;
    private final TopicDetailsProvider mSubjectDetailsProvider;
    private final SubjectCardAnimationCoordinator mAnimationCoordinator;
    private final FeaturedContentViewHolderManager mFeaturedContentManager;
    private final AssignmentsViewHolderManager mAssignmentsManager;
    /**
     * Receives ViewStateRestorable rows with their adapter positions from onBindViewHolder and
     * onViewRecycled, and backs the save and restore methods below.
     */
    private final ViewStatesAdapterHelper<ViewStateRestorable> mViewStatesHelper =
            new ViewStatesAdapterHelper<>();

    /**
     * Empty until the first update, so getItemCount counts no recent rows and no domains at first;
     * updates replace these with immutable copies, so later changes to the caller's lists do not
     * alter what positions were computed from.
     */
    private List<RecentlyWorkedOnContentItem> mRecentlyWorkedOnContentItems = ImmutableList.of();
    private List<RecentlyWorkedOnSubject> mRecentlyWorkedOnSubjects = ImmutableList.of();
    private List<TopicParent> mDomains = ImmutableList.of();
    /**
     * The latest created holders of the two recent rows; null until that row type is first
     * created, and overwritten whenever the list creates another holder of that type.
     */
    private RecentlyWorkedOnViewHolder mRecentContentItemsRow;
    private RecentlyWorkedOnViewHolder mRecentSubjectsRow;
    /**
     * Remembered so a recent row created later starts in the current deletion mode.
     */
    private boolean mDeletionModeEnabled;

    /**
     * Every collaborator kept as a field is null-checked; deviceInfo, contentDatabase and logger
     * are only passed on to the featured content manager.
     */
    AllContentAdapter(
            Context context,
            DeviceInfo deviceInfo,
            Picasso picasso,
            AssignmentsRowViewProvider assignmentsRowViewProvider,
            ObservableContentDatabase contentDatabase,
            DomainSubjectListFragment.NavigationListener navigationListener,
            DomainSubjectListFragment.DeletionListener deletionListener,
            View.OnLongClickListener longClickListener,
            ContentItemRenderStateProvider itemRenderStateProvider,
            TopicDetailsProvider subjectDetailsProvider,
            SubjectCardAnimationCoordinator animationCoordinator,
            KALogger logger) {
        mContext = Preconditions.checkNotNull(context);
        mPicasso = Preconditions.checkNotNull(picasso);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mDeletionListener = Preconditions.checkNotNull(deletionListener);
        mLongClickListener = Preconditions.checkNotNull(longClickListener);
        mItemRenderStateProvider = Preconditions.checkNotNull(itemRenderStateProvider);
        mSubjectDetailsProvider = Preconditions.checkNotNull(subjectDetailsProvider);
        mAnimationCoordinator = Preconditions.checkNotNull(animationCoordinator);
        mFeaturedContentManager =
                new FeaturedContentViewHolderManager(picasso, deviceInfo, contentDatabase, logger);
        // The manager wraps the provider's view, the same view whose height the subscription below
        // adjusts.
        mAssignmentsManager =
                AssignmentsViewHolderManager.create(context, assignmentsRowViewProvider.getView());
        // The React row reports the height its content needs.
        assignmentsRowViewProvider.getAssignmentsRowHeight().subscribe(height -> {
            // If the view has no layout params yet, for instance before it is added to a parent,
            // that height value is skipped and only a later emission will size it.
            View assignmentsView = assignmentsRowViewProvider.getView();
            ViewGroup.LayoutParams layoutParams = assignmentsView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                // Setting the params object again is what makes the view request a new layout with
                // the changed height.
                assignmentsView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Whether featured content exists decides whether position 0 is the featured row, so the whole
     * list is invalidated rather than a single item.
     */
    void updateFeaturedContent(List<FeaturedContent> featuredContent) {
        mFeaturedContentManager.updateFeaturedContent(featuredContent);
        notifyDataSetChanged();
    }

    void updateAssignmentsHeader(UserAssignments userAssignments) {
        mAssignmentsManager.updateShouldShowAssignmentsHeader(userAssignments);
        notifyDataSetChanged();
    }

    /**
     * The live holder, if any, is updated directly as well as the stored list used for future
     * binds; notifyDataSetChanged also covers the row appearing or vanishing when the list turns
     * empty or non-empty, which shifts every later position.
     */
    void updateRecentlyWorkedOnContentItems(List<RecentlyWorkedOnContentItem> items) {
        mRecentlyWorkedOnContentItems = ImmutableList.copyOf(items);
        if (mRecentContentItemsRow != null) {
            mRecentContentItemsRow.updateRecentlyWorkedOnItems(mRecentlyWorkedOnContentItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Same pattern as the content items row, for the recently worked on subjects row.
     */
    void updateRecentlyWorkedOnSubjects(List<RecentlyWorkedOnSubject> subjects) {
        mRecentlyWorkedOnSubjects = ImmutableList.copyOf(subjects);
        if (mRecentSubjectsRow != null) {
            mRecentSubjectsRow.updateRecentlyWorkedOnItems(mRecentlyWorkedOnSubjects);
        }
        notifyDataSetChanged();
    }

    /**
     * Domains fill the positions after the header rows, in the given order.
     */
    void updateTopics(List<TopicParent> domains) {
        mDomains = ImmutableList.copyOf(domains);
        notifyDataSetChanged();
    }

    /**
     * Only the two recently worked on rows react to deletion mode; no notify call is made, so the
     * change reaches existing holders here and new holders through mDeletionModeEnabled in
     * onCreateViewHolder.
     */
    void setDeletionModeEnabled(boolean deletionModeEnabled) {
        mDeletionModeEnabled = deletionModeEnabled;
        // Either holder may still be null if its row was never created, hence the null check per
        // row.
        for (RecentlyWorkedOnViewHolder row : new RecentlyWorkedOnViewHolder[] {
                mRecentContentItemsRow, mRecentSubjectsRow}) {
            if (row != null) {
                row.setDeletionModeEnabled(deletionModeEnabled);
            }
        }
    }

    void setFeaturedContentAutoScrollEnabled(boolean autoScrollEnabled) {
        mFeaturedContentManager.setAutoScrollEnabled(autoScrollEnabled);
    }

    /**
     * Unlike auto scroll, a layout change also needs the rows bound again, so the list is
     * notified.
     */
    void invalidateFeaturedContentLayout() {
        mFeaturedContentManager.invalidateFeaturedContentLayout();
        notifyDataSetChanged();
    }

    /**
     * These three methods only delegate, exposing the helper's save and restore of row states to
     * the owner of this adapter.
     */
    void onSaveVisibleViewStates() {
        mViewStatesHelper.saveVisibleStates();
    }

    SparseArray<Parcelable> getSavedViewStates() {
        return mViewStatesHelper.getSavedViewStates();
    }

    void restoreViewStates(SparseArray<Parcelable> viewStates) {
        mViewStatesHelper.restoreViewStates(viewStates);
    }

    /**
     * The view types of the rows above the domains, in order.
     */
    private List<Integer> getHeaderViewTypes() {
        // Order here is the on-screen order of the header rows. Example: with featured content and
        // recent subjects but no assignments header and no recent items the result is [0, 3], so
        // position 2 is the first domain.
        ImmutableList.Builder<Integer> headers = ImmutableList.builder();
        if (mFeaturedContentManager.hasFeaturedContent()) {
            headers.add(VIEW_TYPE_FEATURED_CONTENT);
        }
        if (mAssignmentsManager.shouldShowAssignmentsHeader()) {
            headers.add(VIEW_TYPE_ASSIGNMENTS);
        }
        if (!mRecentlyWorkedOnContentItems.isEmpty()) {
            headers.add(VIEW_TYPE_RECENT_CONTENT_ITEMS);
        }
        if (!mRecentlyWorkedOnSubjects.isEmpty()) {
            headers.add(VIEW_TYPE_RECENT_SUBJECTS);
        }
        return headers.build();
    }

    @Override
    public int getItemCount() {
        // Header rows plus domain rows; e.g. two headers and five domains give seven rows.
        return getHeaderViewTypes().size() + mDomains.size();
    }

    @Override
    public int getItemViewType(int position) {
        List<Integer> headers = getHeaderViewTypes();
        // With headers [0, 3], position 1 yields 3 and position 4 yields VIEW_TYPE_DOMAIN.
        return position < headers.size() ? headers.get(position) : VIEW_TYPE_DOMAIN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FEATURED_CONTENT:
                // Featured content and assignments holders are created by their managers, which
                // also bind and recycle them.
                return mFeaturedContentManager.onCreateViewHolder(parent);
            case VIEW_TYPE_ASSIGNMENTS:
                return mAssignmentsManager.onCreateViewHolder(parent);
            case VIEW_TYPE_RECENT_CONTENT_ITEMS:
                // The holder is kept so updates can reach it; its click factory turns each item
                // into a listener that opens that content item by identifier within its topic
                // path.
                mRecentContentItemsRow = RecentlyWorkedOnViewHolder.createItemInstance(
                        mContext,
                        mPicasso,
                        mItemRenderStateProvider,
                        item -> view -> mNavigationListener.onNavigateToContentItem(
                                item.item().getIdentifier(), item.topicPath()),
                        mDeletionListener,
                        mLongClickListener);
                // Applies the current mode, since setDeletionModeEnabled only reaches holders that
                // existed when it was called.
                mRecentContentItemsRow.setDeletionModeEnabled(mDeletionModeEnabled);
                return mRecentContentItemsRow;
            case VIEW_TYPE_RECENT_SUBJECTS:
                // Subjects tapped in this row open with the RECENTLY_WORKED_ON referrer.
                mRecentSubjectsRow = RecentlyWorkedOnViewHolder.createSubjectInstance(
                        mContext,
                        mPicasso,
                        mSubjectDetailsProvider,
                        subject -> view -> mNavigationListener.onNavigateToSubject(
                                subject.item(), ConversionExtras.Referrer.RECENTLY_WORKED_ON),
                        mDeletionListener,
                        mLongClickListener);
                mRecentSubjectsRow.setDeletionModeEnabled(mDeletionModeEnabled);
                return mRecentSubjectsRow;
            case VIEW_TYPE_DOMAIN:
                // Subjects tapped in a domain row open with the EXPLORE referrer instead.
                return DomainRowHolder.newInstance(
                        mContext,
                        parent,
                        mPicasso,
                        subject -> mNavigationListener.onNavigateToSubject(
                                subject, ConversionExtras.Referrer.EXPLORE),
                        mSubjectDetailsProvider,
                        mAnimationCoordinator);
            default:
                // Only reached for a type getItemViewType never returns.
                throw new IllegalArgumentException("Unexpected view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the type stored in the holder rather than computing it again from the
        // position.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FEATURED_CONTENT:
                mFeaturedContentManager.onBindViewHolder((FeaturedContentViewHolder) holder);
                break;
            case VIEW_TYPE_ASSIGNMENTS:
                mAssignmentsManager.onBindViewHolder(holder);
                break;
            // A holder can be bound again after its list changed, so it gets the stored list
            // before its items are rebound.
            case VIEW_TYPE_RECENT_CONTENT_ITEMS:
                ((RecentlyWorkedOnViewHolder) holder).updateRecentlyWorkedOnItems(mRecentlyWorkedOnContentItems);
                ((RecentlyWorkedOnViewHolder) holder).rebindItems();
                break;
            case VIEW_TYPE_RECENT_SUBJECTS:
                ((RecentlyWorkedOnViewHolder) holder).updateRecentlyWorkedOnItems(mRecentlyWorkedOnSubjects);
                ((RecentlyWorkedOnViewHolder) holder).rebindItems();
                break;
            default:
                // Index into mDomains is the position minus the header count; e.g. with two
                // headers, position 2 binds mDomains.get(0) with index 0 and the total domain
                // count.
                int domainPosition = position - getHeaderViewTypes().size();
                ((DomainRowHolder) holder).dispatchBindItem(
                        mDomains.get(domainPosition), domainPosition, mDomains.size());
                break;
        }
        // Reported after binding, once the row holds the data for this position.
        if (holder instanceof ViewStateRestorable) {
            mViewStatesHelper.onViewRendered(position, (ViewStateRestorable) holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A holder no longer laid out has position -1 (NO_POSITION); it is not reported, as there
        // is no position to file its state under.
        int position = holder.getLayoutPosition();
        if (holder instanceof ViewStateRestorable && position >= 0) {
            mViewStatesHelper.onViewRemoving(position, (ViewStateRestorable) holder);
        }
        // Featured rows are recognized by class and assignments rows by view type; the recent and
        // domain rows get no extra handling here.
        if (holder instanceof FeaturedContentViewHolder) {
            mFeaturedContentManager.onViewRecycled((FeaturedContentViewHolder) holder);
        } else if (holder.getItemViewType() == VIEW_TYPE_ASSIGNMENTS) {
            mAssignmentsManager.onViewRecycled(holder);
        }
    }
}
