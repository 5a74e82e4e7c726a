/*
 * Shows one topic of a subject as a vertical list on phones. The subject is loaded from the
 * content database by slug and the topic is picked out of its children. The first result decides
 * whether the list shows tutorial sections or, for a topic with a single child, that tutorial's
 * items. Streams started in onCreateImpl fill shared state that the adapters read back through
 * this fragment: topic data, the user's progress summary and, while offline, the downloaded
 * bookmarks. The adapter outlives the view: it is attached when built or in onViewCreated,
 * detached in onDestroyView and dropped in onDestroy.
 */
package org.alrilix.android.ui.library.phone;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;

import java.util.Set;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.library.ContentListAdapter;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.UpdatableItemsAdapter;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.Tutorial;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;

/**
 * This fragment displays the contents of a topic on phones.
 */
public class TopicFragment extends AbstractBaseFragment implements
        ContentItemRenderStateProvider,
        MainActivity.ResettingScreen {

    /**
     * Stays UNKNOWN until the first topic data arrives; that first emission fixes the mode,
     * because later emissions skip initializeViewModeAndAdapter.
     */
    private enum ViewMode {
        UNKNOWN,
        NORMAL,
        SINGLE_TUTORIAL,
    }

    /**
     * Absent until the first topic data arrives and again after onDestroy; kept across view
     * re-creation so a new list can reuse it without reloading.
     */
    private Optional<UpdatableItemsAdapter> mAdapter;

    BookmarkManager mBookmarkManager;
    ConnectivityMonitor mConnectivityMonitor;
    ObservableContentDatabase mContentDatabase;
    CurrentUserProgressManager mProgressManager;
    /**
     * Starts as an empty summary so getLevel can answer before progress has loaded.
     */
    private UserProgressSummary mLoadedProgress;
    Picasso mPicasso;
    private ViewMode mViewMode;
    /**
     * Absent while online or before connectivity is known, so every item counts as available;
     * present with the downloaded ids while offline.
     */
    private Optional<Set<KhanIdentifier>> mDownloadedItems = Optional.absent();

    /**
     * Created on the first data emission for each view and destroyed in onDestroyView, so a
     * re-created view gets a fresh header.
     */
    private Optional<TopicTreeItemHeaderController> mTopicHeaderController = Optional.absent();

    @InjectView(android.R.id.list)
    RecyclerView mRootAdapterView;

    @InjectView(R.id.offline_banner)
    View mOfflineBannerView;

    /**
     * Create a new fragment to display the topic view.
     *
     * @param topicSlug    The slug that identifies the topic to display.
     * @param subjectSlug  The slug that identifies the subject for this topic.
     * @return             The fragment that displays the topic view.
     */
    public static TopicFragment newInstance(String topicSlug,
                                            String subjectSlug) {
        // Null slugs fail here with a NullPointerException at creation time; the two argument keys
        // must match the ones read back in onCreateImpl and initializeViewModeAndAdapter.
        Preconditions.checkNotNull(topicSlug);
        Preconditions.checkNotNull(subjectSlug);
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString("topicSlug", topicSlug);
        args.putString("subjectSlug", subjectSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {

        Bundle args = getArguments();
        String topicSlug = args.getString("topicSlug");
        String subjectSlug = args.getString("subjectSlug");
        Preconditions.checkState(topicSlug != null);
        Preconditions.checkState(subjectSlug != null);
        mViewMode = ViewMode.UNKNOWN;
        mAdapter = Optional.absent();
        mLoadedProgress = UserProgressSummary.create(ImmutableMap.of());


        // The same dataReady stream drives both the list update below and the progress lookup,
        // which takes only the topic half of each pair.
        Observable<Pair<TopicParent, TopicParent>> dataReady = bindForViewUntilFragmentDestroyed(
            loadParentSubjectAndTopic(subjectSlug, topicSlug)
        );

        dataReady.subscribe(pair -> {
            TopicParent parentSubject = pair.first;
            TopicParent topic = pair.second;
            if (mViewMode == ViewMode.UNKNOWN) {
                initializeViewModeAndAdapter(topic);
            }

            if (!mTopicHeaderController.isPresent()) {
                TopicTreeItemHeaderController controller =
                        TopicTreeItemHeaderController.forTopicWithFragment(this,
                                mPicasso,
                                topic,
                                parentSubject.getTranslatedTitle(),
                                subjectSlug,
                                topicSlug);
                mTopicHeaderController = Optional.of(controller);
            }

            // Example: a topic with three tutorials runs in NORMAL mode and lists those three,
            // while a topic with one tutorial lists that tutorial's own children instead.
            switch (mViewMode) {
                case NORMAL:
                    mAdapter.get().updateList(topic.getChildTutorials());
                    break;
                case SINGLE_TUTORIAL:
                    Tutorial singleTutorial =
                            topic.getChildTutorials().get(0);
                    mAdapter.get().updateList(singleTutorial.getChildren());
                    break;
                default:
                    throw new IllegalStateException("Unexpected view mode: " + mViewMode);
            }
        });

        // Each new progress summary replaces the cached one and redraws the whole list, since any
        // row's level may have changed; before the adapter exists the value is only cached.
        bind(mProgressManager.getProgressSummary(dataReady.map(p -> p.second)))
                .subscribe(userSession -> {
                    mLoadedProgress = userSession.value();
                    if (mAdapter.isPresent()) {
                        mAdapter.get().notifyDataSetChanged();
                    }
                });

        // switchMap drops a pending bookmark fetch when connectivity changes, so a stale offline
        // result cannot overwrite the online state. Example: going offline emits the downloaded
        // set, and going back online emits absent, after which isAvailable returns true for every
        // item.
        bind(mConnectivityMonitor.getConnectivityObservable()
                .switchMap(connectivity -> {
                    if (connectivity.isOnline()) {
                        return Observable.just(Optional.<Set<KhanIdentifier>>absent());
                    } else {
                        return mBookmarkManager
                                .fetchDownloadedBookmarks()
                                .map(Optional::of);
                    }
                })).subscribe(downloadedItems -> {
                    mDownloadedItems = downloadedItems;
                    if (mAdapter.isPresent()) {
                        mAdapter.get().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Picks the view mode from the child count of the first loaded topic and builds the matching
     * adapter with a TopicPath rooted at the subject slug; in single-tutorial mode the path gets
     * the tutorial's id as an extra last element. Ends by attaching the new adapter to the list.
     */
    private void initializeViewModeAndAdapter(Topic topicFirstLoaded) {
        boolean isSingleTutorial = topicFirstLoaded.getChildren().size() == 1;
        Context context = getActivity();

        String subjectSlug = Preconditions.checkNotNull(getArguments().getString("subjectSlug"));
        if (isSingleTutorial) {
            mViewMode = ViewMode.SINGLE_TUTORIAL;
            ContentListAdapter adapter = new ContentListAdapter(context, this, itemId -> Optional.absent());
            TopicPath topicPath = TopicPath.of(
                    topicFirstLoaded.domain,
                    TopicIdentifier.create(subjectSlug),
                    topicFirstLoaded.topicId,
                    ((Tutorial) topicFirstLoaded.getChildren().get(0)).topicId);
            adapter.updateTopicPath(topicPath);
            mAdapter = Optional.of((UpdatableItemsAdapter) adapter);
        } else {
            mViewMode = ViewMode.NORMAL;
            TopicPath topicPath = TopicPath.of(
                    topicFirstLoaded.domain,
                    TopicIdentifier.create(subjectSlug),
                    topicFirstLoaded.topicId);
            TutorialSectionsAdapter adapter = new TutorialSectionsAdapter(
                    context, this, topicPath);
            mAdapter = Optional.of(adapter);
        }
        setRootViewAdapter();
    }

    @Override
    protected void injectDependencies(ApplicationComponent dependencyInjectionGraph) {
        dependencyInjectionGraph.inject(this);
    }

    /**
     * Looks up the subject for the given slug, and then pulls out the expected topic inside it.
     *
     * @param subjectSlug  The slug for the subject that contains the topic.
     * @param topicSlug    The slug for the topic we want to display.
     * @return An Observable that emits a Pair of the subject and the expected child topic
     *     inside it. Errors if no child topic with the given slug is found in the subject.
     */
    private Observable<Pair<TopicParent, TopicParent>> loadParentSubjectAndTopic(
        final String subjectSlug, final String topicSlug) {
        // Each child's topicId string is compared to topicSlug; a failed checkState inside map
        // becomes an IllegalStateException error on the returned stream, naming both slugs.
        return mContentDatabase.fetchSubjectWithChildren(TopicIdentifier.create(subjectSlug))
                .map(subject -> {
                    Optional<? extends Topic> topic = Iterables.tryFind(
                        ((TopicParent) subject).getChildren(),
                        t -> t.topicId.topicId().equals(topicSlug));
                    Preconditions.checkState(topic.isPresent(),
                        "topic '" + topicSlug + "' not available in the subject '" +
                        subjectSlug + "'");
                    return new Pair<>((TopicParent) subject, (TopicParent) topic.get());
                });
    }

    @Override
    public boolean isAvailable(ContentItemIdentifier contentItemId, TopicPath contextPath) {
        // Example: offline with downloaded ids {A, B}, item C returns false, while online every
        // item returns true. The contextPath argument is not consulted.
        return mDownloadedItems.isPresent() ?
               mDownloadedItems.get().contains(contentItemId) :
               true;
    }

    @Override
    public UserProgressLevel getLevel(ContentItemIdentifier item) {
        return mLoadedProgress.getLevel(item);
    }

    @Override
    public View onCreateView(LayoutInflater unthemedInflater,
                             ViewGroup container,
                             Bundle savedState) {
        // Fragments needs to get their inflater from an activity, which is what handles theme
        // switches.
        LayoutInflater themedInflater = getActivity().getLayoutInflater();
        ViewGroup view = (ViewGroup) themedInflater.inflate(
                R.layout.fragment_topic,
                container,
                false);
        // Must run before the list and banner fields are used below; it fills them through
        // TopicFragment$$ViewInjector.
        ButterKnife.inject(this, view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false);

        mRootAdapterView.setLayoutManager(layoutManager);
        // Without an item animator, the full-list notifyDataSetChanged calls from the progress and
        // connectivity streams redraw without animation.
        mRootAdapterView.setItemAnimator(null);

        // skipWhile ignores leading false values, so margins stay untouched until the banner first
        // shows; after that every value is passed on. Example: false, false, true, false calls
        // adjustViewMargins(true), then adjustViewMargins(false).
        bindForViewUntilViewDestroyed(
                OfflineBanners.bindOfflineBanner(
                        mConnectivityMonitor,
                        mOfflineBannerView)
                .skipWhile(isVisible -> !isVisible))
                .subscribe(this::adjustViewMargins);

        return view;
    }

    /**
     * Offsets the list by the height of the offline banner while the banner is shown.
     */
    final void adjustViewMargins(boolean includeOfflineBannerMargin) {
        // Needs a live view, because it reads the banner's measured height. Example: a 48-pixel
        // banner sets the list's top margin to 48, and it returns to 0 when the banner hides.
        Preconditions.checkState(getView() != null);
        ViewGroup.MarginLayoutParams listLayout =
                (ViewGroup.MarginLayoutParams) mRootAdapterView.getLayoutParams();
        if (includeOfflineBannerMargin) {
            listLayout.topMargin = mOfflineBannerView.getHeight();
        } else {
            listLayout.topMargin = 0;
        }
        mRootAdapterView.setLayoutParams(listLayout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.back_light));

        // If data arrived while no view existed, such as when returning from the back stack, the
        // surviving adapter is attached to the new list here.
        setRootViewAdapter();
    }

    /**
     * Sets the initialized mAdapter on the recycler view if we've finished initialization.
     */
    private void setRootViewAdapter() {
        if (mAdapter.isPresent()) {
            mRootAdapterView.setAdapter(mAdapter.get());
        }
    }

    @Override
    public void onDestroyView() {
        // The header controller belongs to this view, so it is destroyed here and rebuilt on the
        // next data emission.
        if (mTopicHeaderController.isPresent()) {
            mTopicHeaderController.get().destroy();
            mTopicHeaderController = Optional.absent();
        }

        // Detaches the adapter before ButterKnife.reset nulls mRootAdapterView, so the kept
        // adapter no longer references the destroyed list.
        mRootAdapterView.setAdapter(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Releases the adapter kept across view re-creation; later streams and setRootViewAdapter
        // then find it absent and skip it.
        mAdapter = Optional.absent();

        super.onDestroy();
    }

    @Override
    public void reset() {
        // The null check covers calls while no view exists, since ButterKnife.reset clears this
        // field in onDestroyView.
        if (mRootAdapterView != null) {
            mRootAdapterView.scrollToPosition(0);
        }
    }
}
