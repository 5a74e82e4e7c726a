/*
 * Builds the home screen list of all domains and their subjects, along with featured content, an
 * assignments row hosted in React Native, and the user's recently worked on items and subjects.
 * onCreateImpl wires replayed data streams into an AllContentAdapter. Featured content loads
 * first, and its first emission gates the assignments header, the recently worked on lists and the
 * topic list. A refetch subject, fired on resume and after each deletion, restarts the recently
 * worked on fetches for the active user. Connectivity decides whether availability checks consult
 * downloaded bookmarks, and scroll state saved on pause is restored once topics arrive.
 */
package org.alrilix.android.ui.library;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.net.UserAgent;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.reactnative.ReactNativeDataTransmitter;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemIntents;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.NavigationStrategy;
import org.alrilix.android.ui.OnBackPressHandler;
import org.alrilix.android.ui.assignments.AssignmentsRowViewProvider;
import org.alrilix.android.ui.view.AdapterViewState;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.persistence.AvailableFeaturedContentObservableDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.DebugFlag;
import org.alrilix.core.prefs.HasAssignmentPreference;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnContentItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItem;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnItemMutator;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager;
import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnSubject;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.UserManager;
import org.alrilix.core.user.models.UserAssignments;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.DeviceInfo;
import org.alrilix.core.util.ObservableUtils;
import org.alrilix.core.util.UserUtils;

import rx.Observable;
import rx.observables.ConnectableObservable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Displays the top level home fragment with all subjects grouped by domain. This view supports
 * both mobile and tablet clients.
 */
