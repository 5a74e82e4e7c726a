/*
 * Downloads each video as two files, its mp4 and its subtitles, through a file download manager.
 * It keeps an in-memory DownloadGroup per video whose children are those two files, in that order.
 * add and remove change the database, the group map and the file downloads together, and they emit
 * ADDED or REMOVED. File download events arrive on the database scheduler; each one updates the
 * stored download state, replaces the matching child of the group and is re-emitted as
 * RECEIVED_DATA or ERROR for the whole group. A failure of either file tears down the whole video.
 */
package org.alrilix.core.bookmarks;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.alrilix.core.net.downloadmanager.KhanDownloadableResource.Type.VIDEO_MP4;
import static org.alrilix.core.net.downloadmanager.KhanDownloadableResource.Type.VIDEO_SUBTITLES;

import com.google.auto.value.AutoValue;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.Closeable;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.database.VideoBookmarkDownloadDatabase;
import org.alrilix.core.exceptions.BaseException;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.net.api.ApiBaseUrl;
import org.alrilix.core.net.downloadmanager.ByteStreamProgress;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.net.downloadmanager.DownloadGroup;
import org.alrilix.core.net.downloadmanager.FileDownload;
import org.alrilix.core.net.downloadmanager.FileDownloadManager;
import org.alrilix.core.net.downloadmanager.InvalidResourceKeyException;
import org.alrilix.core.net.downloadmanager.KhanDownloadableResource;
import org.alrilix.core.net.downloadmanager.ProgressCompositionStrategy;
import org.alrilix.core.net.downloadmanager.VideoWithExtrasProgressCompositionStrategy;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.models.Video;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * Provides a mechanism for downloading videos and their associated assets.
 */
public class VideoBookmarkDownloadManager implements Closeable {
  /**
   * Carries group-level events for videos; the topic-aware manager subscribes to this stream.
   */
  private final PublishSubject<DownloadEvent<Download<ContentItemIdentifier>>> mDownloadEventSubject = PublishSubject.create();
  /**
   * Holds each video's current group; getDownload, completeness checks and event handling all read
   * from it.
   */
  private final VideoDownloadGroupManager mDownloadGroupManager = new VideoDownloadGroupManager();
  private final ApiBaseUrl mApiBaseUrl;
  private final FileDownloadManager<KhanDownloadableResource.Key, KhanDownloadableResource> mFileDownloadManager;
  private final VideoBookmarkDownloadDatabase mVideoDatabase;
  private final Subscription mFileDownloadEventSubscription;

  public VideoBookmarkDownloadManager(
      ApiBaseUrl apiBaseUrl,
      FileDownloadManager<KhanDownloadableResource.Key, KhanDownloadableResource> fileDownloadManager,
      VideoBookmarkDownloadDatabase videoDatabase,
      Map<KhanDownloadableResource, Long> persistedDownloadCheckpoints,
      Scheduler downloadDatabaseScheduler) {
    mApiBaseUrl = checkNotNull(apiBaseUrl);
    mFileDownloadManager = checkNotNull(fileDownloadManager);
    mVideoDatabase = checkNotNull(videoDatabase);
    // Groups are rebuilt before the subscription to file events starts, so an event for a
    // persisted video finds its group instead of being dropped as missing.
    initializeGroupDownloadManager(persistedDownloadCheckpoints);
    // Connect file download events to any stored database entries, updating the database
    // as progress for the file download is made.
    mFileDownloadEventSubscription = mFileDownloadManager.getDownloadEvents()
        .observeOn(checkNotNull(downloadDatabaseScheduler))
        .onBackpressureBuffer()
        .subscribe(this::updateDatabaseEntryForEvent);
  }

  private void initializeGroupDownloadManager(Map<KhanDownloadableResource, Long> persistedDownloadCheckpoints) {
    // Collects the content item of every persisted key, whatever its type, so each item gets
    // exactly one pending group even when both of its files have checkpoints.
    Set<ContentItemIdentifier> persistedVideoDownloadEntities = FluentIterable
        .from(persistedDownloadCheckpoints.keySet())
        .transform((final KhanDownloadableResource resource) -> resource.getKey().contentItemIdentifier())
        .toSet();

    for (ContentItemIdentifier videoDownloadEntity : persistedVideoDownloadEntities) {
      mDownloadGroupManager.createDownloadGroup(videoDownloadEntity);
    }

    // Each checkpoint replaces the pending child for its file type, mp4 at index 0 and subtitles
    // at index 1, and the group's progress is then composed from both children.
    for (Map.Entry<KhanDownloadableResource, Long> downloadEntry : persistedDownloadCheckpoints.entrySet()) {
      FileDownload<KhanDownloadableResource> currentDownload;
      KhanDownloadableResource resource = downloadEntry.getKey();
      long checkpoint = downloadEntry.getValue();
      switch (resource.getKey().type()) {
        case VIDEO_MP4:
          currentDownload = FileDownload.createDownloadedWithKnownTotal(
              resource,
              checkpoint);
          mDownloadGroupManager.updateMp4FileDownload(currentDownload);
          break;
        case VIDEO_SUBTITLES:
          currentDownload = FileDownload.createDownloadedWithKnownTotal(
              resource,
              checkpoint);
          mDownloadGroupManager.updateTranscriptFileDownload(currentDownload);
          break;
        // Checkpoints of other types are skipped, which leaves their item's group with the pending
        // children created above.
        default:
          // Ignore other keys for other types.
          continue;
      }
    }
  }

