/*
 * Looks up the list, the empty-list message view and the toolbar in the given view and assigns
 * them to the fragment's fields. Each lookup fails with an exception naming the field when its
 * view id is missing or has the wrong type. unbind clears all three fields and the stored target,
 * so a second call throws.
 */
package org.alrilix.android.ui.bookmarks;

import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class BookmarksFragment_ViewBinding<T extends BookmarksFragment> implements Unbinder {
  protected T target;

  public BookmarksFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRootList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRootList'",
        RecyclerView.class);
    target.mEmptyListView = Utils.findRequiredView(source, R.id.no_result_message,
        "field 'mEmptyListView'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
        Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding that was already undone, so unbinding twice throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootList = null;
    target.mEmptyListView = null;
    target.mToolbar = null;

    this.target = null;
  }
}
