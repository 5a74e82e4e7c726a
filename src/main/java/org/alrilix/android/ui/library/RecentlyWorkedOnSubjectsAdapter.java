/*
 * Builds the adapter for the horizontal row of recently worked-on subjects. It reuses
 * RecentlyWorkedOnAdapter and plugs in an availability rule that asks TopicDetailsProvider whether
 * the subject's topic has available items. Each item is a subject_card view wrapped in a
 * RecentlyWorkedOnSubjectViewHolder. Progress levels are refused for subjects: asking for one
 * throws.
 */
package org.alrilix.android.ui.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnSubject;

class RecentlyWorkedOnSubjectsAdapter extends RecentlyWorkedOnAdapter {

    RecentlyWorkedOnSubjectsAdapter(
            final Picasso picasso,
            final TopicDetailsProvider topicDetailsProvider,
            RecentlyWorkedOnNavigationListener<RecentlyWorkedOnSubject> navigationListener,
            DomainSubjectListFragment.DeletionListener deletionModeListener,
            View.OnLongClickListener longClickListener) {
        super(
                picasso,
                new RecentlyWorkedOnItemAvailabilityProvider<RecentlyWorkedOnSubject>() {
                    @Override
                    public boolean isAvailable(RecentlyWorkedOnSubject subject) {
                        // A subject counts as available when its item's topicId has available
                        // items. The provider is asked again on every call, so nothing is cached
                        // here.
                        return topicDetailsProvider.hasAvailableItems(subject.item().topicId);
                    }

                    @Override
                    public UserProgressLevel getLevel(RecentlyWorkedOnSubject subject) {
                        // Subjects carry no progress level, so any call throws
                        // IllegalArgumentException instead of returning one.
                        throw new IllegalArgumentException(
                                "Progress levels are not supported for courses");
                    }
                },
                navigationListener,
                deletionModeListener,
                longClickListener);
    }

    @Override
    public RecentlyWorkedOnSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the card gets layout params from it. attachToRoot is false
        // because the RecyclerView attaches the view itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.subject_card, parent, false);
        return new RecentlyWorkedOnSubjectViewHolder(itemView);
    }
}
