/*
 * Fills a subtitle row holder's time and text TextViews from its item view; the holder's
 * constructor calls this so that bindVideoSubtitle can later set their text and colors, and reset
 * clears both fields.
 */
package org.alrilix.android.ui.videos;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VideoSubtitlesFragment$VideoSubtitleViewHolder$$ViewInjector<T extends VideoSubtitlesFragment.VideoSubtitleViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subtitle_time, "field 'mSubtitleTime'");
    target.mSubtitleTime = (TextView) finder.castView(view, R.id.subtitle_time, "field 'mSubtitleTime'");
    // Each field is looked up and cast on its own, reusing one view variable; a view that is not a
    // TextView fails at castView.
    view = finder.findRequiredView(source, R.id.subtitle_text, "field 'mSubtitleText'");
    target.mSubtitleText = (TextView) finder.castView(view, R.id.subtitle_text, "field 'mSubtitleText'");
  }

  @Override public void reset(T target) {
    target.mSubtitleTime = null;
    target.mSubtitleText = null;
  }
}