  private void updateDatabaseEntryForEvent(final DownloadEvent<FileDownload<KhanDownloadableResource>> event) {
    KhanDownloadableResource.Type resourceType = event.download.resource.getKey().type();
    // Runs on the database scheduler. Article events are skipped and any type not listed fails
    // with IllegalArgumentException.
    switch (resourceType) {
      case VIDEO_MP4:
        updateVideoMp4DatabaseEntryFromDownloadEvent(event);
        break;
      case VIDEO_SUBTITLES:
        updateVideoTranscriptDatabaseEntryFromDownloadEvent(event);
        break;
      case ARTICLE_HTML:
        return; // Ignore article downloads.
      default:
        throw new IllegalArgumentException("Invalid type: " + resourceType);
    }
  }

  /**
   * Stores a pending download of the video and starts fetching its mp4 and transcript. A video
   * that already has a download keeps it.
   */
  public Download<ContentItemIdentifier> add(final Video video) {
    ContentItemIdentifier itemId = video.getIdentifier();
    Optional<DownloadGroup<ContentItemIdentifier>> existingGroup =
        mDownloadGroupManager.getDownloadGroup(itemId);
    // An existing group is returned without re-adding the files or emitting ADDED again, so
    // repeated adds of one video share a single download.
    if (existingGroup.isPresent()) {
      return existingGroup.get();
    }
    // The database entry and the group are created before the file downloads start, so progress
    // events for these files find a group instead of being dropped as missing.
    mVideoDatabase.addVideoDownloadEntity(itemId);
    DownloadGroup<ContentItemIdentifier> downloadGroup =
        mDownloadGroupManager.createDownloadGroup(itemId);
    mDownloadEventSubject.onNext(
        new DownloadEvent<Download<ContentItemIdentifier>>(DownloadEvent.Type.ADDED, downloadGroup));
    mFileDownloadManager.add(KhanDownloadableResource.forVideoMp4(video));
    mFileDownloadManager.add(KhanDownloadableResource.forVideoTranscript(mApiBaseUrl, video));
    return downloadGroup;
  }

  /**
   * Removes video and subtitle file downloads from storage and emits a REMOVED event for the
   * {@link DownloadGroup} of the given {@link ContentItemIdentifier}.
   */
  public Optional<? extends Download<ContentItemIdentifier>> remove(final ContentItemIdentifier videoItemId) {
    checkNotNull(videoItemId);
    // The database decides whether the video exists; if it has no entry, nothing else is touched
    // and absent is returned.
    if (!mVideoDatabase.deleteVideoDownloadEntity(videoItemId)) {
      return Optional.absent();
    }
    Optional<DownloadGroup<ContentItemIdentifier>> downloadGroup =
        mDownloadGroupManager.removeDownloadGroup(videoItemId);
    // Files are removed only when an in-memory group existed. Both keys are added together in add,
    // so an InvalidResourceKeyException here means the stores disagree and is rethrown as
    // IllegalStateException.
    if (downloadGroup.isPresent()) {
      try {
        mFileDownloadManager.remove(
            KhanDownloadableResource.Key.create(VIDEO_MP4, videoItemId));
        mFileDownloadManager.remove(
            KhanDownloadableResource.Key.create(VIDEO_SUBTITLES, videoItemId));
      } catch (InvalidResourceKeyException impossible) {
        throw new IllegalStateException("File download unexpectedly absent", impossible);
      }
      // REMOVED carries the group's last snapshot, which subscribers can use to drop their own
      // state for it.
      mDownloadEventSubject.onNext(
          new DownloadEvent<Download<ContentItemIdentifier>>(
              DownloadEvent.Type.REMOVED,
              downloadGroup.get()));
    }
    return downloadGroup;
  }