public class DomainSubjectListFragment extends AbstractBaseFragment
        implements OnBackPressHandler, MainActivity.ResettingScreen {
    /**
     * Handles navigation events that originate in this class.
     */
    public interface NavigationListener {
        /**
         * Called when a subject card is chosen; the referrer tells analytics and the opened screen
         * where the navigation came from.
         */
        void onNavigateToSubject(Topic topic, ConversionExtras.Referrer
                navigationContext);

        /**
         * Called when a recently worked on content item is chosen; the topic path locates the item
         * in the topic tree.
         */
        void onNavigateToContentItem(ContentItemIdentifier contentItemIdentifier, TopicPath
                topicPath);
    }

    /**
     * Handles the deleting of a recently worked on item.
     */
    public interface DeletionListener {
        /**
         * Called when the user removes an entry from a recently worked on row while deletion mode
         * is on.
         */
        void onDeleteRecentlyWorkedOnItem(RecentlyWorkedOnItem itemToDelete);
    }

    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView, so it is null
     * outside that window.
     */
    @BindView(R.id.domain_subject_recyclerview)
    RecyclerView mRootContentView;

    @Inject ObservableContentDatabase mContentDatabase;
    @Inject AvailableFeaturedContentObservableDatabase mFeaturedContentDatabase;
    @Inject BookmarkManager mBookmarkManager;
    @Inject NavigationStrategy mNavigationStrategy;
    @Inject DeviceInfo mDeviceInfo;
    @Inject RecentlyWorkedOnManager mRecentlyWorkedOnManager;
    @Inject RecentlyWorkedOnItemMutator mRecentlyWorkedOnItemMutator;
    @Inject InternalPreferences mInternalPrefs;
    @Inject Picasso mPicasso;
    @Inject UserAgent mUserAgent;
    @Inject Locale mLocale;
    @Inject ReactNativeDataTransmitter mReactNativeDataTransmitter;
    @Inject ConnectivityMonitor mConnectivityMonitor;
    @Inject ReactInstanceManager mReactInstanceManager;
    @Inject CurrentUserProgressManager mCurrentUserProgressManager;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject UserManager mUserManager;

    /**
     * Takes no arguments; all state is built in onCreateImpl and filled from injected
     * dependencies.
     */
    public static Fragment newInstance() {
        return new DomainSubjectListFragment();
    }

    /**
     * Emits nothing by itself; each onNext restarts both recently worked on fetches through their
     * switchMap, and onDestroy completes it.
     */
    private final PublishSubject<Void> mRefetchSubject = PublishSubject.create();
    /**
     * Holds the connect() subscriptions of the replayed sources so onDestroy can disconnect all
     * four at once.
     */
    private final CompositeSubscription mFetchSubscriptions = new CompositeSubscription();
    /* package */ final DeletionModeHelper mDeletionModeHelper =
            new DeletionModeHelper();

    /**
     * Created in onCreateImpl, which runs before onCreateView attaches it to the RecyclerView, and
     * set to null in onDestroy.
     */
    private AllContentAdapter mAdapter;

    /**
     * Present only on tablets; the options menu callbacks and teardown forward to it when present.
     */
    private Optional<ExploreMenuHelper> mMenuHelperOptional = Optional.absent();
    private Unbinder mUnbinder;

    /**
     * Absent while online, meaning every subject counts as available; when offline it holds every
     * topic id touched by a downloaded bookmark.
     */
    private Optional<Set<TopicIdentifier>> mTopicIdsWithDownloads = Optional.absent();
    /**
     * Absent while online; when offline it holds the identifier of every downloaded bookmark, read
     * by the recently worked on render state provider.
     */
    Optional<Set<KhanIdentifier>> mDownloadedItemIds = Optional.absent();
    private final SubjectCardAnimationCoordinator mAnimationCoordinator =
            new SubjectCardAnimationCoordinator();
    /**
     * Null until the first progress summary arrives; it is set before the matching item list
     * reaches the adapter, so getLevel can rely on it.
     */
    UserProgressSummary mRecentlyWorkedOnContentItemsProgressSummary;

    /**
     * Starts true and is flipped by the first topic delivery, so the card entrance animation is
     * registered only once per fragment instance.
     */
    private final AtomicBoolean mShouldAnimate = new AtomicBoolean(true);

    /**
     * Together with the subjects flag below, decides when deletion mode must end because there is
     * nothing left to delete.
     */
    private boolean mHasRecentlyWorkedOnContentItems = false;
    private boolean mHasRecentlyWorkedOnSubjects = false;
    ReactRootView mAssignmentsView;

    /**
     * Filled from the saved bundle in onCreateView or from onPause, then applied and cleared by
     * updateTopics once the adapter has topic data.
     */
    private AdapterViewState mPendingViewState = null;

    private KALogger mLogger;

    @Inject
    void injectLogger(KALogger.Factory loggerFactory) {
        // Tags log lines with the runtime class, so a subclass would log under its own name.
        mLogger = loggerFactory.createForTagClass(getClass());
    }

    @Override
    protected void injectDependencies(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreateImpl(Bundle savedInstance) {
        // Wiring happens in onCreate rather than in onCreateView, so the data streams and adapter
        // outlive view recreation and are torn down only in onDestroy.
        Activity activity = getActivity();
        final SubjectCardAnimationCoordinator animationCoordinator =
                mAnimationCoordinator;
        // Forwards to the package-private navigate methods so the adapter never holds direct
        // references to this fragment's navigation logic.
        final NavigationListener navigationListener = new NavigationListener() {
            @Override
            public void onNavigateToContentItem(
                    ContentItemIdentifier contentItemIdentifier, TopicPath topicPath) {
                DomainSubjectListFragment.this.navigateToContentItem(contentItemIdentifier,
                        topicPath);
            }

            @Override
            public void onNavigateToSubject(
                    Topic topic, ConversionExtras.Referrer navigationContext) {
                DomainSubjectListFragment.this.navigateToSubject(topic, navigationContext);
            }
        };

        // The React root view is created once per fragment and reused across view recreation;
        // onDestroy unmounts it.
        mAssignmentsView = new ReactRootView(activity);
        Bundle initProps = new Bundle();
        // The initial props pass referrer names so taps inside the React row report the
        // assignments or mastery goal context.
        initProps.putString("navigationContext", ConversionExtras.Referrer.ASSIGNMENTS.name);
        initProps.putString(
                "goalNavigationContext", ConversionExtras.Referrer.MASTERY_GOAL.name);

        // Runs the React component registered as AssignmentsRow on the shared instance manager.
        mAssignmentsView.startReactApplication(mReactInstanceManager, "AssignmentsRow", initProps);

        AssignmentsRowViewProvider
                assignmentsRowViewProvider = new AssignmentsRowViewProvider() {
            @Override
            public ReactRootView getView() {
                return mAssignmentsView;
            }

            @Override
            public Observable<Integer> getAssignmentsRowHeight() {
                // The row height comes from React Native through the data transmitter; binding it
                // to the fragment lifetime stops updates after destruction.
                return mReactNativeDataTransmitter.getAssignmentRowHeight()
                        .compose(DomainSubjectListFragment.this.<Integer>
                                bindForViewUntilFragmentDestroyedTransformer());
            }
        };

        // Method reference to the private handler, which records analytics and then removes the
        // item and triggers a refetch.
        DeletionListener deletionListener = DomainSubjectListFragment.this::onDeleteRecentlyWorkedOnItem;

        mAdapter = new AllContentAdapter(
                activity,
                mDeviceInfo,
                mPicasso,
                assignmentsRowViewProvider,
                mContentDatabase,
                navigationListener,
                deletionListener,
                v -> {
                    // Long-press handler: it enters deletion mode and consumes the press only when
                    // the mode is off; a second long press while on returns false so normal
                    // handling proceeds.
                    if (!mDeletionModeHelper.isDeletionModeEnabled()) {
                        mDeletionModeHelper.enterDeletionMode();
                        return true;
                    } else {
                        return false;
                    }
                },
                mRecentlyWorkedOnItemStateRenderer,
                mSubjectDetailsProvider,
                animationCoordinator,
                mLogger);

        // Only the tablet navigation strategy gets the explore menu; on phones no options menu is
        // requested.
        if (mNavigationStrategy == NavigationStrategy.TABLET) {
            mMenuHelperOptional = Optional.<ExploreMenuHelper>of(new ExploreMenuHelper(
                    (AppCompatActivity) getActivity()));
            setHasOptionsMenu(true);
        }

        // replay() caches every emission, so subscribers that attach later through switchMap still
        // receive earlier lists; nothing flows until connect() below.
        ConnectableObservable<List<FeaturedContent>> allKnownFeaturedContentObservable
                = mFeaturedContentDatabase.fetchAllFeaturedContent().replay();

        // Each refetch signal looks up the active user session, extracts its id and fetches items
        // newest first; switchMap drops any fetch still running when a newer signal or session
        // arrives.
        ConnectableObservable<List<RecentlyWorkedOnContentItem>> userRecentlyWorkedItemsObservable
                = mRefetchSubject
                .switchMap((signal) -> mUserManager.getActiveUserSession()
                        .compose(UserUtils.getExtractKaidTransformer())
                        .switchMap((kaid) ->
                                mRecentlyWorkedOnManager
                                .fetchRecentlyWorkedOnContentItemsSortedByDescendingDate(kaid)))
                .replay();

        // Same shape as the content item stream, but yields recently worked on subjects.
        ConnectableObservable<List<RecentlyWorkedOnSubject>> userRecentlyWorkedCoursesObservable
                = mRefetchSubject
                .switchMap((signal) -> mUserManager.getActiveUserSession()
                        .compose(UserUtils.getExtractKaidTransformer())
                        .switchMap((kaid) ->
                                mRecentlyWorkedOnManager
                                .fetchRecentlyWorkedOnSubjectsSortedByDescendingDate(kaid)))
                .replay();

        // Emits the full domain list, each with all of its subjects.
        ConnectableObservable<List<TopicParent>> topicsObservable
                = mContentDatabase.fetchAllDomainsWithAllSubjects().replay();

        allKnownFeaturedContentObservable
                .compose(this.<List<FeaturedContent>>bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((featuredContentList) -> {
                    mLogger.v(getLoggingTag(),
                            "Featured content returned: " + featuredContentList.size());
                    // Every featured content emission updates the adapter, not just the first one.
                    mAdapter.updateFeaturedContent(featuredContentList);
                });

        // The first featured content emission gates this stream; after that the assignment
        // preference is observed and each change rebuilds the header.
        allKnownFeaturedContentObservable
                .take(1)
                .switchMap((ignored) -> mInternalPrefs.observeValue(HasAssignmentPreference.INSTANCE))
                .compose(this.<Boolean>bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((hasAssignment) -> {
                    UserAssignments userAssignments = UserAssignments.create(hasAssignment);
                    mAdapter.updateAssignmentsHeader(userAssignments);
                });

        // Each item list is held back until its progress summary is fetched and stored, then
        // re-emitted unchanged; a newer list cancels the pending summary through switchMap.
        allKnownFeaturedContentObservable
                .take(1)
                .switchMap((ignored) -> userRecentlyWorkedItemsObservable)
                .switchMap((recentlyWorkedOnItems) -> getUserProgressSummary(recentlyWorkedOnItems)
                        .doOnNext((progressSummary) -> {
                            mLogger.v("Updating UserProgressSummary for recently " +
                                    "worked on content items.");
                            // Stored in a field rather than passed along, because the render state
                            // provider reads it later when rows are bound.
                            mRecentlyWorkedOnContentItemsProgressSummary = progressSummary;
                        })
                        .map((ignored) -> recentlyWorkedOnItems))
                .compose(this.<List<RecentlyWorkedOnContentItem>>
                        bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((recentlyWorkedOnItems) -> {
                    mLogger.v(getLoggingTag(),
                            "Recently worked on content items returned: " +
                            recentlyWorkedOnItems.size());
                    updateRecentlyWorkedOnContentItems(recentlyWorkedOnItems);
                });

        // Gated on first featured content, then forwards every subject list the refetch stream
        // produces.
        allKnownFeaturedContentObservable
                .take(1)
                .switchMap((ignored) -> userRecentlyWorkedCoursesObservable)
                .compose(this.<List<RecentlyWorkedOnSubject>>
                        bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((recentlyWorkedOnSubjects) -> {
                    mLogger.v(getLoggingTag(),
                            "Recently worked on courses returned: " +
                            recentlyWorkedOnSubjects.size());
                    updateRecentlyWorkedOnSubjects(recentlyWorkedOnSubjects);
                });

        // Topics are also gated on featured content, so the domain list is filled only after
        // featured content is in the adapter.
        allKnownFeaturedContentObservable
                .take(1)
                .switchMap((ignored) -> topicsObservable)
                .compose(this.<List<TopicParent>>bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((allKnownTopics) -> {
                    mLogger.v("Domains returned: " + allKnownTopics.size());
                    updateTopics(allKnownTopics);
                });

        // Connecting after all subscribers are attached starts each upstream once; the replay
        // cache serves the gated subscribers that join later.
        mFetchSubscriptions.add(allKnownFeaturedContentObservable.connect());
        mFetchSubscriptions.add(userRecentlyWorkedItemsObservable.connect());
        mFetchSubscriptions.add(userRecentlyWorkedCoursesObservable.connect());
        mFetchSubscriptions.add(topicsObservable.connect());

        // Each change of the deletion mode flag is pushed to the adapter until the fragment is
        // destroyed.
        Observable<Boolean> deletionModeObservable = mDeletionModeHelper.getDeletionModeEnabledObservable()
                .compose(this.<Boolean>bindForViewUntilFragmentDestroyedTransformer());
        deletionModeObservable
                .subscribe(mAdapter::setDeletionModeEnabled);

        // Determine which subjects/content items are downloaded if we are offline.
        mConnectivityMonitor.getConnectivityObservable()
                .switchMap((connectivity) -> {
                    // Online yields an absent optional so both availability sets are cleared and
                    // everything counts as available.
                    if (connectivity.isOnline()) {
                        return Observable.just(Optional.<Iterable<Bookmark>>absent());
                    } else {
                        // Offline loads all bookmarks and keeps only those marked downloaded.
                        return mBookmarkManager.fetchAllBookmarksSortedByAscendingDate()
                                .map((bookmarks) -> Iterables.filter(bookmarks, Bookmark::isDownloaded))
                                .map(Optional::of);
                    }
                })
                .compose(this.<Optional<Iterable<Bookmark>>>bindForViewUntilFragmentDestroyedTransformer())
                .subscribe((bookmarksOptional) -> {
                    // Topic ids come from two places: every id on each downloaded bookmark's topic
                    // path, and the bookmark identifier itself when it is a topic; toSet collapses
                    // duplicates.
                    mTopicIdsWithDownloads = bookmarksOptional.transform((downloadedBookmarks) -> {
                        FluentIterable<Bookmark> downloadsIterable = FluentIterable.from(downloadedBookmarks);
                        FluentIterable<TopicIdentifier> indirectTopicIds = downloadsIterable
                                .transform(Bookmark::topicPath)
                                .transformAndConcat(TopicPath::topicIds);
                        FluentIterable<TopicIdentifier> directTopicIds = downloadsIterable
                                .transform(Bookmark::identifier)
                                .filter(TopicIdentifier.class)
                                .transform(TopicIdentifier.class::cast);
                        return indirectTopicIds.append(directTopicIds).toSet();
                    });
                    // Unlike the topic set, this keeps every downloaded bookmark identifier
                    // regardless of its type.
                    mDownloadedItemIds = bookmarksOptional.transform((downloadedBookmarks) ->
                            FluentIterable.from(downloadedBookmarks).transform(Bookmark::identifier).toSet());
                    // A full rebind is needed because availability is read per row from the fields
                    // just replaced.
                    mAdapter.notifyDataSetChanged();
                });
    }

    /**
     * Builds a set of the items' identifiers, so duplicates collapse; for example three entries
     * naming two distinct items query progress for two ids.
     */
    private Observable<UserProgressSummary> getUserProgressSummary(
            List<RecentlyWorkedOnContentItem> recentlyWorkedOnItems) {
        Set<ContentItemIdentifier> contentItemIdentifiers = FluentIterable.from(recentlyWorkedOnItems)
                .transform(RecentlyWorkedOnContentItem::item)
                .transform(ContentItemIdentifiable::getIdentifier).toSet();
        // Waits for the first session value that holds a present progress manager, takes only that
        // one, then switches to the summary for the collected ids.
        return mCurrentUserProgressManager.userProgressManager()
                .map(UserSessionValue::value)
                .compose(ObservableUtils.presentOptionalValuesTransformer())
                .take(1)
                .switchMap((manager) -> manager.getProgressSummary(contentItemIdentifiers));
    }

    /**
     * Analytics are recorded only for content items; other identifier types are removed without a
     * conversion event.
     */
    private void onDeleteRecentlyWorkedOnItem(RecentlyWorkedOnItem itemToDelete) {
        KhanIdentifier identifier = itemToDelete.item().getIdentifier();
        if (identifier.getIdentifierType() == KhanIdentifier.Type.CONTENT_ITEM) {
            ContentItemIdentifier contentItemIdentifier = (ContentItemIdentifier) identifier;
            markRecentlyWorkedOnContentItemRemove(contentItemIdentifier);
        }

        // The list is not edited locally; once the removal emits, a refetch replays the fresh
        // lists through the streams built in onCreateImpl.
        mRecentlyWorkedOnItemMutator.createObservableForRemovingItem(identifier)
                .compose(this.<Boolean>bindTransformer())
                .subscribe((ignored) ->
                        refetchRecentlyWorkedOnItems());
    }

    private void markRecentlyWorkedOnContentItemRemove(ContentItemIdentifier contentItemIdentifier) {
        // Sends the removed item's content id and capitalized kind name as conversion extras.
        mAnalyticsManager.markConversion(
                ConversionId.RECENTLY_WORKED_ON_REMOVE,
                ConversionExtras.RECENTLY_WORKED_ON_CONTENT_ID.withValue(
                        contentItemIdentifier.contentId()),
                ConversionExtras.RECENTLY_WORKED_ON_CONTENT_KIND.withValue(
                        contentItemIdentifier.itemKind().capitalizedName));
    }

    private void refetchRecentlyWorkedOnItems() {
        // The subject carries no data, so null is the signal value.
        mRefetchSubject.onNext(null);
    }

    private void updateRecentlyWorkedOnContentItems(
            List<RecentlyWorkedOnContentItem> recentlyWorkedOnContentItems) {
        // Exits deletion mode only when both recently worked on lists are empty; for example,
        // deleting the last item while subjects remain keeps the mode on.
        mAdapter.updateRecentlyWorkedOnContentItems(recentlyWorkedOnContentItems);
        mHasRecentlyWorkedOnContentItems = !recentlyWorkedOnContentItems.isEmpty();
        if (!mHasRecentlyWorkedOnContentItems && !mHasRecentlyWorkedOnSubjects) {
            mDeletionModeHelper.exitDeletionMode();
        }
    }

    private void updateRecentlyWorkedOnSubjects(
            List<RecentlyWorkedOnSubject> recentlyWorkedOnSubjects) {
        // Mirror of the content item update; the same both-empty rule ends deletion mode.
        mAdapter.updateRecentlyWorkedOnSubjects(recentlyWorkedOnSubjects);
        mHasRecentlyWorkedOnSubjects = !recentlyWorkedOnSubjects.isEmpty();
        if (!mHasRecentlyWorkedOnSubjects && !mHasRecentlyWorkedOnContentItems) {
            mDeletionModeHelper.exitDeletionMode();
        }
    }

    /**
     * Called on every topic emission; the animation and the pending state restore each run at most
     * once per pending value.
     */
    private void updateTopics(List<TopicParent> allTopicDomains) {
        mAdapter.updateTopics(allTopicDomains);

        if (mShouldAnimate.getAndSet(false)) {
            mAnimationCoordinator.registerAnimationOnLayout(mRootContentView);
        }

        if (mPendingViewState != null) {
            // Adapter row states are restored before the layout manager's scroll position, so
            // restored rows and position match the new data.
            mAdapter.restoreViewStates(mPendingViewState.getAdapterState());
            mRootContentView.getLayoutManager()
                    .onRestoreInstanceState(mPendingViewState.getTopViewState());
            mPendingViewState = null;
        }
    }

    /* package */ void navigateToSubject(Topic topic,
            ConversionExtras.Referrer navigationContext) {
        // Builds a path from the topic's domain and id only.
        TopicPath topicPath = TopicPath.of(topic.domain, topic.topicId);
        Intent intent = MainActivity.createOpenSubjectIntent(
                getActivity(),
                topicPath,
                navigationContext);

        // Open the subject without a transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /* package */ void navigateToContentItem(
            ContentItemIdentifier contentItem, TopicPath topicPath) {
        // The referrer is always recently worked on, because only those rows call this navigation
        // method.
        Intent intent = ContentItemIntents.createFromId(
                getActivity(),
                contentItem,
                topicPath,
                ConversionExtras.Referrer.RECENTLY_WORKED_ON);
        startActivity(intent);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.all_content_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        Resources resources = getResources();

        // Recycler view setup
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRootContentView.setLayoutManager(linearLayoutManager);
        mRootContentView.addItemDecoration(new LinearListSpacingDecorator(
                LinearLayoutManager.VERTICAL,
                resources.getDimensionPixelSize(R.dimen.margin_normal),
                0,
                resources.getDimensionPixelSize(R.dimen.spacing_xxxlarge)));

        mRootContentView.setAdapter(mAdapter);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // avoiding relayout of the parent.
        mRootContentView.setHasFixedSize(true);

        // Called after the adapter is attached so the featured content layout is recomputed for
        // this new view.
        mAdapter.invalidateFeaturedContentLayout();

        // Scrolling five times the platform touch slop ends deletion mode; for example, with a
        // scaled slop of 8 px the threshold is 40 px.
        final int exitDeletionModeTouchSlop = 5 * ViewConfiguration.get(
                mRootContentView.getContext()).getScaledTouchSlop();
        mRootContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mCurrentScrollYDisplacement = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Resetting on idle means only one continuous scroll gesture counts toward the
                    // threshold.
                    mCurrentScrollYDisplacement = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Displacement accumulates signed dy, so scrolling down 30 and back up 30 nets
                // zero; with a 40 px threshold, steps of 15, 15 and 12 reach 42 and exit.
                mCurrentScrollYDisplacement += dy;
                if (mDeletionModeHelper.isDeletionModeEnabled() &&
                        Math.abs(mCurrentScrollYDisplacement) >=
                                exitDeletionModeTouchSlop) {
                    mDeletionModeHelper.exitDeletionMode();
                }
            }
        });

        // The offline banner follows connectivity until this view is destroyed; subscribe() is
        // only needed to keep the binding active.
        OfflineBanners.bindOfflineBanner(
                mConnectivityMonitor,
                v.findViewById(R.id.all_content_offline_banner))
                .compose(this.<Boolean>bindForViewUntilViewDestroyedTransformer())
                .subscribe();

        if (savedInstanceState != null) {
            // The restored state waits in mPendingViewState until topics reach the adapter in
            // updateTopics.
            mPendingViewState = savedInstanceState.getParcelable("viewState");
        }

        // The layout's root must be a ClickInterceptionView, otherwise this cast throws; it
        // receives the helper so it can react to deletion mode.
        ClickInterceptionView clickInterceptionView = (ClickInterceptionView) v;
        clickInterceptionView.setDeletionModeHelper(mDeletionModeHelper);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar in this layout becomes the activity's action bar each time the view is
        // created.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(R.string.title_all_content);

        ImageButton wonderblocksButton = (ImageButton) toolbar.findViewById(R.id.wonderblocks_demo);
        // The demo button appears only when the internal debug flag is set; the click handler is
        // attached either way.
        if (mInternalPrefs.getValue(DebugFlag.SHOW_WONDERBLOCKS_DEMO)) {
            wonderblocksButton.setVisibility(View.VISIBLE);
        } else {
            wonderblocksButton.setVisibility(View.GONE);
        }
        wonderblocksButton.setOnClickListener((ignored) -> {
            Intent intent = MainActivity.createWonderblocksIntent(getActivity());
            startActivity(intent);
        });

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(
                    R.color.kit_green_dark));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the recently worked on lists, picking up work done on other
        // screens; this is also the first signal after onCreateImpl.
        refetchRecentlyWorkedOnItems();
        mAdapter.setFeaturedContentAutoScrollEnabled(true);

        // Pass an onBackpressedhandler so that ReactNative can delegate back presses to the fragment
        mReactInstanceManager.onHostResume(
                getActivity(),
                this::onBackPressed);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The 100 ms delay gives the new configuration time to lay out before the featured content
        // layout is recomputed.
        super.onConfigurationChanged(newConfig);
        // Invalidate the featured content layout after a short delay so it adjusts to the new
        // screen size after a configuration change.
        Observable.<Void>just(null)
                .delay(100, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindTransformer())
                .subscribe((ignored) -> {
                    mAdapter.invalidateFeaturedContentLayout();
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the tablet helper adds menu items; on phones the menu keeps whatever the superclass
        // adds.
        if (mMenuHelperOptional.isPresent()) {
            mMenuHelperOptional.get().onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mMenuHelperOptional.isPresent()) {
            // The helper gets first chance to handle the item; unhandled items fall through to the
            // superclass.
            if (mMenuHelperOptional.get().onOptionsItemSelected(item)) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Scroll position and visible row states are captured here so both onSaveInstanceState and
        // a later topic update can restore them.
        Parcelable topViewState = mRootContentView.getLayoutManager().onSaveInstanceState();
        mAdapter.onSaveVisibleViewStates();
        mAdapter.setFeaturedContentAutoScrollEnabled(false);
        // Deletion mode never survives a pause, so the user returns to normal mode.
        mDeletionModeHelper.exitDeletionMode();
        mPendingViewState = new AdapterViewState(
                topViewState,
                mAdapter.getSavedViewStates());
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes whatever state onPause captured; onCreateView reads it back under the same key.
        outState.putParcelable("viewState", mPendingViewState);
    }

    @Override
    public void onDestroyView() {
        // Listeners and the adapter are detached before unbinding, because the adapter outlives
        // the view and must not keep references to it.
        mRootContentView.clearOnScrollListeners();
        mRootContentView.setAdapter(null);
        mUnbinder.unbind();
        if (mMenuHelperOptional.isPresent()) {
            mMenuHelperOptional.get().onDestroyOptionsMenu();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Disconnects the four replayed sources and completes the refetch subject, so no further
        // refetch can be triggered.
        mFetchSubscriptions.clear();
        mDeletionModeHelper.onDestroy();
        mRefetchSubject.onCompleted();
        mAdapter = null;
        if (mMenuHelperOptional.isPresent()) {
            mMenuHelperOptional.get().onDestroy();
            mMenuHelperOptional = Optional.absent();
        }
        // Unmounts the React application started in onCreateImpl.
        mAssignmentsView.unmountReactApplication();
        super.onDestroy();
    }

    @Override
    public void reset() {
        // The view may already be unbound when this is called, so the null check avoids scrolling
        // a detached list.
        if (mRootContentView != null) {
            mRootContentView.scrollToPosition(0);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves deletion mode and consumes the press; otherwise it returns false so normal
        // back handling proceeds.
        if (mDeletionModeHelper.isDeletionModeEnabled()) {
            mDeletionModeHelper.exitDeletionMode();
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        // Returning false keeps this screen alive when the locale changes.
        return false;
    }

    private final ContentItemRenderStateProvider mRecentlyWorkedOnItemStateRenderer =
            new ContentItemRenderStateProvider() {
                @Override
                public boolean isAvailable(
                        ContentItemIdentifier itemId,
                        TopicPath topicPath) {
                    // Present only while offline; an item is available when BookmarkUtils matches
                    // it against the downloaded identifiers and its topic path.
                    if (mDownloadedItemIds.isPresent()) {
                        return BookmarkUtils.isDownloaded(itemId, topicPath, mDownloadedItemIds.get());
                    } else {
                        // Everything is available if we're online.
                        return true;
                    }
                }

                @Override
                public UserProgressLevel getLevel(ContentItemIdentifier contentItemId) {
                    // Throws if rows ask for a level before the first summary is stored; the item
                    // stream stores the summary before delivering items to guarantee this.
                    Preconditions.checkNotNull(mRecentlyWorkedOnContentItemsProgressSummary,
                            "Tried to query for recently worked on item progress before progress was available.");
                    return mRecentlyWorkedOnContentItemsProgressSummary.getLevel(contentItemId);
                }
            };

    /**
     * Returns whether a subject can be opened: offline it must appear in the downloaded topic set,
     * online every subject qualifies.
     */
    private final TopicDetailsProvider mSubjectDetailsProvider = (topicId) -> {
        if (mTopicIdsWithDownloads.isPresent()) {
            return mTopicIdsWithDownloads.get().contains(topicId);
        } else {
            // Everything is available if we're online.
            return true;
        }
    };
}
