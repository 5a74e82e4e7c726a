/*
 * Binds the loading spinner from a root view into the activity's field, and clears it on unbind. A
 * second unbind throws, because the target reference is dropped after the first.
 */
package org.alrilix.android.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;

public class AssignmentNotificationActivity_ViewBinding<T extends AssignmentNotificationActivity> implements Unbinder {
  protected T target;

  public AssignmentNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with this field description if the id is missing or the view is of another type.
    target.mLoadingRetrySpinner = Utils.findRequiredViewAsType(source, R.id.loading_retry_spinner, "field 'mLoadingRetrySpinner'", LoadingRetrySpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingRetrySpinner = null;

    this.target = null;
  }
}
