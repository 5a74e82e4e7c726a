package org.alrilix.core.net.downloadmanager;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.bookmarks.persistence.models.BookmarkDownloadEntity;
import org.alrilix.core.bookmarks.persistence.models.VideoBookmarkDownloadEntity;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.downloadmanager.DownloadReconciliation.Corrections;
import org.alrilix.core.net.downloadmanager.DownloadReconciliation.InitialState;
import org.alrilix.core.net.downloadmanager.KhanDownloadableResource.Key;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * A factory for {@link DownloadReconciliation}s.
 *
 * <p>Takes a set of "expected downloads" (downloads expected to be on the file system) and a set of
 * files found on the file system. It then produces a {@link DownloadReconciliation}, containing
 * manipulations on both to reconcile them so they are in agreement.
 *
 * <p>When reconciling, we remove any expected downloads without corresponding files, any files
 * without corresponding expected downloads, any downloads missing one or more piece of content, and
 * any downloads of the wrong size.
 */
public class DownloadReconciliationFactory {
  private final KALogger mLogger;

  public DownloadReconciliationFactory(KALogger logger) {
    mLogger = checkNotNull(logger);
  }

  /**
   * A holder class for all sizes that are being tracked for a given piece of content.
   */
  private static final class VideoFileSizes {
    /**
     * -1 means no file of that kind was found. A zero-byte file still counts as existing.
     */
    long mMp4VideoSize = -1;
    long mTranscriptSize = -1;

    public boolean mp4VideoExists() {
      return mMp4VideoSize != -1;
    }

    public boolean transcriptExists() {
      return mTranscriptSize != -1;
    }
  }

  /**
   * Thrown when trying to create a {@link Key} from an invalid file name.
   */
  static final class InvalidDownloadedFileNameException extends BaseRuntimeException {
    InvalidDownloadedFileNameException(String invalidFilename) {
      super("Could not reconstruct key from file with name: " + invalidFilename);
    }
  }

  /**
   * Creates a mapping of {@code ContentItemIdentifier} to {@code VideoFileSizes} for each content
   * item found in the {@code downloadedFileSizes} map, keyed by filename. Any file names from
   * {@code downloadedFileSizes} that are invalid will be logged and ignored.
   */
  private Map<ContentItemIdentifier, VideoFileSizes> createFileSizesByContentId(
      Map<String, Long> downloadedFileSizes) {
    // Groups the flat filename map by content item, so an item's MP4 and subtitle files end up in
    // one VideoFileSizes.
    Map<ContentItemIdentifier, VideoFileSizes> map = Maps.newHashMap();
    for (Map.Entry<String, Long> sizeEntry : downloadedFileSizes.entrySet()) {
      String filename = sizeEntry.getKey();
      // A name that does not parse to a Key is only logged. It is neither kept nor deleted.
      Optional<Key> optKey = Key.fromFilename(filename);
      if (optKey.isPresent()) {
        // We calculate size, and since we found a valid Key, we can find and/or create the data
        // structure to store the size in.
        long size = sizeEntry.getValue();
        Key key = optKey.get();
        ContentItemIdentifier item = key.contentItemIdentifier();
        VideoFileSizes videoFileSizes = map.get(item);
        if (videoFileSizes == null) {
          videoFileSizes = new VideoFileSizes();
          map.put(item, videoFileSizes);
        }
        switch (key.type()) {
          case VIDEO_MP4:
            videoFileSizes.mMp4VideoSize = size;
            break;
          case VIDEO_SUBTITLES:
            videoFileSizes.mTranscriptSize = size;
            break;
          default:
            // Any other key type aborts the whole reconciliation with IllegalArgumentException
            // instead of being skipped.
            throw new IllegalArgumentException("Key with unexpected type: " + key);
        }
      } else {
        // Report the invalid file name as a non-fatal failure.
        mLogger.nonFatalFailure(new InvalidDownloadedFileNameException(filename));
      }
    }

    return map;
  }

