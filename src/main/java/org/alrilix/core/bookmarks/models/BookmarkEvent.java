/*
 * Defines bookmark change events and the factories that build them. forAddedBookmark and
 * forRemovedBookmark cover bookmark edits that carry no download. forDownloadEvent wraps a
 * download event for the bookmark whose identifier equals the download's resource. Every factory
 * goes through create, which builds the value class and rejects null parts. typeForDownloadEvent
 * maps download event types onto the DOWNLOAD_* types.
 */
package org.alrilix.core.bookmarks.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.bookmarks.Bookmark;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.net.downloadmanager.DownloadEvent;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;

/**
 * An event that gets emitted when a bookmark is added or removed, or when its download changes.
 */
public abstract class BookmarkEvent {
  /**
   * The first two types come from bookmark edits. The four DOWNLOAD_* types mirror
   * DownloadEvent.Type one to one through typeForDownloadEvent.
   */
  public enum Type {
    ADDED,
    REMOVED,
    DOWNLOAD_ADDED,
    DOWNLOAD_RECEIVED_DATA,
    DOWNLOAD_REMOVED,
    DOWNLOAD_ERROR,
  }

  /**
   * Package-private, so code outside this package builds events only through the factories below.
   */
  static BookmarkEvent create(
      Type type,
      KhanIdentifier identifier,
      Optional<Bookmark> bookmarkOptional,
      Optional<DownloadEvent<Download<? extends KhanIdentifier>>> downloadEventOptional) {
    return new AutoValue_BookmarkEvent(type, identifier, bookmarkOptional, downloadEventOptional);
  }

  public abstract BookmarkEvent.Type type();

  public abstract KhanIdentifier identifier();

  public abstract Optional<Bookmark> bookmarkOptional();

  public abstract Optional<DownloadEvent<Download<? extends KhanIdentifier>>> downloadEventOptional();

  /**
   * True for the DOWNLOAD_* events, which carry the download event.
   */
  public boolean isForDownload() {
    return downloadEventOptional().isPresent();
  }

  /**
   * Maps ADDED to DOWNLOAD_ADDED, and so on for each case. Any DownloadEvent.Type outside the four
   * handled cases throws IllegalArgumentException instead of producing an event.
   */
  private static Type typeForDownloadEvent(DownloadEvent.Type type) {
    switch (type) {
      case ADDED:
        return Type.DOWNLOAD_ADDED;
      case RECEIVED_DATA:
        return Type.DOWNLOAD_RECEIVED_DATA;
      case REMOVED:
        return Type.DOWNLOAD_REMOVED;
      case ERROR:
        return Type.DOWNLOAD_ERROR;
      default:
        throw new IllegalArgumentException("Unknown DownloadEvent type: " + type);
    }
  }

  public static BookmarkEvent forAddedBookmark(Bookmark bookmark) {
    // Calls bookmark.identifier() first, so a null bookmark fails with NullPointerException before
    // create runs. The download part is absent, so isForDownload returns false.
    return create(Type.ADDED, bookmark.identifier(), Optional.of(bookmark), Optional.absent());
  }

  public static BookmarkEvent forRemovedBookmark(KhanIdentifier identifier) {
    // Only the identifier is kept, so a removal event carries no Bookmark and isForDownload
    // returns false.
    return create(Type.REMOVED, identifier, Optional.absent(), Optional.absent());
  }

  public static BookmarkEvent forDownloadEvent(
      DownloadEvent<Download<? extends KhanIdentifier>> downloadEvent,
      Bookmark bookmark) {
    Preconditions.checkNotNull(downloadEvent);
    Preconditions.checkNotNull(bookmark);
    // Ties the event to this bookmark. For example, a download whose resource differs from
    // bookmark.identifier() fails with IllegalArgumentException, so the event's identifier always
    // matches its bookmark.
    Preconditions.checkArgument(downloadEvent.download.resource.equals(bookmark.identifier()));
    return BookmarkEvent.create(
        typeForDownloadEvent(downloadEvent.type),
        downloadEvent.download.resource,
        Optional.of(bookmark),
        Optional.of(downloadEvent));
  }
}
