/*
 * Row model for the bookmarks list. Abstract accessors supply the position, content, progress and
 * selection state. The helper methods derive download and size facts from the bookmark's optional
 * download and from the content type. create returns the null-checked value class.
 */
package org.alrilix.android.ui.yourlist;

import com.google.common.base.Optional;

import org.alrilix.core.bookmarks.BookmarkedContent;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.Video;

abstract class BookmarkViewData {

  public abstract int position();

  public abstract BookmarkedContent bookmarkedContent();

  public abstract UserProgressLevel progressLevel();

  public abstract MultiSelectState multiSelectState();

  /**
   * NOT_EDIT_STATE means multi-select is off; SELECTED and NOT_SELECTED give a row's checkbox
   * state while editing.
   */
  enum MultiSelectState {
    NOT_EDIT_STATE,
    SELECTED,
    NOT_SELECTED,
  }

  private Optional<? extends Download<? extends KhanIdentifier>> getDownloadOptional() {
    return bookmarkedContent().bookmark().download();
  }

  public int getCompletionProgress() {
    Optional<? extends Download<? extends KhanIdentifier>> downloadOptional =
        getDownloadOptional();
    // With no download this returns 0; otherwise it returns whatever completionPercentage the
    // download's progress reports.
    return downloadOptional.isPresent() ? downloadOptional.get().progress.completionPercentage() : 0;
  }

  public boolean hasDownloadSize() {
    // Only Video content carries a size, and a size of zero or less counts as having none.
    if (bookmarkedContent().content() instanceof Video) {
      Video video = (Video) bookmarkedContent().content();
      return video.downloadSizeBytes() > 0;
    } else {
      return false;
    }
  }

  public boolean hasDownload() {
    return getDownloadOptional().isPresent();
  }

  public boolean hasCompletedDownload() {
    Optional<? extends Download<? extends KhanIdentifier>> downloadOptional =
        getDownloadOptional();
    // An absent download becomes false through or(false), so a bookmark without a download never
    // throws here.
    return downloadOptional
        .transform(download -> download.progress.isComplete())
        .or(false);
  }

  public static BookmarkViewData create(
      int position,
      BookmarkedContent bookmarkedContent,
      UserProgressLevel progressLevel,
      MultiSelectState multiSelectState) {
    return new AutoValue_BookmarkViewData(position, bookmarkedContent, progressLevel, multiSelectState);
  }
}
