/*
 * Finds the fragment's toolbar and its root RecyclerView in an inflated view and stores them on
 * the fragment; unbind clears both references and may run only once, since a second call throws
 * IllegalStateException.
 */
package org.alrilix.android.ui.library.tablet;

import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class FullSubjectContentFragment_ViewBinding<T extends FullSubjectContentFragment>
    implements Unbinder {
  protected T target;

  public FullSubjectContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class, and
    // uses the field-name string in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
        Toolbar.class);
    target.mRootList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRootList'",
        RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRootList = null;

    this.target = null;
  }
}
