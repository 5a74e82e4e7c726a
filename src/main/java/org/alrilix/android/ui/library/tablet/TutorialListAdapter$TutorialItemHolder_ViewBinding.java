/*
 * Binds a TutorialItemHolder's title TextView and inner RecyclerView from a source view when
 * constructed, and clears both fields on unbind. Each binding can be unbound only once, because a
 * second unbind call throws IllegalStateException.
 */
package org.alrilix.android.ui.library.tablet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class TutorialListAdapter$TutorialItemHolder_ViewBinding<T extends TutorialListAdapter.TutorialItemHolder> implements Unbinder {
  protected T target;

  public TutorialListAdapter$TutorialItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups must succeed, so a missing or wrong-typed view makes the holder's construction
    // fail.
    target.mTutorialTitle = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'mTutorialTitle'", TextView.class);
    target.mContentItemList = Utils.findRequiredViewAsType(source, R.id.content_item_list, "field 'mContentItemList'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTutorialTitle = null;
    target.mContentItemList = null;

    this.target = null;
  }
}
