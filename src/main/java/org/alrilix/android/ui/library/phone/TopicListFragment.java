/*
 * Shows a subject's child topics as a vertical list and opens whichever topic the user picks.
 * onCreateImpl loads the subject from the content database and either hands its child topic
 * parents to the adapter or, when there is exactly one, opens that topic at once. A second stream
 * driven by connectivity keeps, while offline, the set of topic slugs reached by downloaded
 * bookmarks; hasAvailableItems answers the adapter from it, and each change redraws the rows. The
 * adapter is built in onCreateImpl and attached in onCreateView. onDestroyView releases the header
 * controller and the bound views, and onDestroy drops the adapter and the loaded subject.
 */
package org.alrilix.android.ui.library.phone;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.squareup.picasso.Picasso;

import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.TopicDetailsProvider;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;

import rx.Observable;

/**
 * Interactive view that displays topic rows
 */
public class TopicListFragment extends AbstractBaseFragment
        implements ElementSelectionHandler<Topic>, MainActivity.ResettingScreen, TopicDetailsProvider {
    /**
     * Filled by TopicListFragment_MembersInjector through injectDependencies; kept package-private
     * so that injector can assign them directly.
     */
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject BookmarkManager mBookmarkManager;
    @Inject ConnectivityMonitor mConnectivityMonitor;
    @Inject Picasso mPicasso;

    /**
     * Bound by ButterKnife.inject in onCreateView and nulled by ButterKnife.reset in
     * onDestroyView, so they hold views only while a view exists.
     */
    @InjectView(android.R.id.list) RecyclerView mRootAdapterView;
    @InjectView(R.id.offline_banner) View mOfflineBannerView;

    /**
     * Created in onCreateImpl and nulled in onDestroy, so it outlives each view; the
     * download-state subscription redraws it on every change.
     */
    private TopicRowsAdapter mAdapter;

    // Tracks the topic slugs that have downloaded courses.  If set to absent, indicates
    // that the device is currently online and thus all of the topics will show as having
    // downloaded content.
    private Optional<Set<String>> mTopicSlugsWithDownloads = Optional.absent();

    /**
     * Present once the subject has loaded; openTopic checks it, so a selection before loading
     * fails with IllegalStateException.
     */
    private Optional<TopicParent> mLoadedSubject = Optional.absent();

    private String mSubjectSlug;

    /**
     * The slug is stored under "subjectSlug", the key onCreateImpl reads back; a null slug throws
     * NullPointerException here instead of later.
     */
    public static TopicListFragment newInstance(String subjectSlug) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("subjectSlug", checkNotNull(subjectSlug));
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Created on the first subject emission after each view is built, and destroyed and nulled in
     * onDestroyView.
     */
    private TopicTreeItemHeaderController mTopicHeaderController;

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // This is the activity itself, not the application context; openTopic likewise starts
        // activities from getActivity().
        Context applicationContext = getActivity();

        mSubjectSlug = getArguments().getString("subjectSlug");
        // Fails when the fragment was created without newInstance and so has no slug argument.
        checkState(mSubjectSlug != null);

        // The fragment implements both ElementSelectionHandler and TopicDetailsProvider, so it is
        // passed as this twice.
        mAdapter = new TopicRowsAdapter(applicationContext, this, mPicasso, TopicIdentifier.create(mSubjectSlug), this);

        // Bound until the fragment is destroyed, not just its view, so the subscription outlives
        // view recreation and reruns for every emission of the subject.
        bindForViewUntilFragmentDestroyed(loadSubject(mSubjectSlug))
                .subscribe(subject -> {
                    Logger.d(getLoggingTag(), "Data loaded for subject %s with %s topics", subject.topicId,
                            subject.getChildren().size());

                    // Assumes the database returns a TopicParent for a subject; any other Topic
                    // subtype throws ClassCastException here.
                    TopicParent topicParent = (TopicParent) subject;
                    mLoadedSubject = Optional.of(topicParent);

                    // Later emissions reuse the controller; after onDestroyView nulls it, the next
                    // emission builds a new one.
                    if (mTopicHeaderController == null) {
                        mTopicHeaderController = TopicTreeItemHeaderController
                                .forTopicWithFragment(this, mPicasso, subject, null, mSubjectSlug, null);
                    }

                    // With exactly one child topic parent the list is skipped and that topic opens
                    // as a redirect; with zero the adapter gets an empty list, and with two or
                    // more it gets all of them.
                    if (topicParent.getChildTopicParents().size() == 1) {
                        // Only one topic, so open it directly.
                        openTopic(topicParent.getChildTopicParents().get(0), true);
                    } else {
                        mAdapter.updateList(topicParent.getChildTopicParents());
                    }
                });

        // While offline, track which topics have downloaded content; while online, every topic
        // counts as available.
        bindForViewUntilViewDestroyed(
                mConnectivityMonitor.getConnectivityObservable().switchMap((connectivityState) -> {
                    // switchMap drops the previous bookmark query on each connectivity change.
                    // Online yields absent; offline yields every topic id along the path of each
                    // downloaded bookmark, so a topic counts as available if any downloaded
                    // bookmark's path passes through it.
                    return connectivityState.isOnline() ?
                            Observable.<Optional<Set<String>>>just(Optional.<Set<String>>absent()) :
                            mBookmarkManager.fetchAllBookmarksSortedByAscendingDate().map(bookmarks ->
                                    Optional.<Set<String>>of(FluentIterable.from(bookmarks)
                                            .filter(Bookmark::isDownloaded)
                                            .transformAndConcat(bookmark -> bookmark.topicPath().topicIds())
                                            .transform(TopicIdentifier::topicId)
                                            .toSet()));
                }))
                .subscribe(topicSlugsWithDownloads -> {
                    // notifyDataSetChanged makes the rows rebind and ask hasAvailableItems again
                    // under the new set.
                    mTopicSlugsWithDownloads = topicSlugsWithDownloads;
                    mAdapter.notifyDataSetChanged();
                });
    }

    @Override
    protected void injectDependencies(ApplicationComponent component) {
        // Assigns the @Inject fields; they must be in place before onCreateImpl uses mPicasso and
        // the database.
        component.inject(this);
    }

    private Observable<org.alrilix.core.topictree.models.Topic> loadSubject(String subjectSlug) {
        return mContentDatabase.fetchSubjectWithChildren(TopicIdentifier.create(subjectSlug));
    }

    @Override
    public View onCreateView(LayoutInflater unthemedInflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater rather than the one passed in; attachToRoot is false
        // because the fragment framework adds the returned view itself.
        ViewGroup root = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_search, container,
                false);
        ButterKnife.inject(this, root);

        // No item animator, so the full-list redraws on connectivity changes replace rows without
        // animation.
        mRootAdapterView.setItemAnimator(null);
        mRootAdapterView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int spacingSize = getResources().getDimensionPixelSize(R.dimen.topic_list_spacing);
        mRootAdapterView.addItemDecoration(
                new LinearListSpacingDecorator(LinearLayoutManager.VERTICAL, 0, spacingSize, spacingSize));
        mRootAdapterView.setAdapter(mAdapter);

        // Once the offline banner is first shown, keep the list's top margin in line with the banner's visibility
        bindForViewUntilViewDestroyed(OfflineBanners.bindOfflineBanner(mConnectivityMonitor, mOfflineBannerView)
                .skipWhile(displayBanner -> (!displayBanner)))
                .subscribe(displayBanner -> adjustViewMargins(displayBanner));

        return root;
    }

    @VisibleForTesting
    final void adjustViewMargins(boolean offlineBannerVisible) {
        // Reads the bound views, so it is only valid while the view exists, which the view-scoped
        // subscription provides.
        checkState(getView() != null);
        ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) mRootAdapterView.getLayoutParams();
        if (offlineBannerVisible) {
            // Pushes the list down by the banner's measured height so the banner sits above the
            // first row.
            marginParam.topMargin = mOfflineBannerView.getHeight();
        } else {
            marginParam.topMargin = 0;
        }
        // Reassigning the params makes the view lay itself out again; editing topMargin alone
        // would not.
        mRootAdapterView.setLayoutParams(marginParam);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar comes from the inflated layout; getSupportActionBar is only usable after
        // setSupportActionBar has installed it.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_light));
    }

    @Override
    public void onElementSelected(org.alrilix.core.topictree.models.Topic item) {
        // A user selection is never a redirect, unlike the single-child case in onCreateImpl.
        openTopic(item, false);
    }

    @Override
    public boolean hasAvailableItems(TopicIdentifier topicId) {
        // Absent means online, so every topic is available; otherwise only listed slugs are. With
        // a set of {"a"}, topic "a" gives true and "b" gives false.
        return mTopicSlugsWithDownloads.isPresent()
                ? mTopicSlugsWithDownloads.get().contains(topicId.topicId())
                : true;
    }

    private void openTopic(org.alrilix.core.topictree.models.Topic topic, boolean isRedirect) {
        checkState(mLoadedSubject.isPresent());

        // Records the browse-down conversion with the chosen topic's slug as destination before
        // navigating.
        mAnalyticsManager.markConversion(
                ConversionId.BROWSED_DOWN_FROM_TOPIC,
                ConversionExtras.DESTINATION_SLUG.withValue(topic.topicId.topicId()));

        Context applicationContext = getActivity();
        // The path is built from the topic's domain, this fragment's subject slug and the topic's
        // own id.
        Intent intent = MainActivity.createOpenTopicIntent(applicationContext,
                TopicPath.of(topic.domain, TopicIdentifier.create(mSubjectSlug), topic.topicId),
                isRedirect);
        applicationContext.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Nulling the controller lets the next subject emission, after the view is recreated,
        // build a fresh one.
        if (mTopicHeaderController != null) {
            mTopicHeaderController.destroy();
            mTopicHeaderController = null;
        }

        // Detaches the adapter, which outlives the view, before ButterKnife.reset nulls the list
        // field.
        mRootAdapterView.setAdapter(null);
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Run after onDestroyView, when nothing view-bound still reads these fields.
        mAdapter = null;
        mLoadedSubject = Optional.absent();
        super.onDestroy();
    }

    @Override
    public void reset() {
        // Called through MainActivity.ResettingScreen; the list field is null whenever no view
        // exists, so that case does nothing.
        if (mRootAdapterView != null) {
            mRootAdapterView.scrollToPosition(0);
        }
    }
}
