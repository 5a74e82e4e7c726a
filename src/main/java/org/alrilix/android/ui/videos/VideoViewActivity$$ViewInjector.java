/*
 * Binds the four layout views that VideoViewActivity keeps in package-private fields, and clears
 * them again. inject looks each id up through the Finder and casts where the field type is
 * narrower than View, and reset sets every one of those fields back to null.
 */
package org.alrilix.android.ui.videos;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.alrilix.android.R;

public class VideoViewActivity$$ViewInjector<T extends org.alrilix.android.ui.videos.VideoViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field name string is passed only so that a failed lookup can name the field. The
    // available view is held as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.available_video_view, "field 'mAvailableVideoView'");
    target.mAvailableVideoView = view;
    view = finder.findRequiredView(source, R.id.unavailable_video, "field 'mUnavailableVideoViewGroup'");
    target.mUnavailableVideoViewGroup = finder.castView(view, R.id.unavailable_video, "field 'mUnavailableVideoViewGroup'");
    view = finder.findRequiredView(source, R.id.toolbar_available_video, "field 'mAvailableVideoToolbar'");
    target.mAvailableVideoToolbar = finder.castView(view, R.id.toolbar_available_video, "field 'mAvailableVideoToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_unavailable_video, "field 'mUnavailableVideoToolbar'");
    target.mUnavailableVideoToolbar = finder.castView(view, R.id.toolbar_unavailable_video, "field 'mUnavailableVideoToolbar'");
  }

  @Override public void reset(T target) {
    target.mAvailableVideoView = null;
    target.mUnavailableVideoViewGroup = null;
    target.mAvailableVideoToolbar = null;
    target.mUnavailableVideoToolbar = null;
  }
}
