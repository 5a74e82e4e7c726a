/*
 * Row holder for one domain: a title, a see-all button, and a horizontal list of the domain's
 * child topic parents shown by a nested SubjectListAdapter. The nested list is configured once in
 * the constructor and only refilled on each bind. Its scroll position is saved and restored
 * through DiscoverRowViewStateRestorableHelper, via the restorable holder methods.
 */
package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.core.topictree.models.Domain;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.tracking.models.ConversionExtras;

final class DomainRowHolder extends RestorableTopicTreeItemViewHolder<TopicParent> {
    /**
     * The constructor uses mSubjectList right after super(itemView), so these fields must already
     * be bound from the item view by then.
     */
    @BindView(R.id.domain_title) TextView mDomainTitle;
    @BindView(R.id.see_all_button) LinearLayout mSeeAllButton;
    @BindView(R.id.subject_list) RecyclerView mSubjectList;

    private final Context mContext;
    private final DiscoverRowViewStateRestorableHelper mViewStateRestorableHelper;

    /**
     * Inflates view_domain_row without attaching it to parent, since the RecyclerView attaches
     * item views itself, then hands the view to the private constructor.
     */
    public static DomainRowHolder newInstance(
            Context context,
            ViewGroup parent,
            Picasso picasso,
            SubjectListAdapter.NavigationListener navigationListener,
            TopicDetailsProvider detailsProvider,
            SubjectCardAnimationCoordinator animationCoordinator) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.view_domain_row, parent, false);

        return new DomainRowHolder(
                context, itemView, picasso, navigationListener, detailsProvider,
                animationCoordinator);
    }


    private DomainRowHolder(
            Context context,
            View itemView,
            Picasso picasso,
            SubjectListAdapter.NavigationListener navigationListener,
            TopicDetailsProvider detailsProvider,
            SubjectCardAnimationCoordinator animationCoordinator) {
        super(itemView);

        mContext = Preconditions.checkNotNull(context);
        // Ties state saving to the nested list, so restoreViewState and getViewState act on its
        // horizontal scroll.
        mViewStateRestorableHelper = new DiscoverRowViewStateRestorableHelper(mSubjectList);

        LinearLayoutManager layoutManger =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        // With no item animator, updateList changes appear without item animations.
        mSubjectList.setItemAnimator(null);
        // The two dimension resources set the gap between cards and the padding at both ends of
        // the row.
        mSubjectList.addItemDecoration(LinearListSpacingDecorator.build(context,
                LinearLayoutManager.HORIZONTAL,
                R.dimen.domain_subject_list_between_spacing,
                R.dimen.domain_subject_list_sides_spacing));
        mSubjectList.setLayoutManager(layoutManger);
        // One SubjectListAdapter per holder, reused across binds; bindItem casts getAdapter() back
        // to this type, so no other adapter may be set on the list.
        mSubjectList.setAdapter(new SubjectListAdapter(
                context, picasso, navigationListener, detailsProvider, animationCoordinator));
    }

    /**
     * Sets the title, shows or hides the see-all button, then refills the nested adapter with the
     * domain's child topic parents.
     */
    @Override
    public void bindItem(final TopicParent domain, int position, int totalItems) {
        mDomainTitle.setText(domain.translatedTitle);

        // The button is shown only when the topic identifier maps to a known Domain; otherwise
        // there is no domain screen to open.
        Optional<Domain> domainOptional = Domain.getDomainByTopicId(domain.getIdentifier());
        if (domainOptional.isPresent()) {
            mSeeAllButton.setVisibility(View.VISIBLE);
            // The listener is replaced on every bind, so a recycled holder opens the domain it
            // currently shows, with the explore referrer.
            mSeeAllButton.setOnClickListener(v -> {
                Intent intent =
                        MainActivity.createOpenDomainIntent(
                                mContext, TopicPath.of(domainOptional.get()),
                                ConversionExtras.Referrer.EXPLORE);
                mContext.startActivity(intent);
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mSeeAllButton.setVisibility(View.INVISIBLE);
        }

        ((SubjectListAdapter) mSubjectList.getAdapter()).updateList(domain.getChildTopicParents());
    }

    /**
     * A null state scrolls the subject list back to its start.
     */
    @Override
    public void restoreViewState(Parcelable viewState) {
        mViewStateRestorableHelper.restoreViewState(viewState);
    }

    @Override
    public Parcelable getViewState() {
        return mViewStateRestorableHelper.getViewState();
    }
}
