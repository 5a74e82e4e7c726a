/*
 * Binds views from an inflated layout onto the fields of an ExerciseHelpView, then later releases
 * them. The constructor fills five fields by view id, and unbind nulls the same five fields along
 * with the stored target.
 */
package org.alrilix.android.ui.exercises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ExerciseHelpView_ViewBinding<T extends ExerciseHelpView> implements Unbinder {
  protected T target;

  public ExerciseHelpView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from source or its view is not of the
    // given class; the quoted field name goes into that error message.
    target.mHelpPromptArea = Utils.findRequiredViewAsType(source, R.id.help_prompt_area, "field 'mHelpPromptArea'", ViewGroup.class);
    target.mHelpPromptText = Utils.findRequiredViewAsType(source, R.id.help_prompt, "field 'mHelpPromptText'", TextView.class);
    target.mRelatedVideosArea = Utils.findRequiredViewAsType(source, R.id.help_explore_videos_area, "field 'mRelatedVideosArea'", ViewGroup.class);
    target.mRelatedVideosContainer = Utils.findRequiredViewAsType(source, R.id.video_preview_container, "field 'mRelatedVideosContainer'", RecyclerView.class);
    target.mDisclosureView = Utils.findRequiredViewAsType(source, R.id.help_explore_videos_disclosure, "field 'mDisclosureView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The last step of unbind nulls target, so a second call ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHelpPromptArea = null;
    target.mHelpPromptText = null;
    target.mRelatedVideosArea = null;
    target.mRelatedVideosContainer = null;
    target.mDisclosureView = null;

    this.target = null;
  }
}
