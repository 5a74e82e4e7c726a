/*
 * Renders one bookmarked video row and forwards its taps. The constructor injects the views, then
 * registers the holder as click listener on the row, progress bar and checkbox, and as long-click
 * listener on the row. Every event goes to the shared ClickHandler, with a flag telling whether
 * the progress bar was tapped. bind stores the row model, sets the thumbnail and the enabled
 * styling from the online state and the download, then chooses the size or percentage text and
 * shows either the progress bar or the checkbox.
 */
package org.alrilix.android.ui.yourlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.android.ui.widget.ContentItemView;
import org.alrilix.core.bookmarks.BookmarkedContentItem;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;
import org.alrilix.core.util.Files;

/**
 * RecyclerView ViewHolder for displaying bookmark items within your list.
 */
final class BookmarkViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {

  @InjectView(R.id.content_item_view)
  ContentItemView mContentItemView;

  @InjectView(R.id.download_progress_bar)
  DownloadProgressBar mDownloadProgressBar;

  @InjectView(R.id.download_size_text)
  TextView mDownloadSizeText;

  @InjectView(R.id.checkbox_select_download)
  CheckBox mCheckBox;

  /**
   * Receives every click and long click from this row; it is set once in the constructor and is
   * never null.
   */
  private final ClickHandler mClickHandler;

  /**
   * Stays null until the first bind; getBookmarkPosition guards against that, but the update
   * methods assume it is set.
   */
  private BookmarkViewData mViewData;

  interface ClickHandler {
    void onClick(BookmarkViewHolder viewHolder, boolean wasDownloadProgressBarClick);

    boolean onLongClick(BookmarkViewHolder viewHolder);
  }

  BookmarkViewHolder(View itemView, ClickHandler clickHandler) {
    super(itemView);
    mClickHandler = Preconditions.checkNotNull(clickHandler);

    // Injection must come before setOnClickListeners, which dereferences the injected progress bar
    // and checkbox.
    ButterKnife.inject(this, itemView);

    setOnClickListeners(this, this);
  }

  BookmarkViewData getBookmarkViewData() {
    return mViewData;
  }

  @Override
  public void onClick(View clickedView) {
    // This is an identity comparison, so it is true only for taps on the progress bar itself; taps
    // on the row or the checkbox report false.
    boolean isDownloadProgressBar = clickedView == mDownloadProgressBar;
    mClickHandler.onClick(this, isDownloadProgressBar);
  }

  @Override
  public boolean onLongClick(View v) {
    return mClickHandler.onLongClick(this);
  }

  public void bind(BookmarkViewData viewData, boolean isOnline) {
    // The model is stored first because both update steps read mViewData.
    mViewData = viewData;
    updateThumbnail(isOnline);
    updateDynamicViews();
  }

  private void updateThumbnail(boolean isOnline) {
    // Both casts assume every bookmark shown here holds a Video and is a BookmarkedContentItem;
    // any other type throws ClassCastException.
    Video video = (Video) mViewData.bookmarkedContent().content();
    ContentItemPreviewData previewData = ((BookmarkedContentItem) mViewData.bookmarkedContent()).contentItemPreviewData();
    UserProgressLevel progressLevel = mViewData.progressLevel();

    // Offline, a row stays enabled only if it has a download record, even an unfinished one.
    boolean isEnabled = isOnline || mViewData.hasDownload();
    mContentItemView.updateData(video, previewData, ContentItemUtils.ThumbnailContext.YOUR_LIST, progressLevel,
        false, false, isEnabled);
    setEnabledStyling(isEnabled);
  }

  private void showDownloadingStatus() {
    Preconditions.checkState(
        mViewData.hasDownload(),
        "Attempted to show download status for non-downloaded bookmark");
    // Past the precondition, a finished download hides the bar and an unfinished one shows it with
    // that download's progress.
    if (mViewData.hasCompletedDownload()) {
      mDownloadProgressBar.setVisibility(View.GONE);
    } else if (mViewData.hasDownload()) {
      Optional<? extends Download<? extends KhanIdentifier>> download =
          mViewData.bookmarkedContent().bookmark().download();
      mDownloadProgressBar.setDownload(download);
      mDownloadProgressBar.setVisibility(View.VISIBLE);
    }
  }

