/*
 * Binds seven child views of an ExerciseViewController's layout to its fields using ButterKnife,
 * and clears them on unbind. The constructor looks up each view by resource id inside source and
 * casts it to the field's type; unbind sets those same fields back to null and drops the target,
 * so this binding can be unbound only once.
 */
package org.alrilix.android.ui.exercises;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;

public class ExerciseViewController_ViewBinding<T extends ExerciseViewController> implements Unbinder {
  protected T target;

  public ExerciseViewController_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in ButterKnife's exception when the id is missing or the view
    // has another type, so a layout without any of these ids fails here at bind time.
    target.mExerciseMainContents = Utils.findRequiredViewAsType(source, R.id.exercise_frame, "field 'mExerciseMainContents'", ViewGroup.class);
    target.mExerciseView = Utils.findRequiredViewAsType(source, R.id.exercise_view, "field 'mExerciseView'", ExerciseView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mLoadingRetrySpinner = Utils.findRequiredViewAsType(source, R.id.loading_retry_spinner, "field 'mLoadingRetrySpinner'", LoadingRetrySpinner.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExerciseMainContents = null;
    target.mExerciseView = null;
    target.mToolbar = null;
    target.mLoadingView = null;
    target.mLoadingRetrySpinner = null;
    target.mErrorText = null;
    target.mWebViewContainer = null;

    // Dropping the reference marks this binding as spent and lets the controller be freed.
    this.target = null;
  }
}