  public Optional<DownloadedVideoUris> getDownloadedVideoUris(final ContentItemIdentifier itemId) {
    checkNotNull(itemId);
    // Only a group whose composed progress is complete yields URIs; a missing or partial group
    // falls through to absent.
    if (mDownloadGroupManager.isComplete(itemId)) {
      try {
        return Optional.of(
            DownloadedVideoUris.create(
                mFileDownloadManager.getDownloadedResource(
                    KhanDownloadableResource.Key.create(VIDEO_MP4, itemId)),
                mFileDownloadManager.getDownloadedResource(
                    KhanDownloadableResource.Key.create(VIDEO_SUBTITLES, itemId))));
      } catch (InvalidResourceKeyException aggressive) {
        throw new IllegalStateException("File download not found for completed download",
            aggressive);
      }
    }

    // Otherwise, the download group is missing or not yet complete.
    return Optional.absent();
  }

  public Optional<? extends Download<ContentItemIdentifier>> getDownload(
      final ContentItemIdentifier itemId) {
    checkNotNull(itemId);
    return mDownloadGroupManager.getDownloadGroup(itemId);
  }

  /**
   * Returns an {@link Observable} that emits {@link DownloadEvent}s for downloads.
   */
  public Observable<DownloadEvent<Download<ContentItemIdentifier>>> getDownloadEvents() {
    return mDownloadEventSubject;
  }

  @Override
  public void close() {
    mFileDownloadEventSubscription.unsubscribe();
    mDownloadEventSubject.onCompleted();
  }

  private void updateVideoMp4DatabaseEntryFromDownloadEvent(
      final DownloadEvent<FileDownload<KhanDownloadableResource>> event) {
    FileDownload<KhanDownloadableResource> download = event.download;
    ContentItemIdentifier videoItemId = getVideoItemId(download);
    // Only RECEIVED_DATA and ERROR have cases; any other event type changes nothing.
    switch (event.type) {
      case RECEIVED_DATA:
        ByteStreamProgress progress = download.byteStreamProgress.get();
        // A zero byte count marks the start of the file and records its total, and a full count
        // marks it finished. With a total of 1000 bytes, 0 consumed sets it downloading with 1000,
        // 1000 consumed sets it downloaded, and values in between only update the group.
        if (progress.bytesConsumed() == 0) {
          mVideoDatabase.setVideoIsDownloading(
              videoItemId,
              progress.bytesTotal());
        } else if (progress.isComplete()) {
          mVideoDatabase.setVideoIsDownloaded(videoItemId);
        }
        try {
          // Replaces child 0 of the group. If the video was removed in the meantime, the group is
          // gone and the event is dropped.
          DownloadGroup<ContentItemIdentifier> group = mDownloadGroupManager.updateMp4FileDownload(download);
          mDownloadEventSubject.onNext(
              new DownloadEvent<Download<ContentItemIdentifier>>(
                  DownloadEvent.Type.RECEIVED_DATA,
                  group));
        } catch (MissingDownloadGroupException e) {
          // Ignore updates for removed content items.
        }
        break;
      case ERROR:
        // An mp4 failure also removes the subtitles download, passed here as the sibling.
        processError(
            event,
            KhanDownloadableResource.Key.create(VIDEO_SUBTITLES, videoItemId));
        break;
    }
  }

  private void updateVideoTranscriptDatabaseEntryFromDownloadEvent(
      final DownloadEvent<FileDownload<KhanDownloadableResource>> event) {
    FileDownload<KhanDownloadableResource> download = event.download;
    ContentItemIdentifier videoItemId = getVideoItemId(download);
    switch (event.type) {
      case RECEIVED_DATA:
        ByteStreamProgress progress = download.byteStreamProgress.get();
        // Same start and finish marking as for the mp4 file, applied to the transcript columns.
        if (progress.bytesConsumed() == 0) {
          mVideoDatabase.setTranscriptIsDownloading(
              videoItemId,
              progress.bytesTotal());
        } else if (progress.isComplete()) {
          mVideoDatabase.setTranscriptIsDownloaded(videoItemId);
        }
        try {
          // Replaces child 1 of the group; updates for a removed video are dropped the same way.
          DownloadGroup<ContentItemIdentifier> group = mDownloadGroupManager
              .updateTranscriptFileDownload(download);
          mDownloadEventSubject.onNext(new DownloadEvent<Download<ContentItemIdentifier>>(
              DownloadEvent.Type.RECEIVED_DATA,
              group));
        } catch (MissingDownloadGroupException e) {
          // Ignore updates for removed content items.
        }
        break;
      case ERROR:
        // A subtitles failure also removes the mp4 download, passed here as the sibling.
        processError(
            event,
            KhanDownloadableResource.Key.create(VIDEO_MP4, videoItemId));
        break;
    }
  }

