/*
 * Ties video downloads to bookmarks, where a bookmark is either a single content item or a topic
 * whose necessary videos download as one group. Adding a bookmark records its associations in the
 * database, starts its videos through the video manager and hands the resulting download to the
 * inner transformer. Removing one dissociates it, untracks it and deletes only the videos the
 * database marks as ORPHAN. The transformer subscribes to the video manager's per-video events
 * when this object is built, and turns each one into events for every bookmark download that still
 * follows that video. A topic group's progress is therefore rebuilt one child at a time.
 */
package org.alrilix.core.bookmarks;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase;
import org.alrilix.core.net.downloadmanager.AlwaysDownloadedProgressCompositionStrategy;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.net.downloadmanager.DownloadGroup;
import org.alrilix.core.bookmarks.persistence.database.DownloadToBookmarksDatabase.MutationType;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicWithDownloadableChildren;
import org.alrilix.core.topictree.models.TopicWithDownloadableIds;
import org.alrilix.core.topictree.models.Video;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Composes a {@link VideoBookmarkDownloadManager} with a {@link
 * DownloadToBookmarksDatabase} to provide a download manager interface that is aware of content
 * item associations.
 */
public final class TopicAwareBookmarkDownloadManager implements Closeable {

  private final VideoBookmarkDownloadManager mVideoBookmarkDownloadManager;
  /**
   * Records which content items each bookmark id is associated with; lookups and removals consult
   * it before the video manager.
   */
  private final DownloadToBookmarksDatabase mDownloadToBookmarksDatabase;
  private final TopicAwareDownloadEventTransformer mEventTransformer;

  public TopicAwareBookmarkDownloadManager(
      VideoBookmarkDownloadManager videoBookmarkDownloadManager,
      DownloadToBookmarksDatabase downloadToBookmarksDatabase) {
    mVideoBookmarkDownloadManager = checkNotNull(videoBookmarkDownloadManager);
    mDownloadToBookmarksDatabase = checkNotNull(downloadToBookmarksDatabase);
    // The action passed in removes a video's download and fails with IllegalStateException if the
    // video manager had no download for that identifier.
    mEventTransformer = new TopicAwareDownloadEventTransformer(
        videoBookmarkDownloadManager.getDownloadEvents(),
        (ContentItemIdentifier identifier) -> checkState(
            videoBookmarkDownloadManager.remove(identifier).isPresent(),
            "Missing " + identifier));
  }

  public Observable<DownloadEvent<Download<? extends KhanIdentifier>>> getDownloadEvents() {
    return mEventTransformer.getDownloadEvents();
  }

  public Optional<? extends Download<ContentItemIdentifier>> getDownload(
      ContentItemIdentifier itemId) {
    // A content item bookmark is stored as an association of the item with itself, so an item that
    // is only part of a topic bookmark yields absent here.
    if (!mDownloadToBookmarksDatabase.isAssociated(itemId, itemId)) {
      return Optional.absent();
    }
    Optional<? extends Download<ContentItemIdentifier>> download =
        mVideoBookmarkDownloadManager.getDownload(itemId);
    // Once the self-association exists, a missing video download means the two stores disagree, so
    // this fails instead of returning absent.
    checkState(download.isPresent(), "Returned absent for content item: "
        + itemId + " despite assocations");
    return download;
  }

  public Optional<Download<TopicIdentifier>> getDownload(TopicWithDownloadableIds topic) {
    TopicIdentifier topicId = topic.topicId();
    Set<ContentItemIdentifier> necessaryDownloads = topic.necessaryDownloadItemIds();
    // A topic with no necessary items gets an empty group whose strategy reports it as downloaded,
    // without consulting the database.
    if (necessaryDownloads.isEmpty()) {
      return Optional.<Download<TopicIdentifier>>of(new DownloadGroup<>(
          topicId,
          ImmutableList.of(),
          AlwaysDownloadedProgressCompositionStrategy.INSTANCE));
    }

    // Every necessary item must be associated with the topic; if any one is not, the topic counts
    // as having no download.
    if (!mDownloadToBookmarksDatabase.areAssociated(topicId, necessaryDownloads)) {
      return Optional.absent();
    }

    // Each associated item must still have a video download; Optional.get on an absent value
    // throws, so a mismatch between the database and the video manager surfaces as an exception
    // instead of a partial group.
    ImmutableList<? extends Download<ContentItemIdentifier>> childDownloads =
        FluentIterable.from(necessaryDownloads)
            .transform(mVideoBookmarkDownloadManager::getDownload)
            .transform((final Optional<? extends Download<ContentItemIdentifier>> optDownload) ->
                optDownload.get()) // Force crash if anything went wrong.
            .toList();
    return Optional.<Download<TopicIdentifier>>of(new DownloadGroup<>(
        topicId,
        childDownloads));
  }

