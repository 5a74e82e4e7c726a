package org.alrilix.core.bookmarks.persistence.models;

import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;

/**
 * An entity view of the DownloadToBookmarksTable, exposing the relationships between downloads
 * and the bookmark items that depend on them.
 */
public abstract class DownloadToBookmarkEntity {
  /**
   * Throws NullPointerException if either identifier is null. The download must be a content item,
   * while the bookmark may be any identifier kind.
   */
  public static DownloadToBookmarkEntity create(
      ContentItemIdentifier downloadItemId,
      KhanIdentifier bookmarkItemId) {
    return new AutoValue_DownloadToBookmarkEntity(downloadItemId, bookmarkItemId);
  }

  /**
   * The ID of the download that is depended upon by the bookmark item.
   */
  public abstract ContentItemIdentifier downloadItemId();

  /**
   * The ID of the bookmark item.
   */
  public abstract KhanIdentifier bookmarkItemId();
}
