/*
 * Shows one subject's child topics as a vertical list of cards, fed by the content database, the
 * user's progress and best scores, and the offline bookmark set. onCreateImpl builds the adapter
 * and starts three Rx streams. The subject load rebuilds the bookmarkable rows and applies any
 * pending scroll and adapter state. Progress and best scores are merged with combineLatest, and
 * connectivity switches between treating everything as available and checking the downloaded
 * bookmarks. The adapter reads that state back through getLevel, getBestScore and isAvailable,
 * while view state is captured in onPause, written in onSaveInstanceState and reapplied after the
 * next subject emission.
 */
package org.alrilix.android.ui.library.tablet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.notifications.OfflineBanners;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemRenderStateProvider;
import org.alrilix.android.ui.library.ExploreMenuHelper;
import org.alrilix.android.ui.utils.ActionBars;
import org.alrilix.android.ui.utils.BookmarkableTopicParent;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.android.ui.view.AdapterViewState;
import org.alrilix.android.ui.view.LinearListSpacingDecorator;
import org.alrilix.android.ui.view.NestedScrollingAdjudicator;
import org.alrilix.android.ui.view.ScrollAxis;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.bookmarks.BookmarkUtils;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.prefs.InternalPreferences;
import org.alrilix.core.progress.CurrentUserProgressManager;
import org.alrilix.core.progress.models.BestScoreProvider;
import org.alrilix.core.progress.models.ExerciseScore;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.progress.models.UserProgressSummary;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.models.TopicTreeHierarchyLevel;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.user.models.UserSessionValue;
import org.alrilix.core.util.ConversionUtils;

import rx.Observable;