  /**
   * Downloads a video for its own bookmark. Other kinds of content item have nothing to download.
   */
  public void add(ContentItemIdentifiable item) {
    // Non-video items are neither associated nor tracked, so getDownload keeps returning absent
    // for them.
    if (item instanceof Video) {
      ContentItemIdentifier itemId = item.getIdentifier();
      // If the video already has a download, for example one started by a topic bookmark, that
      // download is returned and shared instead of a second one being started.
      Download<ContentItemIdentifier> download = mVideoBookmarkDownloadManager.add((Video) item);
      mDownloadToBookmarksDatabase.associate(itemId, ImmutableSet.of(itemId));
      mEventTransformer.track(download, ImmutableSet.of(itemId));
    }
  }

  /**
   * Downloads the videos among the topic's necessary items for the topic's bookmark.
   */
  public void add(TopicWithDownloadableChildren topic) {
    ImmutableList<Download<ContentItemIdentifier>> children = FluentIterable
        .from(topic.necessaryDownloadItems())
        .filter(Video.class)
        .transform(mVideoBookmarkDownloadManager::add)
        .toList();
    // With no videos among the necessary items, nothing is associated or tracked.
    if (children.isEmpty()) {
      return;
    }
    Set<ContentItemIdentifier> childIds = childResources(children);
    mDownloadToBookmarksDatabase.associate(topic.topic().getIdentifier(), childIds);
    mEventTransformer.track(new DownloadGroup<>(topic.topic().getIdentifier(), children), childIds);
  }

  /**
   * Removes the download of the bookmark, and the videos no other bookmark needs. Returns false
   * when the bookmark had no download.
   */
  public boolean remove(KhanIdentifier bookmarkId) {
    // Keys are the content items the bookmark was associated with; values mark which of them are
    // ORPHAN and so have their video removed below.
    Map<ContentItemIdentifier, MutationType> mutations =
        mDownloadToBookmarksDatabase.dissociate(bookmarkId);
    if (mutations.isEmpty()) {
      return false;
    }
    // Child downloads are collected before the orphan loop removes videos from the video manager,
    // because afterwards getDownload would return absent for those items and the untracked group
    // would lack them.
    List<Download<ContentItemIdentifier>> children = FluentIterable.from(mutations.keySet())
        .transform(mVideoBookmarkDownloadManager::getDownload)
        .filter(Optional::isPresent)
        .transform(download -> (Download<ContentItemIdentifier>) download.get())
        .toList();
    if (!children.isEmpty()) {
      // A topic is untracked as a group rebuilt from its current children, while a content item
      // bookmark is associated only with itself, so its single child is its own video download.
      mEventTransformer.untrack(bookmarkId instanceof TopicIdentifier
          ? new DownloadGroup<>((TopicIdentifier) bookmarkId, children)
          : children.get(0));
    }
    // A video still needed by another bookmark keeps downloading and keeps feeding that bookmark's
    // group.
    for (Map.Entry<ContentItemIdentifier, MutationType> mutation : mutations.entrySet()) {
      if (mutation.getValue() == MutationType.ORPHAN) {
        mVideoBookmarkDownloadManager.remove(mutation.getKey());
      }
    }
    return true;
  }

  private static Set<ContentItemIdentifier> childResources(List<? extends Download<ContentItemIdentifier>> children) {
    // Reduces the children to their content item ids; a set merges any repeated ids.
    return FluentIterable.from(children).transform(child -> child.resource).toSet();
  }

  public Optional<VideoBookmarkDownloadManager.DownloadedVideoUris> getDownloadedVideoUris(
      ContentItemIdentifier itemId) {
    return mVideoBookmarkDownloadManager.getDownloadedVideoUris(itemId);
  }

  @Override
  public void close() {
    // The transformer is closed first, so it unsubscribes from the video manager and completes
    // this manager's stream before the video manager completes its own.
    mEventTransformer.close();
    mVideoBookmarkDownloadManager.close();
  }