  private void showDownloadPercentage() {
    Preconditions.checkState(
        mViewData.hasDownload(),
        "Attempted to show download percentage for non-downloaded bookmark");
    // Example: a completion of 42 prints as "42%", with %% giving the literal percent sign.
    mDownloadSizeText.setText(
        String.format("%d%%", mViewData.getCompletionProgress()));
    mDownloadSizeText.setVisibility(View.VISIBLE);
  }

  private void showDownloadSize() {
    // The video's advertised size comes first. Only when that is zero or less does a finished
    // download show its downloaded byte count, and otherwise the text is hidden.
    if (mViewData.hasDownloadSize()) {
      Video video = (Video) mViewData.bookmarkedContent().content();
      mDownloadSizeText.setText(Files.formatBytesCount(video.downloadSizeBytes()));
      mDownloadSizeText.setVisibility(View.VISIBLE);
    } else if (mViewData.hasCompletedDownload()) {
      Download<? extends KhanIdentifier> download =
          mViewData.bookmarkedContent().bookmark().download().get();
      long bytes = download.progress.numBytesDownloaded();
      mDownloadSizeText.setText(Files.formatBytesCount(bytes));
      mDownloadSizeText.setVisibility(View.VISIBLE);
    } else {
      mDownloadSizeText.setVisibility(View.GONE);
    }
  }

  private void updateDynamicViews() {
    // Unfinished downloads show a percentage, while finished or absent downloads fall through to
    // the size text.
    if (mViewData.hasDownload() && !mViewData.hasCompletedDownload()) {
      showDownloadPercentage();
    } else {
      showDownloadSize();
    }

    // Outside edit mode the checkbox is hidden and the progress bar is always visible: it shows
    // the download's status, or it is given an absent download when there is none.
    if (mViewData.multiSelectState() == BookmarkViewData.MultiSelectState.NOT_EDIT_STATE) {
      mCheckBox.setVisibility(View.GONE);
      if (mViewData.hasDownload()) {
        showDownloadingStatus();
      } else {
        mDownloadProgressBar.setVisibility(View.VISIBLE);
        mDownloadProgressBar.setDownload(Optional.absent());
      }
    } else {
      // In edit mode the checkbox mirrors SELECTED and the progress bar is hidden.
      mCheckBox.setVisibility(View.VISIBLE);
      mCheckBox.setChecked(
          mViewData.multiSelectState() == BookmarkViewData.MultiSelectState.SELECTED);
      mDownloadProgressBar.setVisibility(View.GONE);
    }
  }

  public int getBookmarkPosition() {
    // Throws IllegalStateException if called before the first bind.
    Preconditions.checkState(mViewData != null, "Can only query for position after being bound");
    return mViewData.position();
  }

  private void setOnClickListeners(
      View.OnClickListener onClickListener,
      View.OnLongClickListener onLongClickListener) {

    // One listener serves the row and its children, and onClick tells the progress bar apart by
    // identity only.
    itemView.setOnClickListener(onClickListener);
    itemView.setOnLongClickListener(onLongClickListener);
    mDownloadProgressBar.setOnClickListener(onClickListener);
    mCheckBox.setOnClickListener(onClickListener);
  }

  private void setEnabledStyling(boolean isEnabled) {
    // A disabled row dims the progress bar, size text and checkbox to the disabled_alpha resource
    // value; the content item view is not dimmed here, because it receives isEnabled through
    // updateData.
    float disabledAlpha = ResourceUtils.getFloatAlpha(itemView.getResources(), R.dimen.disabled_alpha);
    float alpha = isEnabled ? 1.0F : disabledAlpha;
    mDownloadProgressBar.setAlpha(alpha);
    mDownloadSizeText.setAlpha(alpha);
    mCheckBox.setAlpha(alpha);
  }
}
