/*
 * Serves as the base for bookmark row data: subclasses supply the bookmarked content, position and
 * multi-select state, and the methods here derive download facts from the bookmark's optional
 * download record. The progress, presence and downloadable-content answers read that record, and
 * expectedDownloadSizeBytes instead estimates the size from video metadata, summed over a topic's
 * needed items. With no record, progress is 0, hasDownload is false and downloadable content is
 * assumed.
 */
package org.alrilix.android.ui.bookmarks;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.Set;

import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.bookmarks.BookmarkedTopic;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Video;

abstract class BookmarkViewData {
  public abstract BookmarkedContent bookmarkedContent();
  public abstract int position();
  public abstract MultiSelectState multiSelectState();

  /**
   * Tells whether the list is in edit mode and, if so, whether this row is checked.
   */
  enum MultiSelectState {
    NOT_EDIT_STATE,
    SELECTED,
    NOT_SELECTED
  }

  private Optional<? extends Download<? extends KhanIdentifier>> getDownloadOptional() {
    return bookmarkedContent().bookmark().download();
  }

  /**
   * Returns the download's completion percentage, or 0 when no download record exists.
   */
  public int getCompletionProgress() {
    Optional<? extends Download<? extends KhanIdentifier>> stateOptional = getDownloadOptional();
    if (!stateOptional.isPresent()) {
      return 0;
    }
    return stateOptional.get().progress.completionPercentage();
  }

  public boolean hasDownload() {
    // A record whose total byte count is zero or less counts as no download.
    return getDownloadOptional()
        .transform(download -> download.progress.numBytesTotal() > 0)
        .or(false);
  }

  public boolean hasCompletedDownload() {
    return bookmarkedContent().bookmark().isDownloaded();
  }

  /**
   * Returns true if we expect there to be downloadable content.
   * Only vacuously so when we don't yet know for sure.
   */
  public boolean hasDownloadableContent() {
    // With no record the answer is true, and with a record it is false only when the download is
    // complete and its total is zero bytes.
    return getDownloadOptional()
        .transform(download -> {
          return !download.progress.isComplete() || download.progress.numBytesTotal() != 0L;
        })
        .or(true);
  }

  /**
   * Only Videos with a positive size give a value, so other items and videos reporting 0 or less
   * yield absent.
   */
  private static Optional<Long> expectedDownloadSizeBytes(ContentItemIdentifiable item) {
    if (item instanceof Video) {
      long sizeBytes = ((Video) item).downloadSizeBytes();
      if (sizeBytes > 0) {
        return Optional.of(sizeBytes);
      }
    }
    return Optional.absent();
  }

  public Optional<Long> expectedDownloadSizeBytes() {
    KhanIdentifier id = bookmarkedContent()
        .content()
        .getIdentifier();

    // Content items and topics are the only identifier types handled, and any other type throws.
    switch (id.getIdentifierType()) {
      case CONTENT_ITEM:
        return expectedDownloadSizeBytes(((BookmarkedContentItem) bookmarkedContent()).content());
      case TOPIC:
        Set<? extends ContentItemIdentifiable> downloadableItems = ((BookmarkedTopic) bookmarkedContent())
            .topicWithDownloadableChildren()
            .necessaryDownloadItems();
        // A topic with no items to download has no known size rather than a size of 0.
        if (downloadableItems.size() == 0) {
          return Optional.absent();
        }

        FluentIterable<Optional<Long>> sizes = FluentIterable.from(downloadableItems)
            .transform(identifiable -> {
              return expectedDownloadSizeBytes((ContentItemIdentifiable) identifiable);
            });

        // The total is only known if every item reports its size.
        boolean hasAllSizes = sizes.allMatch(Optional::isPresent);
        if (hasAllSizes) {
          Iterable<Long> sizesIterable = sizes.transform(Optional::get);
          long totalBytes = 0;
          for (long sizeBytes : sizesIterable) {
            totalBytes += sizeBytes;
          }
          return Optional.of(totalBytes);
        } else {
          return Optional.absent();
        }
      default:
        throw new IllegalArgumentException("Invalid type: " + id.getIdentifierType());
    }
  }
}