  /**
   * Keeps the latest snapshot of each unfinished bookmark download and an index from each video to
   * the bookmarks following it. A RECEIVED_DATA or ERROR event for a video updates or fails every
   * bookmark listed for that video.
   */
  private final class TopicAwareDownloadEventTransformer implements Closeable {

    private final PublishSubject<DownloadEvent<Download<? extends KhanIdentifier>>>
        mDownloadEventSubject = PublishSubject.create();

    /**
     * Latest snapshot of each bookmark download not yet complete, keyed by bookmark id; an entry
     * leaves on completion, error or untrack.
     */
    private final Map<KhanIdentifier, Download<? extends KhanIdentifier>> mActiveDownloadsByResource =
        Maps.newHashMap();

    /**
     * Video id to the ids of the bookmarks following it. ArrayListMultimap allows repeated pairs,
     * so track checks before putting, which keeps one event from updating the same bookmark twice.
     */
    private final Multimap<ContentItemIdentifier, KhanIdentifier> mContentToDownloadIds =
        ArrayListMultimap.create();

    private final Subscription mSubscription;

    private final Action1<ContentItemIdentifier> mCancelVideoDownload;

    TopicAwareDownloadEventTransformer(
        final Observable<DownloadEvent<Download<ContentItemIdentifier>>> downloadEvents,
        final Action1<ContentItemIdentifier> cancelVideoDownload) {
      // Video events are buffered so that a slow consumer does not cause a backpressure failure in
      // the subscription.
      mSubscription = checkNotNull(downloadEvents).onBackpressureBuffer()
          .subscribe(this::updateWithDownloadEvent);
      mCancelVideoDownload = checkNotNull(cancelVideoDownload);
    }

    Observable<DownloadEvent<Download<? extends KhanIdentifier>>> getDownloadEvents() {
      return mDownloadEventSubject;
    }

    /**
     * Emits ADDED for the download and, until it completes, follows its content items.
     */
    void track(Download<? extends KhanIdentifier> download, Set<ContentItemIdentifier> contentIds) {
      mDownloadEventSubject.onNext(new DownloadEvent<Download<? extends KhanIdentifier>>(
          DownloadEvent.Type.ADDED, download));
      // A download that is already complete, such as a topic whose videos all finished earlier,
      // still gets its ADDED event but is never followed, since it needs no further updates.
      if (!download.progress.isComplete()) {
        mActiveDownloadsByResource.put(download.resource, download);
        for (ContentItemIdentifier contentId : contentIds) {
          if (!mContentToDownloadIds.containsEntry(contentId, download.resource)) {
            mContentToDownloadIds.put(contentId, download.resource);
          }
        }
      }
    }

    /**
     * Stops following the download and emits REMOVED for it.
     */
    void untrack(Download<? extends KhanIdentifier> download) {
      mActiveDownloadsByResource.remove(download.resource);
      // Removes every pair whose value is this bookmark, across all videos, in one pass over the
      // values view.
      mContentToDownloadIds.values().removeAll(ImmutableSet.of(download.resource));
      mDownloadEventSubject.onNext(new DownloadEvent<Download<? extends KhanIdentifier>>(
          DownloadEvent.Type.REMOVED, download));
    }

    void updateWithDownloadEvent(final DownloadEvent<Download<ContentItemIdentifier>> event) {
      // ADDED and REMOVED from the video manager are dropped because track and untrack emit those
      // events for the bookmarks themselves.
      switch (event.type) {
        case ADDED:
          return;
        case RECEIVED_DATA:
          updateWithUpdatedDownload(event.download);
          return;
        case ERROR:
          // An ERROR event is expected to carry a cause; get throws if it is absent.
          updateWithError(event.download, event.errorCause.get());
          return;
        case REMOVED:
          return;
        default:
          throw new IllegalArgumentException("Invalid event type: " + event.type);
      }
    }

