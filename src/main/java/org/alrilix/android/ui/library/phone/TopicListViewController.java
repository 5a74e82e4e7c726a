/*
 * Controls a screen listing the topics of a subject. Choosing a topic records a browse conversion
 * and starts an activity for that topic. The topic's path is built from its domain, the stored
 * subject id and its own id. The controller also tells callers which topics have downloads, and it
 * can scroll back to the top when reset. On destroy it drops the loaded subject and the header
 * controller, and detaches the list adapter.
 */
package org.alrilix.android.ui.library.phone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.Set;

import javax.inject.Inject;

import org.alrilix.android.R;
import org.alrilix.android.ui.library.ElementSelectionHandler;
import org.alrilix.android.ui.library.MainActivity;
import org.alrilix.android.ui.library.TopicDetailsProvider;
import org.alrilix.android.ui.screen.ViewController;
import org.alrilix.core.bookmarks.BookmarkManager;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.ConnectivityMonitor;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.models.TopicParent;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.AnalyticsManager;
import org.alrilix.core.tracking.models.ConversionExtras;
import org.alrilix.core.tracking.models.ConversionId;

/**
 * Screen to show all topics contained within a given subject.
 */
public class TopicListViewController extends ViewController implements ElementSelectionHandler<Topic>,
        MainActivity.ResettingScreen, TopicDetailsProvider {

    /**
     * Filled by TopicListViewController_MembersInjector.
     */
    @Inject KALogger.Factory mLoggerFactory;
    @Inject ObservableContentDatabase mContentDatabase;
    @Inject AnalyticsManager mAnalyticsManager;
    @Inject BookmarkManager mBookmarkManager;
    @Inject ConnectivityMonitor mConnectivityMonitor;
    @Inject Picasso mPicasso;

    /**
     * Assigned by TopicListViewController_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(android.R.id.list) RecyclerView mRootAdapterView;
    @BindView(R.id.offline_banner) View mOfflineBannerView;

    private Activity mHostActivity;
    private Optional<TopicParent> mLoadedSubject;
    private TopicTreeItemHeaderController mTopicHeaderController;
    /**
     * Absent means the set of topics with downloads is not known. While it is absent,
     * hasAvailableItems reports every topic as available.
     */
    private Optional<Set<TopicIdentifier>> mTopicIdsWithDownloads = Optional.absent();
    private ConversionExtras.Referrer mReferrer;
    private TopicIdentifier mSubjectId;

    @Override
    public void onElementSelected(Topic selectedTopic) {
        openTopic(selectedTopic, false);
    }

    @Override
    public boolean hasAvailableItems(TopicIdentifier topicId) {
        // With the set {A} present, topic A gives true and topic B gives false. With the set
        // absent, both give true.
        return mTopicIdsWithDownloads.isPresent() ? mTopicIdsWithDownloads.get().contains(topicId)
                : true;
    }

    private void openTopic(Topic selectedTopic, boolean isRedirect) {
        // A subject must be loaded first; otherwise checkState throws IllegalStateException.
        Preconditions.checkState(mLoadedSubject.isPresent());
        mAnalyticsManager.markConversion(
                ConversionId.BROWSED_DOWN_FROM_TOPIC,
                ConversionExtras.DESTINATION_ID.withValue(
                        selectedTopic.topicId.getContentIdentifier()));
        // A redirect keeps the stored referrer, while a direct selection counts as EXPLORE.
        // onElementSelected always passes false, so a tap in the list always uses EXPLORE.
        ConversionExtras.Referrer referrer = isRedirect ? mReferrer : ConversionExtras.Referrer.EXPLORE;
        Intent intent = MainActivity.createOpenTopicIntent(
                mHostActivity,
                TopicPath.of(selectedTopic.domain, mSubjectId, selectedTopic.topicId),
                isRedirect,
                referrer);
        mHostActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_controller_topic_list;
    }

    @Override
    public void onDestroy() {
        mLoadedSubject = Optional.absent();
        // The null check lets destroy run when no header controller exists. Setting the field to
        // null afterwards makes a second destroy skip this block.
        if (mTopicHeaderController != null) {
            mTopicHeaderController.destroy();
            mTopicHeaderController = null;
        }
        // Detaching the adapter lets the RecyclerView let go of it and its holders.
        mRootAdapterView.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void reset() {
        // Guarded because reset may be called while the list view is not bound.
        if (mRootAdapterView != null) {
            mRootAdapterView.scrollToPosition(0);
        }
    }

    protected TopicListViewController() {
        super(null, null);
    }
}
