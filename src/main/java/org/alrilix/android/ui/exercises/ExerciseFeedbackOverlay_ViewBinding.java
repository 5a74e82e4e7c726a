/*
 * Fills ExerciseFeedbackOverlay's view fields by looking up each child of source by id and, where
 * needed, checking its type; unbind later nulls those fields so the views can be released.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class ExerciseFeedbackOverlay_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the bindings as cleared.
   */
  private ExerciseFeedbackOverlay target;

  public ExerciseFeedbackOverlay_ViewBinding(ExerciseFeedbackOverlay target, View source) {
    this.target = target;

    // A missing view, or one of the wrong class, throws, and the message names the field.
    target.mBackdrop = Utils.findRequiredView(source, R.id.graphie_alt_text_backdrop, "field 'mBackdrop'");
    target.mTooltip = Utils.findRequiredViewAsType(source, R.id.graphie_alt_text_tooltip, "field 'mTooltip'", ViewGroup.class);
    target.mTooltipImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mTooltipImage'", ImageView.class);
    target.mToolTipTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolTipTitle'", TextView.class);
    target.mToolTipBody = Utils.findRequiredViewAsType(source, R.id.graphie_alt_text_tooltip_text, "field 'mToolTipBody'", TextView.class);
    target.mCloseButton = Utils.findRequiredView(source, R.id.graphie_alt_text_close_button, "field 'mCloseButton'");
    target.mFeedbackBubbleBackground = Utils.findRequiredView(source, R.id.graphie_alt_text_background, "field 'mFeedbackBubbleBackground'");
    target.mFeedbackBubbleTail = Utils.findRequiredView(source, R.id.graphie_alt_text_tail, "field 'mFeedbackBubbleTail'");
  }

  @Override
  public void unbind() {
    ExerciseFeedbackOverlay target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    target.mBackdrop = null;
    target.mTooltip = null;
    target.mTooltipImage = null;
    target.mToolTipTitle = null;
    target.mToolTipBody = null;
    target.mCloseButton = null;
    target.mFeedbackBubbleBackground = null;
    target.mFeedbackBubbleTail = null;
  }
}
