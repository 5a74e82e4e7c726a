/*
 * Connects VideoAboutPage's list and title-bar fields to views found by id under a source view,
 * and clears them again on unbind. The constructor does the lookups; unbind sets the fields and
 * the stored target to null, so a second unbind throws.
 */
package org.alrilix.android.ui.videos;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class VideoAboutPage_ViewBinding<T extends VideoAboutPage> implements Unbinder {
  protected T target;

  public VideoAboutPage_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view has this id or if the view is not of the given type, and the message names
    // the field.
    target.mTutorialList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mTutorialList'", RecyclerView.class);
    target.mVideoTitleAndInfoBar = Utils.findRequiredViewAsType(source, R.id.video_title_and_info_bar, "field 'mVideoTitleAndInfoBar'", VideoTitleAndInfoBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTutorialList = null;
    target.mVideoTitleAndInfoBar = null;

    this.target = null;
  }
}
