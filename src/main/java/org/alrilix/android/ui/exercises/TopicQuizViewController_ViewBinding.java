/*
 * Binds a TopicQuizViewController's view fields to children of a source view by resource id, and
 * unbind clears them again. One binding instance serves one target and can be unbound once.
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

public class TopicQuizViewController_ViewBinding<T extends TopicQuizViewController> implements Unbinder {
  protected T target;

  public TopicQuizViewController_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // naming the quoted field in the message. A failure leaves earlier fields already set.
    target.mExerciseMainContents = Utils.findRequiredViewAsType(source, R.id.exercise_main_contents, "field 'mExerciseMainContents'", ViewGroup.class);
    target.mExerciseView = Utils.findRequiredViewAsType(source, R.id.exercise_view, "field 'mExerciseView'", ExerciseView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_contents, "field 'mLoadingView'", ViewGroup.class);
    target.mLoadingRetrySpinner = Utils.findRequiredViewAsType(source, R.id.loading_retry_spinner, "field 'mLoadingRetrySpinner'", LoadingRetrySpinner.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebViewContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExerciseMainContents = null;
    target.mExerciseView = null;
    target.mToolbar = null;
    target.mLoadingView = null;
    target.mLoadingRetrySpinner = null;
    target.mErrorText = null;
    target.mWebViewContainer = null;

    // Dropping the reference lets the controller be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
