/*
 * Connects a video controller view's child views to its fields and click handlers, and undoes that
 * in unbind. The constructor looks up each view under source by id and assigns it to a field on
 * target. It also attaches debouncing click listeners that call onRewindClicked, onForwardClicked,
 * onReplayLabelClicked and onReplayClicked. The four clickable views are kept here so unbind can
 * remove their listeners after nulling the target's fields. unbind works once; a second call finds
 * target null and throws IllegalStateException.
 */
package org.alrilix.android.ui.videos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;

public class VideoPlayerControllerView_ViewBinding<T extends VideoPlayerControllerView> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, so null here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Rewind view, kept only so unbind can clear its click listener; the three view fields below do
   * the same for fast forward, replay label and replay.
   */
  private View view2131296538;

  private View view2131296452;

  private View view2131296537;

  private View view2131296535;

  /**
   * Each lookup is required: findRequiredView throws IllegalStateException naming the quoted field
   * or method when source has no view with that id, and the typed lookups also fail when the view
   * is not of the given class.
   */
  public VideoPlayerControllerView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentTimeView = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'mCurrentTimeView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mDurationView'", TextView.class);
    target.mPausePlayButton = Utils.findRequiredViewAsType(source, R.id.pause_play, "field 'mPausePlayButton'", ImageButton.class);
    // Rewind is both a field and a click target, so the view is found once as a plain View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.rewind_button, "field 'mRewindButton' and method 'onRewindClicked'");
    target.mRewindButton = Utils.castView(view, R.id.rewind_button, "field 'mRewindButton'", TextView.class);
    view2131296538 = view;
    // The debouncing listener ignores further taps until it re-enables itself on a later
    // main-thread post, so a fast double tap calls onRewindClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewindClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_forward_button, "field 'mForwardButton' and method 'onForwardClicked'");
    target.mForwardButton = Utils.castView(view, R.id.fast_forward_button, "field 'mForwardButton'", TextView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardClicked();
      }
    });
    target.mLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.video_loading_spinner, "field 'mLoadingSpinner'", LoadingRetrySpinner.class);
    target.mReplayContainer = Utils.findRequiredViewAsType(source, R.id.replay_container, "field 'mReplayContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.replay_label, "field 'mReplayLabel' and method 'onReplayLabelClicked'");
    target.mReplayLabel = Utils.castView(view, R.id.replay_label, "field 'mReplayLabel'", TextView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayLabelClicked();
      }
    });
    target.mNextButtonContainer = Utils.findRequiredViewAsType(source, R.id.next_button_container, "field 'mNextButtonContainer'", ViewGroup.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", TextView.class);
    target.mPlaybackSpeedButton = Utils.findRequiredViewAsType(source, R.id.playback_speed_button, "field 'mPlaybackSpeedButton'", PlaybackSpeedView.class);
    target.mFullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_toggle, "field 'mFullscreenButton'", ImageButton.class);
    target.mEndVideoOverlay = Utils.findRequiredView(source, R.id.end_video_overlay, "field 'mEndVideoOverlay'");
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mErrorText'", TextView.class);
    // The replay view is bound only to a method, so no target field is set, and view2131296535 is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.replay, "method 'onReplayClicked'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the target from holding these views after unbinding.
    target.mSeekBar = null;
    target.mCurrentTimeView = null;
    target.mDurationView = null;
    target.mPausePlayButton = null;
    target.mRewindButton = null;
    target.mForwardButton = null;
    target.mLoadingSpinner = null;
    target.mReplayContainer = null;
    target.mReplayLabel = null;
    target.mNextButtonContainer = null;
    target.mNextButton = null;
    target.mPlaybackSpeedButton = null;
    target.mFullscreenButton = null;
    target.mEndVideoOverlay = null;
    target.mErrorText = null;

    // Listeners are removed and the views released so a click after unbind cannot reach the
    // target.
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;

    this.target = null;
  }
}
