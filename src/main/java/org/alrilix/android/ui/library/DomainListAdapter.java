/*
 * Adapter that lists topic parents as DomainRowHolder rows. It hands the same Picasso instance,
 * navigation listener, details provider and animation coordinator to each holder it creates. After
 * the superclass has bound a row, the row's view is registered with the coordinator.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.core.topictree.models.TopicParent;

public class DomainListAdapter extends StatefulTopicTreeItemsAdapter<TopicParent,
        DomainRowHolder> {
    private final Picasso mPicasso;
    private final SubjectListAdapter.NavigationListener mNavigationListener;
    private final TopicDetailsProvider mDetailsProvider;
    private final SubjectCardAnimationCoordinator mAnimationCoordinator;

    DomainListAdapter(
            Context context,
            Picasso picasso,
            SubjectListAdapter.NavigationListener navigationListener,
            TopicDetailsProvider detailsProvider,
            SubjectCardAnimationCoordinator animationCoordinator) {
        super(context);
        // Stable ids let the RecyclerView match rows across list updates through getItemId instead
        // of by position.
        setHasStableIds(true);

        mPicasso = Preconditions.checkNotNull(picasso);
        mNavigationListener = Preconditions.checkNotNull(navigationListener);
        mDetailsProvider = Preconditions.checkNotNull(detailsProvider);
        mAnimationCoordinator = Preconditions.checkNotNull(animationCoordinator);
    }

    @Override
    public DomainRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DomainRowHolder.newInstance(
                mContext, parent, mPicasso, mNavigationListener, mDetailsProvider,
                mAnimationCoordinator);
    }

    @Override
    public void onBindViewHolder(final DomainRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the superclass bind, so the coordinator gets the row with its content already
        // set; it runs on every bind, including the rebind of a recycled view.
        mAnimationCoordinator.registerDomainRow(holder.itemView);
    }

    @Override
    public long getItemId(int position) {
        // Equal identifiers give equal hash codes, so the same domain keeps the same id across
        // list refreshes; the int hash is widened to long.
        return mList.get(position).getIdentifier().hashCode();
    }
}
