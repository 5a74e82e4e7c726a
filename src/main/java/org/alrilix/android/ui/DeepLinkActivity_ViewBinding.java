/*
 * Butter Knife binding: the constructor finds the required loading spinner view in source and
 * assigns it to the target activity's field. unbind clears that field and its own target
 * reference.
 */
package org.alrilix.android.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.LoadingRetrySpinner;

public class DeepLinkActivity_ViewBinding<T extends DeepLinkActivity> implements Unbinder {
  protected T target;

  public DeepLinkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingRetrySpinner = Utils.findRequiredViewAsType(source,
        R.id.loading_retry_spinner, "field 'mLoadingRetrySpinner'", LoadingRetrySpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingRetrySpinner = null;

    this.target = null;
  }
}
