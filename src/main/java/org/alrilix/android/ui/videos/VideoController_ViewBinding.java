/*
 * Looks up seven views of a VideoController's layout by resource id and stores them in the
 * controller's fields, and on unbind clears those fields so the controller stops referring to the
 * view tree; a binding can be unbound only once.
 */
package org.alrilix.android.ui.videos;

import androidx.appcompat.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;

import org.alrilix.android.R;

public final class VideoController_ViewBinding implements Unbinder {
  private VideoController target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
   * type, fails here with the quoted field name in the error.
   */
  public VideoController_ViewBinding(VideoController target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", FrameLayout.class);
    target.mAspectRatioFrameLayout = Utils.findRequiredViewAsType(source, R.id.video_aspect_ratio_frame, "field 'mAspectRatioFrameLayout'", AspectRatioFrameLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_surface_view, "field 'mSurfaceView'", SurfaceView.class);
    // The anchor is kept as a plain View, so no type check applies to it.
    target.mVideoAnchor = Utils.findRequiredView(source, R.id.video_anchor, "field 'mVideoAnchor'");
    target.mVideoDetailRoot = Utils.findRequiredViewAsType(source, R.id.video_detail_root, "field 'mVideoDetailRoot'", VideoDetailView.class);
    target.mControllerView = Utils.findRequiredViewAsType(source, R.id.video_controller_view, "field 'mControllerView'", VideoPlayerControllerView.class);
  }

  @Override
  public void unbind() {
    VideoController target = this.target;
    // A second unbind throws instead of silently doing nothing, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the controller either.
    this.target = null;

    target.mToolbar = null;
    target.mVideoContainer = null;
    target.mAspectRatioFrameLayout = null;
    target.mSurfaceView = null;
    target.mVideoAnchor = null;
    target.mVideoDetailRoot = null;
    target.mControllerView = null;
  }
}
