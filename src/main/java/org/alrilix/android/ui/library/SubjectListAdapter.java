/*
 * Adapter for the list of subject tiles. It creates each SubjectItemHolder with the shared
 * Picasso, details provider and navigation listener. After the base binding it registers the card
 * view with the animation coordinator so freshly bound cards can slide in. The base class handles
 * list replacement, stable ids taken from identifier hashes, and the item count.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;

public class SubjectListAdapter
        extends SimpleTopicTreeItemsAdapter<TopicParent, SubjectItemHolder> {

    private final Picasso mPicasso;
    private final NavigationListener mNavigationListener;
    private final TopicDetailsProvider mDetailsProvider;
    private final SubjectCardAnimationCoordinator mAnimationCoordinator;

    public interface NavigationListener {
        /**
         * Receives the subject whose tile icon was clicked.
         */
        void onNavigateToSubject(Topic subject);
    }

    SubjectListAdapter(
            Context context,
            Picasso picasso,
            NavigationListener navigationListener,
            TopicDetailsProvider topicDetailsProvider,
            SubjectCardAnimationCoordinator animationCoordinator) {
        // The base constructor turns on stable ids for this adapter.
        super(context);
        mPicasso = Preconditions.checkNotNull(picasso);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mDetailsProvider = Preconditions.checkNotNull(topicDetailsProvider);
        mAnimationCoordinator = Preconditions.checkNotNull(animationCoordinator);
    }

    @Override
    public SubjectItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SubjectItemHolder.newInstance(
                mContext, parent, mPicasso, mDetailsProvider, mNavigationListener);
    }

    @Override
    public void onBindViewHolder(SubjectItemHolder holder, int position) {
        // Content is bound first, then the card is handed to the coordinator. The coordinator
        // ignores the card unless an animation is pending.
        super.onBindViewHolder(holder, position);
        mAnimationCoordinator.registerSubjectCard(holder.itemView);
    }
}
