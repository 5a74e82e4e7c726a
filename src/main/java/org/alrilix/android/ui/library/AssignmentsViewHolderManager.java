package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.core.user.models.UserAssignments;

/**
 * Handles creation and binding of the AssignmentsViewHolder for home.
 * In order to manage the presence/absence of the Assignments Header, we need to manually
 * move the AssignmentsView (which renders in React) between different ItemView(s) depending
 * on whether an AssignmentsViewHolder is presently attached to the recycler view.
 */
final class AssignmentsViewHolderManager {
    /**
     * Starts false, so the header stays hidden until updateShouldShowAssignmentsHeader has been
     * called with assignments present.
     */
    private boolean mShouldShow = false;
    private final Context mContext;
    /**
     * The item view that currently holds mAssignmentsView, or absent when it is detached. A view
     * can have only one parent, so the current one is tracked here.
     */
    private Optional<ViewGroup> mParentView = Optional.absent();
    private final ReactRootView mAssignmentsView;

    private AssignmentsViewHolderManager(Context context, ReactRootView assignmentsView) {
        mContext = Preconditions.checkNotNull(context);
        mAssignmentsView = Preconditions.checkNotNull(assignmentsView);
    }

    public static AssignmentsViewHolderManager create(Context context, ReactRootView view) {
        return new AssignmentsViewHolderManager(context, view);
    }

    void updateShouldShowAssignmentsHeader(UserAssignments userAssignments) {
        mShouldShow = userAssignments.hasAssignment();
    }

    boolean shouldShowAssignmentsHeader() {
        return mShouldShow;
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches item views itself.
     */
    public AssignmentsViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_home_header, parent, false);
        return new AssignmentsViewHolder(itemView, itemView.findViewById(R.id.see_all_button),
                mContext);
    }

    /**
     * Moves the single shared React view into the item view of whichever holder is bound now.
     */
    void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewGroup itemView = (ViewGroup) holder.itemView;

        // We now need to insert the Assignments view into the new parent.
        // To do this, we need to remove it from its current viewgroup.
        if (mParentView.isPresent()) {
            // ViewGroup.addView throws IllegalStateException for a child that already has a
            // parent, so it must be detached from the previous holder first.
            mParentView.get().removeView(mAssignmentsView);
        }
        mParentView = Optional.of(itemView);
        itemView.addView(mAssignmentsView);
    }

    // Called when the assignments view holder is either scrolled out of view OR removed.
    void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewGroup itemView = (ViewGroup) holder.itemView;
        // Detaches only when the recycled holder is the current parent. A holder recycled after
        // the view has moved to a newer one must not take it from there.
        if (mParentView.isPresent() && itemView.equals(mParentView.get())) {
            mParentView.get().removeView(mAssignmentsView);
            mParentView = Optional.absent();
        }
    }

    class AssignmentsViewHolder extends RecyclerView.ViewHolder {
        AssignmentsViewHolder(View view, View seeAllButton, final Context context) {
            super(view);
            seeAllButton.setOnClickListener(v -> {
                Intent intent = MainActivity.createOpenAssignmentsIntent(context);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            });
        }
    }
}