    /** Iterates over all active downloads, updating their download progress */
    private void updateWithUpdatedDownload(final Download<ContentItemIdentifier> download) {
      // The followers are copied first because completion below removes entries from the same
      // multimap during the loop. For example, a video followed by topic T and by its own bookmark
      // produces two RECEIVED_DATA events, one for T's updated group and one for the video.
      for (KhanIdentifier resource : ImmutableList.copyOf(mContentToDownloadIds.get(download.resource))) {
        // Each follower was put in the active map by track, and every removal from that map also
        // removes its index entries, so the lookup is expected to find it.
        final Download<? extends KhanIdentifier> activeDownload = mActiveDownloadsByResource.get(resource);
        switch (activeDownload.resource.getIdentifierType()) {
          case TOPIC:
            checkState(activeDownload.isDownloadGroup());
            DownloadGroup<TopicIdentifier> downloadGroup =
                ((DownloadGroup<TopicIdentifier>) activeDownload);
            // withUpdatedChild returns a new group. The new group is stored back below unless it
            // has finished.
            downloadGroup = downloadGroup.withUpdatedChild(download);
            mDownloadEventSubject.onNext(new DownloadEvent<Download<? extends KhanIdentifier>>(
                DownloadEvent.Type.RECEIVED_DATA,
                downloadGroup));
            // On completion, the snapshot and every video link to this topic are dropped, so later
            // events for those videos no longer reach it.
            if (downloadGroup.progress.isComplete()) {
              mActiveDownloadsByResource.remove(resource);
              Set<ContentItemIdentifier> childResources =
                  childResourcesForDownload(downloadGroup);
              checkState(childResources.contains(download.resource),
                  "Resource should be a valid child of the DownloadGroup");
              for (ContentItemIdentifier childResource : childResources) {
                mContentToDownloadIds.remove(childResource, resource);
              }
            } else {
              mActiveDownloadsByResource.put(resource, downloadGroup);
            }
            break;
          case CONTENT_ITEM:
            // A content item bookmark follows only its own video, so the follower id must equal
            // the event's video id.
            checkState(download.resource.equals(resource),
                "Content item download should only be linked to itself");
            mDownloadEventSubject.onNext(new DownloadEvent<Download<? extends KhanIdentifier>>(
                DownloadEvent.Type.RECEIVED_DATA,
                download));
            if (download.progress.isComplete()) {
              mActiveDownloadsByResource.remove(resource);
              mContentToDownloadIds.remove(download.resource, resource);
            } else {
              mActiveDownloadsByResource.put(resource, download);
            }
            break;
        }
      }
    }

    /** Iterates over all active downloads, notifying listeners that an error occurred */
    private void updateWithError(
        final Download<ContentItemIdentifier> download,
        final Throwable cause) {
      // Copied before the loop because each follower's index entries are removed inside it.
      final ImmutableList<KhanIdentifier> resources =
          ImmutableList.copyOf(mContentToDownloadIds.get(download.resource));
      for (KhanIdentifier resource : resources) {
        final Download<? extends KhanIdentifier> activeDownload =
            mActiveDownloadsByResource.get(resource);
        switch (activeDownload.resource.getIdentifierType()) {
          case TOPIC:
            checkState(activeDownload.isDownloadGroup());
            // The error is reported on the stored topic snapshot, and the whole topic stops being
            // followed; its other videos are not cancelled here.
            mDownloadEventSubject.onNext(
                DownloadEvent.<Download<? extends KhanIdentifier>>errorWithThrowable(
                    activeDownload,
                    cause));
            final DownloadGroup<TopicIdentifier> downloadGroup =
                (DownloadGroup<TopicIdentifier>) activeDownload;
            Set<ContentItemIdentifier> childResources = childResourcesForDownload(downloadGroup);
            checkState(childResources.contains(download.resource),
                "Resource should be a valid child of the DownloadGroup");
            mActiveDownloadsByResource.remove(resource);
            for (ContentItemIdentifier childResource : childResources) {
              mContentToDownloadIds.remove(childResource, resource);
            }
            break;
          case CONTENT_ITEM:
            checkState(download.resource.equals(resource),
                "Content item download should only be linked to itself");
            mDownloadEventSubject.onNext(
                DownloadEvent.<Download<? extends KhanIdentifier>>errorWithThrowable(
                    activeDownload,
                    cause));
            mActiveDownloadsByResource.remove(resource);
            mContentToDownloadIds.remove(download.resource, resource);
            break;
        }
      }
    }

    private Set<ContentItemIdentifier> childResourcesForDownload(
        DownloadGroup<TopicIdentifier> downloadGroup) {
      // The cast holds because topic groups are built from video downloads, whose resources are
      // content item ids.
      return FluentIterable.from(downloadGroup.children)
          .transform((final Download<?> download) ->
              (ContentItemIdentifier) download.resource)
          .toSet();
    }

    @Override
    public void close() {
      // Unsubscribing first means no further video event is turned into an emission after the
      // subject completes.
      mSubscription.unsubscribe();
      mDownloadEventSubject.onCompleted();
    }
  }
}
