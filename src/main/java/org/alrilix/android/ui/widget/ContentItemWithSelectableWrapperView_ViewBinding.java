/*
 * Assigns the inner content item view, found by id, into the wrapper's field; unbind clears that
 * field and drops the wrapper.
 */
package org.alrilix.android.ui.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ContentItemWithSelectableWrapperView_ViewBinding<T extends ContentItemWithSelectableWrapperView> implements Unbinder {
  protected T target;

  public ContentItemWithSelectableWrapperView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or its view is not a ContentItemView.
    target.mContentItemView = Utils.findRequiredViewAsType(source, R.id.content_item_view, "field 'mContentItemView'", ContentItemView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Repeated unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentItemView = null;

    this.target = null;
  }
}
