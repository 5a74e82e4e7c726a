package org.alrilix.android.ui.bookmarks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.core.net.downloadmanager.Download;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.util.Files;

/**
 * {@link RecyclerView.ViewHolder} that binds {@link BookmarkViewData} to its item view.
 * <p/>
 * This class will also listen for click actions and report back
 * to the registered {@link ClickHandler}.
 *
 * You must call {@link #bind(BookmarkViewData, boolean)} before using this object.
 */
abstract class BookmarkViewHolder<T extends BookmarkViewData>
    extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {
  /**
   * Receives row clicks. downloadIconClicked is true only when the progress bar itself was tapped.
   */
  interface ClickHandler {
    void onClick(BookmarkViewHolder bookmarkViewHolder, boolean downloadIconClicked);

    /**
     * The result becomes the long-click listener's return value, telling the view whether the
     * event was consumed.
     */
    boolean onLongClick(BookmarkViewHolder bookmarkViewHolder);
  }

    @BindView(R.id.bookmark_download_progress_bar) DownloadProgressBar mDownloadProgressBar;
  @BindView(R.id.bookmark_download_size_text) TextView mDownloadSizeText;
  @BindView(R.id.bookmark_checkbox) CheckBox mCheckBox;

  private final ClickHandler mClickHandler;
  /**
   * Null until bind is called, and most methods dereference it without checking.
   */
  private T mViewData;

  BookmarkViewHolder(View view, ClickHandler clickHandler) {
    super(view);
    mClickHandler = Preconditions.checkNotNull(clickHandler);
    ButterKnife.bind(this, view);
    setOnClickListeners(this, this);
  }

  BookmarkViewData getBookmarkViewData() {
    return mViewData;
  }

  /**
   * Binds the object to the View.
   * @param enabled If true, or if the bookmark has a download, the view is enabled.
   *    Otherwise the view is set to disabled state.
   *    The resulting state is passed to updateData().
   */
  public final void bind(T bookmarkViewData, boolean enabled) {
    mViewData = bookmarkViewData;
    // A row is disabled only when the caller passes false and there is no download. Having a
    // download always enables it.
    if (!enabled && !mViewData.hasDownload()) {
      // This bookmark is not available offline.
      enabled = false;
    } else {
      enabled = true;
    }
    // Subclasses receive the resolved flag, not the caller's. Styling and dynamic views are
    // applied after their update.
    updateData(bookmarkViewData, enabled);
    setEnabledStyling(enabled);
    updateDynamicViews();
  }

  abstract void updateData(T bookmarkViewData, boolean enabled);

  private void showDownloadingStatus() {
    // Callers must check hasDownload first, or this throws IllegalStateException.
    Preconditions.checkState(mViewData.hasDownload(), "Attempted to show download status for non-downloaded bookmark");
    // A completed download hides the progress bar entirely.
    if (mViewData.hasCompletedDownload()) {
      // The download is complete. Hide the UI.
      mDownloadProgressBar.setVisibility(View.GONE);
    } else if (mViewData.hasDownload()){
      // The content item is downloading. Show & update the UI.
      Optional<? extends Download<? extends KhanIdentifier>> stateOptional = mViewData
          .bookmarkedContent()
          .bookmark()
          .download();
      mDownloadProgressBar.setDownload(stateOptional);
      mDownloadProgressBar.setVisibility(View.VISIBLE);
    }
  }

  private void showDownloadPercentage() {
    Preconditions.checkState(mViewData.hasDownload(), "Attempted to show download percentage for non-downloaded bookmark");
    // Shows for example "42%". The %% yields a literal percent sign.
    mDownloadSizeText.setText(String.format("%d%%", mViewData.getCompletionProgress()));
    mDownloadSizeText.setVisibility(View.VISIBLE);
  }

  private void showDownloadSize() {
    // A known expected size takes priority over the downloaded byte count.
    Optional<Long> expectedSize = mViewData.expectedDownloadSizeBytes();
    if (expectedSize.isPresent()) {
      mDownloadSizeText.setText(Files.formatBytesCount(expectedSize.get()));
      mDownloadSizeText.setVisibility(View.VISIBLE);
    } else if (mViewData.hasCompletedDownload()) {
      // The content is downloaded. Show the downloaded size.
      long downloadSizeBytes = mViewData
          .bookmarkedContent()
          .bookmark()
          .download()
          .get()
          .progress
          .numBytesDownloaded();
      // Reaching here relies on a completed download also having a download record, since get() on
      // an absent Optional throws. A zero byte count hides the text.
      if (downloadSizeBytes > 0) {
        mDownloadSizeText.setText(Files.formatBytesCount(downloadSizeBytes));
        mDownloadSizeText.setVisibility(View.VISIBLE);
      } else {
        mDownloadSizeText.setVisibility(View.GONE);
      }
    } else {
      mDownloadSizeText.setVisibility(View.GONE);
    }
  }

  private void updateDynamicViews() {
    // Shows a percentage while a download is in progress. Otherwise it shows the expected or the
    // final size.
    if (mViewData.hasDownload() && !mViewData.hasCompletedDownload()) {
      showDownloadPercentage();
    } else {
      showDownloadSize();
    }

    // Outside multi-select the checkbox is hidden and the progress bar serves as the download
    // button. In multi-select the checkbox replaces it.
    if (mViewData.multiSelectState() == BookmarkViewData.MultiSelectState.NOT_EDIT_STATE) {
      // Show/link the download button
      mCheckBox.setVisibility(View.GONE);
      if (mViewData.hasDownload()) {
        showDownloadingStatus();
      } else if (!mViewData.hasDownloadableContent()) {
        // Nothing is left to download, so the button is hidden.
        mDownloadProgressBar.setVisibility(View.GONE);
      } else {
        // The content item is not downloading. Show the UI
        mDownloadProgressBar.setVisibility(View.VISIBLE);
        mDownloadProgressBar.setDownload(Optional.absent());
      }
    } else {
      mCheckBox.setVisibility(View.VISIBLE);
      mCheckBox.setChecked(mViewData.multiSelectState() == BookmarkViewData.MultiSelectState.SELECTED);
      mDownloadProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    // Row and checkbox clicks both report false. Only the progress bar counts as the download
    // icon.
    boolean isDownloadIconClick = view == mDownloadProgressBar;
    mClickHandler.onClick(this, isDownloadIconClick);
  }

  @Override
  public boolean onLongClick(View v) {
    return mClickHandler.onLongClick(this);
  }

  public int getBookmarkPosition() {
    // Throws IllegalStateException before the first bind.
    Preconditions.checkState(mViewData != null, "Can only query for position after being bound");
    return mViewData.position();
  }

  /**
   * Checkbox and progress bar clicks share the row's handler. Only the row itself handles long
   * clicks.
   */
  private void setOnClickListeners(View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
    itemView.setOnClickListener(clickListener);
    itemView.setOnLongClickListener(longClickListener);
    mDownloadProgressBar.setOnClickListener(clickListener);
    mCheckBox.setOnClickListener(clickListener);
  }

  private void setEnabledStyling(boolean enabled) {
    // Disabled rows use the alpha from resources and enabled rows are fully opaque. Only the bar,
    // the size text and the checkbox fade, not the whole row.
    float alpha = ResourceUtils.getFloatAlpha(itemView.getResources(), R.dimen.disabled_alpha);
    if (enabled) {
      alpha = 1f;
    }
    mDownloadProgressBar.setAlpha(alpha);
    mDownloadSizeText.setAlpha(alpha);
    mCheckBox.setAlpha(alpha);
  }
}