  private void processError(
      final DownloadEvent<FileDownload<KhanDownloadableResource>> event,
      final KhanDownloadableResource.Key siblingDownloadKey) {
    ContentItemIdentifier videoItemId = getVideoItemId(event.download);
    // The video's database entry is deleted first; only the sibling file download is removed here,
    // not the one that failed.
    mVideoDatabase.deleteVideoDownloadEntity(videoItemId);
    try {
      mFileDownloadManager.remove(siblingDownloadKey);
    } catch (InvalidResourceKeyException e) {
      // The sibling download may already be gone.
    }
    // Because the group is removed here, a later error from the sibling finds no group and emits
    // nothing, so each group reports at most one ERROR.
    Optional<DownloadGroup<ContentItemIdentifier>> downloadGroup =
        mDownloadGroupManager.removeDownloadGroup(videoItemId);
    if (downloadGroup.isPresent()) {
      // Notify the error using the corresponding event for the DownloadGroup
      // so the wrapped file download error is received by all listening subscribers of
      // DownloadEvents.
      Throwable cause = new ChildDownloadEventError(videoItemId, event.errorCause.get());
      mDownloadEventSubject.onNext(
          DownloadEvent.<Download<ContentItemIdentifier>>errorWithThrowable(
              downloadGroup.get(),
              cause));
    }
  }

  /**
   * Every file resource's key carries the content item id of its video, and that id links file
   * events back to a group.
   */
  static <T extends Download<KhanDownloadableResource>> ContentItemIdentifier getVideoItemId(T download) {
    return download.resource.getKey().contentItemIdentifier();
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("apiBaseUrl", mApiBaseUrl)
        .add("fileDownloadManager", mFileDownloadManager)
        .add("videoDatabase", mVideoDatabase)
        .toString();
  }

  /**
   * Owns the video-to-group map; each change builds a new group and puts it in place of the old
   * one under the same item id.
   */
  private static final class VideoDownloadGroupManager {
    private final Map<ContentItemIdentifier, DownloadGroup<ContentItemIdentifier>> mDownloadGroups = Maps.newHashMap();

    VideoDownloadGroupManager() {
    }

    /**
     * Creates a new pending DownloadGroup entry for the item in questions with the default pending
     * file downloads associated for it's two children.
     */
    public DownloadGroup<ContentItemIdentifier> createDownloadGroup(ContentItemIdentifier itemId) {
      // A new group starts with pending mp4 and subtitles children, keyed by file type rather than
      // by full resource.
      return createDownloadGroup(
          itemId,
          FileDownload.createPending(VIDEO_MP4),
          FileDownload.createPending(VIDEO_SUBTITLES));
    }

    /**
     * Creates a new DownloadGroup entry for the itemId using explicitly provided {@code mp4Video}
     * and {@code videoSubtitles} download entries indexed {@code children}.
     */
    public DownloadGroup<ContentItemIdentifier> createDownloadGroup(
        ContentItemIdentifier itemId,
        FileDownload<KhanDownloadableResource.Type> mp4Video,
        FileDownload<KhanDownloadableResource.Type> videoSubtitles) {
      checkNotNull(itemId);
      DownloadGroup<ContentItemIdentifier> videoDownloadGroup =
          new DownloadGroup<>(
              itemId,
              ImmutableList.<Download<KhanDownloadableResource.Type>>of(mp4Video, videoSubtitles),
              VideoWithExtrasProgressCompositionStrategy.INSTANCE);
      // put replaces any existing group for the item, discarding its progress.
      mDownloadGroups.put(itemId, videoDownloadGroup);
      return videoDownloadGroup;
    };

    /**
     * Indexes the provided {@code mp4Download} within the existing DownloadGroup for its
     * content item.
     *
     * @return the updated DownloadGroup
     */
    public DownloadGroup<ContentItemIdentifier> updateMp4FileDownload(
        FileDownload<KhanDownloadableResource> mp4Download) {
      // Index 0 must match the mp4 position used in createDownloadGroup.
      return updateDownloadGroup(
          mp4Download,
          0,
          VideoWithExtrasProgressCompositionStrategy.INSTANCE);
    }

