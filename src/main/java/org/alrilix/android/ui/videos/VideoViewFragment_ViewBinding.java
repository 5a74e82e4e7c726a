/*
 * Finds the fragment's available-video toolbar in the given root view, failing when it is missing
 * or not a Toolbar, and clears it again on unbind.
 */
package org.alrilix.android.ui.videos;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class VideoViewFragment_ViewBinding<T extends VideoViewFragment> implements Unbinder {
  protected T target;

  public VideoViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvailableVideoToolbar = Utils.findRequiredViewAsType(source, R.id.available_video_toolbar, "field 'mAvailableVideoToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvailableVideoToolbar = null;

    this.target = null;
  }
}