  /**
   * Returns an {@code DownloadReconciliation} describing differences found between the
   * {@code downloadEntities} and {@code filenameSizes}.
   */
  public DownloadReconciliation reconciliationForEntitiesAndFiles(
      List<? extends BookmarkDownloadEntity> downloadEntities,
      Map<String, Long> filenameSizes) {
    // Convert into maps for constant lookups by identifier.
    Map<ContentItemIdentifier, ? extends BookmarkDownloadEntity> entityById = Maps.uniqueIndex(
        downloadEntities,
        BookmarkDownloadEntity::contentItemIdentifier);
    // entityById above is built with Maps.uniqueIndex, which throws IllegalArgumentException if
    // two entities share an identifier.
    Map<ContentItemIdentifier, VideoFileSizes> filesById = createFileSizesByContentId(filenameSizes);

    // The three passes cover disjoint identifiers: files only, entities only, and both. No item is
    // handled twice, and pass order does not change the result. The builders are shared so every
    // pass adds to the same output.
    ImmutableSet.Builder<String> filenamesToDelete = ImmutableSet.builder();
    processFilenamesWithMissingDownloadEntities(entityById, filesById, filenamesToDelete);

    ImmutableSet.Builder<ContentItemIdentifier> entityIdentifiersToDelete = ImmutableSet.builder();
    processDownloadEntitiesWithMissingFilenames(entityById, filesById, entityIdentifiersToDelete);

    // Keys are unique per item and type, so this ImmutableMap builder never sees a duplicate key.
    ImmutableMap.Builder<Key, Long> downloadedResources = ImmutableMap.builder();
    processDownloadEntitiesWithFilenames(
        entityById,
        filesById,
        downloadedResources,
        filenamesToDelete,
        entityIdentifiersToDelete);

    InitialState initialState = InitialState.create(downloadedResources.build());
    Corrections corrections =
        Corrections.create(filenamesToDelete.build(), entityIdentifiersToDelete.build());
    return DownloadReconciliation.create(initialState, corrections);
  }

  static String getMp4Filename(ContentItemIdentifier contentItemIdentifier) {
    // Deletion names are rebuilt from a Key for the item, not taken from the scanned filename map.
    return Key.create(KhanDownloadableResource.Type.VIDEO_MP4, contentItemIdentifier).getFilename();
  }

  static String getTranscriptFilename(ContentItemIdentifier contentItemIdentifier) {
    return Key.create(KhanDownloadableResource.Type.VIDEO_SUBTITLES, contentItemIdentifier)
        .getFilename();
  }

  /**
   * Asserts this content is a video.
   *
   * <p>The only type that is supported for reconciliation right now is videos.
   */
  private static void assertVideoItemIdentifier(ContentItemIdentifier item) {
    // Throws IllegalStateException and aborts reconciliation. Sizes are tracked only for MP4 and
    // subtitle files, and entities are later cast to VideoBookmarkDownloadEntity.
    checkState(item.itemKind() == ContentItemKind.VIDEO,
        "Reconciliation only supported for videos, but found unsupported kind: " + item);
  }

  /**
   * For each file we have a size for, we ensure there is a corresponding download entity in
   * {@code entityById}. If there isn't any, we queue these files up to be deleted.
   */
  private static void processFilenamesWithMissingDownloadEntities(
      Map<ContentItemIdentifier, ? extends BookmarkDownloadEntity> entityById,
      Map<ContentItemIdentifier, VideoFileSizes> filesById,
      ImmutableSet.Builder<String> filenamesToDelete) {
    // Sets.difference is a view over both key sets; neither map is changed while it is iterated.
    Set<ContentItemIdentifier> itemsWithFileSizesButNoEntities =
        Sets.difference(filesById.keySet(), entityById.keySet());
    for (ContentItemIdentifier item : itemsWithFileSizesButNoEntities) {
      assertVideoItemIdentifier(item);
      addVideoFilesForDeletion(item, filesById.get(item), filenamesToDelete);
    }
  }

  /**
   * For each download entity in {@code entityById}, we ensure there is a corresponding file size in
   * {@code filesById}. If there isn't any, we queue the download entity up to be deleted.
   */
  private static void processDownloadEntitiesWithMissingFilenames(
      Map<ContentItemIdentifier, ? extends BookmarkDownloadEntity> entityById,
      Map<ContentItemIdentifier, VideoFileSizes> filesById,
      ImmutableSet.Builder<ContentItemIdentifier> entityIdentifiersToDelete) {
    Set<ContentItemIdentifier> itemsWithEntitiesButNoFileSizes =
        Sets.difference(entityById.keySet(), filesById.keySet());
    // Only the entity is deleted here; there are no files for it to remove.
    itemsWithEntitiesButNoFileSizes.forEach(contentItemIdentifier -> {
      assertVideoItemIdentifier(contentItemIdentifier);
      entityIdentifiersToDelete.add(contentItemIdentifier);
    });
  }

