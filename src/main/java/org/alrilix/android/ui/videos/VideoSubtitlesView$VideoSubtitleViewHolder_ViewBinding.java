/*
 * Assigns the subtitle time and text views found under source to a VideoSubtitleViewHolder's
 * fields, failing when either id is missing or is not a TextView; unbind clears both fields once
 * and throws IllegalStateException on a second call.
 */
package org.alrilix.android.ui.videos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class VideoSubtitlesView$VideoSubtitleViewHolder_ViewBinding implements Unbinder {
  private VideoSubtitlesView.VideoSubtitleViewHolder target;

  public VideoSubtitlesView$VideoSubtitleViewHolder_ViewBinding(VideoSubtitlesView.VideoSubtitleViewHolder target,
      View source) {
    this.target = target;

    target.mSubtitleTime = Utils.findRequiredViewAsType(source, R.id.subtitle_time, "field 'mSubtitleTime'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSubtitlesView.VideoSubtitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubtitleTime = null;
    target.mSubtitleText = null;

    this.target = null;
  }
}
