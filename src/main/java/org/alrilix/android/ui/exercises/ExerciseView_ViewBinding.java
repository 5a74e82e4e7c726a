/*
 * Binds eleven child views of an ExerciseView to its fields using ButterKnife, and clears them on
 * unbind. The constructor looks each view up by resource id under source; most are cast to the
 * field's declared type, while three are fetched as plain View. unbind nulls the same eleven
 * fields and then drops target, so only the first unbind call succeeds and any later one throws.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ExerciseView_ViewBinding<T extends ExerciseView> implements Unbinder {
  protected T target;

  public ExerciseView_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: if exercise_help_area is absent or not an ExerciseHelpView, binding fails
    // with an exception naming mHelpArea.
    target.mHelpArea = Utils.findRequiredViewAsType(source, R.id.exercise_help_area, "field 'mHelpArea'", ExerciseHelpView.class);
    target.mCheckAnswerButton = Utils.findRequiredViewAsType(source, R.id.check_answer_button, "field 'mCheckAnswerButton'", CheckAnswerButton.class);
    // findRequiredView returns a plain View with no cast, so this field only needs to accept View;
    // the same holds for mSendFeedback and mBottomBarControls.
    target.mCollapsedTaskProgressView = Utils.findRequiredView(source, R.id.collapsed_task_progress_view, "field 'mCollapsedTaskProgressView'");
    target.mCriteriaTextView = Utils.findRequiredViewAsType(source, R.id.criteria_text_view, "field 'mCriteriaTextView'", TextView.class);
    target.mExpandedTaskProgressView = Utils.findRequiredViewAsType(source, R.id.expanded_task_progress_view, "field 'mExpandedTaskProgressView'", ExerciseTaskProgressView.class);
    target.mSendFeedback = Utils.findRequiredView(source, R.id.send_feedback, "field 'mSendFeedback'");
    target.mSendFeedbackLink = Utils.findRequiredViewAsType(source, R.id.send_feedback_link, "field 'mSendFeedbackLink'", TextView.class);
    target.mFeedbackOverlay = Utils.findRequiredViewAsType(source, R.id.exercise_feedback_overlay, "field 'mFeedbackOverlay'", ExerciseFeedbackOverlay.class);
    target.mBottomBarControls = Utils.findRequiredView(source, R.id.exercise_bottom_bar_controls, "field 'mBottomBarControls'");
    // The webview_container id is also bound by ExerciseViewController's binding, so both bindings
    // expect a view with this id in the layouts they are given.
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", ViewGroup.class);
    target.mSnapshotView = Utils.findRequiredViewAsType(source, R.id.snapshot_preview, "field 'mSnapshotView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise clear fields a newer binding may
    // have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHelpArea = null;
    target.mCheckAnswerButton = null;
    target.mCollapsedTaskProgressView = null;
    target.mCriteriaTextView = null;
    target.mExpandedTaskProgressView = null;
    target.mSendFeedback = null;
    target.mSendFeedbackLink = null;
    target.mFeedbackOverlay = null;
    target.mBottomBarControls = null;
    target.mWebViewContainer = null;
    target.mSnapshotView = null;

    // Clearing target last makes the null check above fail on any later call.
    this.target = null;
  }
}