    /**
     * Indexes the provided {@code videoSubtitles} within the existing DownloadGroup for its
     * content item.
     *
     * @throws MissingDownloadGroupException when no known DownloadGroup exists for that item
     */
    public DownloadGroup<ContentItemIdentifier> updateTranscriptFileDownload(
        FileDownload<KhanDownloadableResource> videoSubtitles) {
      // Index 1 must match the subtitles position used in createDownloadGroup.
      return updateDownloadGroup(
          videoSubtitles,
          1,
          VideoWithExtrasProgressCompositionStrategy.INSTANCE);
    }

    /** Removes DownloadGroup entry for the provided {@code itemId} */
    public Optional<DownloadGroup<ContentItemIdentifier>> removeDownloadGroup(
        ContentItemIdentifier itemId) {
      checkNotNull(itemId);
      return Optional.fromNullable(mDownloadGroups.remove(itemId));
    }

    /** Returns true if the DownloadGroup for the provided {@code itemId} is complete */
    public boolean isComplete(ContentItemIdentifier itemId) {
      checkNotNull(itemId);
      DownloadGroup<ContentItemIdentifier> downloadGroup = mDownloadGroups.get(itemId);
      return downloadGroup != null
          && downloadGroup.progress.isComplete();
    }

    /** Returns an {@link Optional} holding the DownloadGroup for the provided {@code itemId} */
    public Optional<DownloadGroup<ContentItemIdentifier>> getDownloadGroup(
        ContentItemIdentifier itemId) {
      return Optional.fromNullable(mDownloadGroups.get(itemId));
    }

    /**
     * Helper that returns the DownloadGroup for the content item of the provided {@code download}.
     *
     * @throws MissingDownloadGroupException when no known DownloadGroup exists for that item
     */
    private DownloadGroup<ContentItemIdentifier> getDownloadGroup(
        FileDownload<KhanDownloadableResource> download) {
      ContentItemIdentifier itemId = getVideoItemId(download);
      DownloadGroup<ContentItemIdentifier> downloadGroup = mDownloadGroups.get(itemId);
      if (downloadGroup == null) {
        // This is unchecked; the event handlers catch it to ignore removed videos, and during
        // initialization every key already has a group from the first loop.
        throw new MissingDownloadGroupException(itemId);
      }
      return downloadGroup;
    }

    /** Replaces the child at {@code itemIndex} of the stored {@link DownloadGroup} with {@code fileDownload} */
    private DownloadGroup<ContentItemIdentifier> updateDownloadGroup(
        FileDownload<KhanDownloadableResource> fileDownload,
        int itemIndex,
        ProgressCompositionStrategy strategy) {
      checkNotNull(fileDownload);
      DownloadGroup<ContentItemIdentifier> existingDownloadGroup = getDownloadGroup(fileDownload);
      List<Download<?>> downloads = existingDownloadGroup.children;
      // For index 1 with children [mp4, subtitles], subList(0, 1) keeps mp4, the new download
      // takes the subtitles slot, and subList(2, 2) adds nothing, giving [mp4, new subtitles]. The
      // new file's resource is mapped to its type so that it matches the pending children.
      ImmutableList<Download<?>> updatedDownloads =
          ImmutableList.<Download<?>>builder()
              .addAll(downloads.subList(0, itemIndex))
              .add(fileDownload.transform((KhanDownloadableResource resource) -> resource.getKey().type()))
              .addAll(downloads.subList(itemIndex + 1, downloads.size()))
              .build();
      DownloadGroup<ContentItemIdentifier> download =
          new DownloadGroup<>(
              existingDownloadGroup.resource,
              updatedDownloads,
              strategy);
      // The file's item id equals the existing group's resource, so this overwrites the group that
      // was just read.
      mDownloadGroups.put(getVideoItemId(fileDownload), download);
      return download;
    }
  }

  /**
   * Unchecked, so it passes through the group manager's methods without a throws clause.
   */
  private static class MissingDownloadGroupException extends BaseRuntimeException {
    MissingDownloadGroupException(ContentItemIdentifier itemId) {
      super("No DownloadGroup for identifier " + itemId);
    }
  }

  /**
   * Wraps a file failure together with its video id; it becomes the cause of the group's ERROR
   * event.
   */
  private static final class ChildDownloadEventError extends BaseException {
    ChildDownloadEventError(ContentItemIdentifier itemId, Throwable throwable) {
      super("Error for child download: " + itemId, throwable);
    }
  }

  @AutoValue
  public abstract static class DownloadedVideoUris {
    public abstract URI mp4Video();
    public abstract URI jsonSubtitles();

    public static DownloadedVideoUris create(URI mp4Video, URI jsonSubtitles) {
      return new AutoValue_VideoBookmarkDownloadManager_DownloadedVideoUris(
          mp4Video,
          jsonSubtitles);
    }
  };
}
