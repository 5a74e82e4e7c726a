/*
 * Looks up three optional views of a VideoDetailView in a source view and stores them on its
 * fields; any lookup yields null when the id is absent from the layout. unbind nulls those fields
 * and the target reference.
 */
package org.alrilix.android.ui.videos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class VideoDetailView_ViewBinding<T extends VideoDetailView> implements Unbinder {
  protected T target;

  public VideoDetailView_ViewBinding(T target, View source) {
    this.target = target;

    target.mSlidingTabBar = Utils.findOptionalViewAsType(source, R.id.sliding_tab_bar, "field 'mSlidingTabBar'", SlidingTabBar.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", VideoDetailViewPager.class);
    target.mSubtitlesView = Utils.findOptionalViewAsType(source, R.id.subtitles_view, "field 'mSubtitlesView'", VideoSubtitlesView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference was already cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSlidingTabBar = null;
    target.mViewPager = null;
    target.mSubtitlesView = null;

    this.target = null;
  }
}