  /**
   * For each download entity in {@code entityById} that has a corresponding file size in
   * {@code filesById}, if it is considered downloaded after assessing the file sizes,
   * we write its keys and file sizes to {@code downloadedResources}. If it is NOT
   * considered downloaded, we queue any partial files and the download entity up to be deleted.
   */
  private static void processDownloadEntitiesWithFilenames(
      Map<ContentItemIdentifier, ? extends BookmarkDownloadEntity> entityById,
      Map<ContentItemIdentifier, VideoFileSizes> filesById,
      ImmutableMap.Builder<Key, Long> downloadedResources,
      ImmutableSet.Builder<String> filenamesToDelete,
      ImmutableSet.Builder<ContentItemIdentifier> entityIdentifiersToDelete) {
    Set<ContentItemIdentifier> itemsWithEntitiesAndFileSizes =
        Sets.intersection(entityById.keySet(), filesById.keySet());
    for (ContentItemIdentifier item : itemsWithEntitiesAndFileSizes) {
      assertVideoItemIdentifier(item);
      // The cast relies on the video-kind check just above.
      processDownloadEntityWithFilename(
          (VideoBookmarkDownloadEntity) entityById.get(item),
          filesById.get(item),
          downloadedResources,
          filenamesToDelete,
          entityIdentifiersToDelete);
    }
  }

  private static void processDownloadEntityWithFilename(
      VideoBookmarkDownloadEntity entity,
      VideoFileSizes videoFileSizes,
      ImmutableMap.Builder<Key, Long> downloadedResources,
      ImmutableSet.Builder<String> filenamesToDelete,
      ImmutableSet.Builder<ContentItemIdentifier> entityIdentifiersToDelete) {
    ContentItemIdentifier item = entity.contentItemIdentifier();
    // Both files must pass. If either fails, every existing file for the item and the entity
    // itself are deleted; for example, a good MP4 with a missing transcript loses the MP4 too.
    if (hasDownloaded(entity, videoFileSizes)) {
      // Reached only when both sizes differ from -1, so the sentinel is never stored as a size.
      downloadedResources.put(
          Key.create(KhanDownloadableResource.Type.VIDEO_MP4, item),
          videoFileSizes.mMp4VideoSize);

      downloadedResources.put(
          Key.create(KhanDownloadableResource.Type.VIDEO_SUBTITLES, item),
          videoFileSizes.mTranscriptSize);
    } else {
      addVideoFilesForDeletion(item, videoFileSizes, filenamesToDelete);
      entityIdentifiersToDelete.add(item);
    }
  }

  /**
   * Adds the name of each file that exists according to {@code videoFileSizes} to
   * {@code filenamesToDelete}.
   */
  private static void addVideoFilesForDeletion(
      ContentItemIdentifier item,
      VideoFileSizes videoFileSizes,
      ImmutableSet.Builder<String> filenamesToDelete) {
    if (videoFileSizes.mp4VideoExists()) {
      filenamesToDelete.add(getMp4Filename(item));
    }
    if (videoFileSizes.transcriptExists()) {
      filenamesToDelete.add(getTranscriptFilename(item));
    }
  }

  /**
   * Returns if a given video was considered DOWNLOADED by the DownloadManager, given info
   * from {@code entity} and {@code videoFileSizes}.
   */
  private static boolean hasDownloaded(
      VideoBookmarkDownloadEntity entity,
      VideoFileSizes videoFileSizes) {
    return hasDownloadedMp4File(entity, videoFileSizes)
        && hasDownloadedTranscriptFile(entity, videoFileSizes);
  }

  /**
   * Returns if an individual file for a given video was considered DOWNLOADED by the
   * DownloadManager, given a single {@code status}, {@code expectedSize}, and {@code actualSize}.
   */
  private static boolean hasDownloaded(
      FileDownload.Status status,
      long expectedSize,
      long actualSize) {
    // Checks run in order: status, then presence on disk, then size.
    if (status != FileDownload.Status.DOWNLOADED) {
      return false;
    }

    // Even if the status says downloaded, the file must exist, and if a size was expected, the
    // actual size must match it.
    if (actualSize == -1) {
      return false;
    }
    // A non-positive expected size is treated as unknown, and any existing file passes. Otherwise
    // sizes must match exactly: 5000 expected with 4999 on disk fails.
    if (expectedSize <= 0) {
      return true;
    }
    return expectedSize == actualSize;
  }

  // Readability wrapper around the above function.
  private static boolean hasDownloadedMp4File(
      VideoBookmarkDownloadEntity entity,
      VideoFileSizes videoFileSizes) {
    return hasDownloaded(
        entity.videoStatus(),
        entity.videoSize(),
        videoFileSizes.mMp4VideoSize);
  }

  // Readability wrapper around the above function.
  private static boolean hasDownloadedTranscriptFile(
      VideoBookmarkDownloadEntity entity,
      VideoFileSizes videoFileSizes) {
    return hasDownloaded(
        entity.transcriptStatus(),
        entity.transcriptSize(),
        videoFileSizes.mTranscriptSize);
  }
}
