/*
 * Connects the views of a subtitles layout to the fields of a VideoSubtitlesView and later
 * disconnects them. The constructor looks up each view by id under the source view and stores it
 * on the target. unbind nulls those fields and drops the target, so a second call to unbind fails.
 */
package org.alrilix.android.ui.videos;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.ui.widget.LoadingRetrySpinner;

public class VideoSubtitlesView_ViewBinding<T extends VideoSubtitlesView> implements Unbinder {
  protected T target;

  public VideoSubtitlesView_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup is optional: when the layout has no view with this id, the field is left null
    // instead of raising an error.
    target.mTitleContainer = Utils.findOptionalViewAsType(source, R.id.video_subtitle_title_container, "field 'mTitleContainer'", VideoTitleAndInfoBar.class);
    target.mSubtitlesListView = Utils.findRequiredViewAsType(source, R.id.subtitles_rows, "field 'mSubtitlesListView'", RecyclerView.class);
    target.mSubtitlesUnavailableView = Utils.findRequiredView(source, R.id.subtitles_unavailable_view, "field 'mSubtitlesUnavailableView'");
    target.mLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.subtitles_loading_spinner, "field 'mLoadingSpinner'", LoadingRetrySpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleContainer = null;
    target.mSubtitlesListView = null;
    target.mSubtitlesUnavailableView = null;
    target.mLoadingSpinner = null;

    this.target = null;
  }
}