public class FullSubjectContentFragment extends AbstractBaseFragment
    implements ContentItemRenderStateProvider, BestScoreProvider {
  private static final String TAG = FullSubjectContentFragment.class.getSimpleName();

  static final String PARAM_REFERRER = "referrer";
  private static final String PARAM_SUBJECT_ID = "subjectId";
  private static final String VIEW_STATE = "viewState";

  /**
   * Stores the subject as its content-identifier string and the referrer as a Serializable; a null
   * for either makes checkNotNull throw here at creation rather than later in onCreateImpl.
   */
  public static FullSubjectContentFragment newInstance(
      TopicIdentifier subjectId,
      ConversionExtras.Referrer referrer) {
    FullSubjectContentFragment fragment = new FullSubjectContentFragment();
    Bundle arguments = new Bundle();
    arguments.putString(PARAM_SUBJECT_ID, Preconditions.checkNotNull(subjectId).getContentIdentifier());
    arguments.putSerializable(PARAM_REFERRER, Preconditions.checkNotNull(referrer));
    fragment.setArguments(arguments);

    return fragment;
  }

  @BindView(R.id.full_subject_root_list) RecyclerView mRootList;
  /**
   * Optional binding: ButterKnife leaves this null when the inflated layout has no toolbar view.
   */
  @Nullable
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  /**
   * Created in onCreateImpl and cleared in onDestroy, which is why the posted bookmark callback
   * checks it before notifying.
   */
  @Nullable private TopicListFullContentAdapter mAdapter;
  /**
   * Set in onCreateView and released in onDestroyView, once per view lifetime.
   */
  private Unbinder mUnbinder;
  @Inject ObservableContentDatabase mContentDatabase;
  @Inject BookmarkManager mBookmarkManager;
  @Inject CurrentUserProgressManager mProgressManager;
  @Inject Picasso mPicasso;
  @Inject ConnectivityMonitor mConnectivityMonitor;
  @Inject AnalyticsManager mAnalyticsManager;
  @Inject InternalPreferences mInternalPrefs;
  @Inject BookmarkingHelper.Resources mBookmarkingHelperResources;

  /**
   * Starts as an empty summary in onCreateImpl so adapter lookups made before progress arrives get
   * defaults instead of failing on null.
   */
  private UserProgressSummary mLoadedProgress;
  private Map<ContentItemIdentifier, ExerciseScore> mBestScores;
  /**
   * Absent while online, meaning every item counts as available; present while offline, holding
   * the downloaded identifiers.
   */
  private Optional<Set<KhanIdentifier>> mDownloadedItems = Optional.absent();
  /**
   * Scroll and adapter state waiting to be applied once the subject's rows exist; set from the
   * saved bundle or in onPause, cleared after it is applied.
   */
  @Nullable private AdapterViewState mPendingViewState = null;
  /**
   * One entry per child topic, each owning a BookmarkingHelper that has to be closed on reload and
   * on destroy.
   */
  private List<BookmarkableTopicParent> mBookmarkableTopicParents;
  private ExploreMenuHelper mMenuHelper;

  @Override
  public void onCreateImpl(@Nullable Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    Bundle arguments = this.getArguments();
    // Rebuilds the identifier from the string that newInstance stored.
    TopicIdentifier subjectId = TopicIdentifier.create(arguments.getString(PARAM_SUBJECT_ID));
    ConversionExtras.Referrer referrer =
        Preconditions.checkNotNull((ConversionExtras.Referrer) arguments.getSerializable(PARAM_REFERRER));
    mAnalyticsManager.markConversion(
        ConversionId.TOPIC_VIEW,
        ConversionUtils.extrasForTopicViewConversion(
            subjectId,
            TopicTreeHierarchyLevel.SUBJECT,
            referrer));

    Context context = getActivity();
    TopicTutorialListAnimationCoordinator animationCoordinator =
        new TopicTutorialListAnimationCoordinator();
    // This fragment is passed for both provider interfaces it implements, so rows call back into
    // getLevel, getBestScore and isAvailable.
    mAdapter =
        new TopicListFullContentAdapter(
            context,
            mPicasso,
            subjectId,
            this,
            this,
            animationCoordinator);

    mMenuHelper = new ExploreMenuHelper((AppCompatActivity) getActivity());

    // The same bound observable is subscribed below and also handed to the progress manager as the
    // source for progress and best scores.
    Observable<Topic> dataReady = loadSubject(subjectId)
        .compose(this.<Topic>bindForViewUntilFragmentDestroyedTransformer());
    mLoadedProgress = UserProgressSummary.create(ImmutableMap.of());
    mBestScores = ImmutableMap.of();

    dataReady.subscribe(subject -> {
      Logger.d(TAG, "Data loaded for subject %s with %s topics",
          subject.topicId, subject.getChildren().size());
      TopicParent topicParent = (TopicParent) subject;
      updateActionBar(topicParent);

      // Closes the helpers from an earlier emission before replacing them, so a reloaded subject
      // does not leave old bookmark subscriptions live.
      if (mBookmarkableTopicParents != null) {
        for (BookmarkableTopicParent bookmarkableTopicParent : mBookmarkableTopicParents) {
          bookmarkableTopicParent.bookmarkingHelper().close();
        }
      }

      mBookmarkableTopicParents = getBookmarkableTopicParents(topicParent.getChildTopicParents(), subjectId);
      mAdapter.updateList(mBookmarkableTopicParents);

      // Applied only after updateList, so the restored scroll position and per-row states refer to
      // rows that already exist.
      if (mPendingViewState != null) {
        mAdapter.restoreViewStates(mPendingViewState.getAdapterState());
        mRootList.getLayoutManager().onRestoreInstanceState(mPendingViewState.getTopViewState());
        mPendingViewState = null;
      }
    });

    // combineLatest waits until both sources have emitted once, then re-emits whenever either
    // changes; each emission replaces both fields and redraws every row, since any row's level or
    // score may differ.
    Observable.combineLatest(
        mProgressManager.getProgressSummary(dataReady),
        mProgressManager.getBestScores(dataReady),
        Pair::create)
        .compose(this.<Pair<UserSessionValue<UserProgressSummary>, Map<ContentItemIdentifier, ExerciseScore>>>bindTransformer())
        .subscribe(progressAndScores -> {
          mLoadedProgress = progressAndScores.first.value();
          mBestScores = progressAndScores.second;
          mAdapter.notifyDataSetChanged();
        });
    // switchMap drops an unfinished bookmark fetch when connectivity changes again, so a late
    // offline result cannot overwrite the online state.
    mConnectivityMonitor.getConnectivityObservable()
        .switchMap((connectivity) -> {
          if (connectivity.isOnline()) {
            return Observable.just(Optional.<Set<KhanIdentifier>>absent());
          } else {
            return mBookmarkManager.fetchDownloadedBookmarks()
                .map(Optional::of);
          }
        })
        .compose(bindTransformer())
        .subscribe(downloadedItems -> {
          mDownloadedItems = downloadedItems;
          mAdapter.notifyDataSetChanged();
        });
  }

  /**
   * Builds one entry per child topic, keeping the order of topicParents; each helper gets a path
   * of the topic's domain, the subject id and the child topic id.
   */
  private List<BookmarkableTopicParent> getBookmarkableTopicParents(
      final List<TopicParent> topicParents,
      final TopicIdentifier topicId) {
    // transform is lazy, but toList materialises it once, so each helper and its status
    // subscription is created exactly once per call.
    return FluentIterable.from(topicParents)
        .transform(topic -> {
          BookmarkingHelper bookmarkingHelper = new BookmarkingHelper(
              topic,
              TopicPath.of(topic.domain, topicId, topic.topicId),
              topic.getTranslatedTitle(),
              getActivity(),
              mBookmarkingHelperResources);
          // Re-render the topic's row when its bookmark status changes.
          bookmarkingHelper.getStatusObservable().distinctUntilChanged()
              .subscribe(status -> {
                // The status can change after the fragment is detached, so updates are skipped
                // without an activity. The notify call is posted to the UI thread because
                // RecyclerView changes must happen there, and skipped if onDestroy has dropped the
                // adapter by the time it runs.
                Activity activity = getActivity();
                if (activity != null) {
                  activity.runOnUiThread(() -> {
                    if (mAdapter != null) {
                      // The row position is the topic's index in the list passed to this method.
                      mAdapter.notifyItemChanged(topicParents.indexOf(topic));
                    }
                  });
                }
              });
          return BookmarkableTopicParent.create(topic, bookmarkingHelper);
        })
        .toList();
  }

  /**
   * Runs from onViewCreated and again on each subject load; it needs an AppCompatActivity host and
   * a support action bar present after setSupportActionBar.
   */
  private void setupToolbar() {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    activity.setSupportActionBar(mToolbar);
    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    //noinspection deprecation
    activity.getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_light));
  }

  private void updateActionBar(TopicParent subject) {
    setupToolbar();
    // The title comes from the subject's translated title.
    ActionBars.updateActionBar((AppCompatActivity) getActivity(), subject.getTranslatedTitle());
  }

  @Override
  public UserProgressLevel getLevel(ContentItemIdentifier contentId) {
    // Before progress loads, this queries the empty summary set up in onCreateImpl.
    return mLoadedProgress.getLevel(contentId);
  }

  @Override
  public Optional<ExerciseScore> getBestScore(ContentItemIdentifier identifier) {
    // A content item with no recorded score gives an absent Optional rather than null.
    return Optional.fromNullable(mBestScores.get(identifier));
  }

  @Override
  public boolean isAvailable(ContentItemIdentifier contentItemId, TopicPath topicPath) {
    // While online this is always true; while offline, BookmarkUtils decides by checking the item
    // and its path against the downloaded set.
    return mDownloadedItems.isPresent() ?
        BookmarkUtils.isDownloaded(contentItemId, topicPath, mDownloadedItems.get()) :
        true;
  }

  @Override
  protected void injectDependencies(ApplicationComponent applicationComponent) {
    applicationComponent.inject(this);
  }

  @Override
  public boolean shouldAbortOnLocaleChange() {
    return false;
  }

  private Observable<Topic> loadSubject(TopicIdentifier subjectId) {
    return mContentDatabase.fetchSubjectWithChildren(subjectId);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_full_subject_content, container, false);
    mUnbinder = ButterKnife.bind(this, rootView);

    Context context = getActivity();
    RecyclerView.LayoutManager layoutManager =
        new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    mRootList.setLayoutManager(layoutManager);
    mRootList.addItemDecoration(LinearListSpacingDecorator.build(
        context,
        LinearLayoutManager.VERTICAL,
        R.dimen.material_grid_default_margin,
        R.dimen.top_level_topic_total_tutorial_card_lateral_space));
    // The adapter is created in onCreateImpl and outlives the view, so it is attached again each
    // time a view is created.
    mRootList.setAdapter(mAdapter);
    NestedScrollingAdjudicator scrollingAdjudicator = new NestedScrollingAdjudicator(context, ScrollAxis.VERTICAL);
    mRootList.addOnItemTouchListener(scrollingAdjudicator);

    // Bound to the view's lifetime rather than the fragment's, so the banner subscription ends
    // with this view.
    OfflineBanners.bindOfflineBanner(mConnectivityMonitor,
        rootView.findViewById(R.id.offline_banner_container))
        .compose(bindForViewUntilViewDestroyedTransformer())
        .subscribe();

    if (savedInstanceState != null) {
      // Held until the subject-load subscriber in onCreateImpl applies it.
      mPendingViewState = savedInstanceState.getParcelable(VIEW_STATE);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    mMenuHelper.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return mMenuHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    // Captures the layout manager's position and the adapter's per-row states together, so a later
    // restore sets both from the same moment.
    Parcelable topViewState = mRootList.getLayoutManager().onSaveInstanceState();
    mAdapter.onSaveVisibleViewStates();
    mPendingViewState =
        new AdapterViewState(topViewState, mAdapter.getSavedViewStates());
    super.onPause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes the state captured in onPause, which onCreateView reads back under the same key.
    outState.putParcelable(VIEW_STATE, mPendingViewState);
  }

  @Override
  public void onDestroyView() {
    // Detaches the adapter so the RecyclerView about to be discarded stops referencing it; the
    // adapter itself lives on until onDestroy.
    mRootList.setAdapter(null);
    mMenuHelper.onDestroyOptionsMenu();
    mUnbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Closing the helpers stops their status subscriptions; clearing mAdapter afterwards makes any
    // notification already posted to the UI thread do nothing.
    if (mBookmarkableTopicParents != null) {
      for (BookmarkableTopicParent bookmarkableTopicParent : mBookmarkableTopicParents) {
        bookmarkableTopicParent.bookmarkingHelper().close();
      }
    }
    mAdapter = null;
    mMenuHelper.onDestroy();
    mMenuHelper = null;
    super.onDestroy();
  }
}
