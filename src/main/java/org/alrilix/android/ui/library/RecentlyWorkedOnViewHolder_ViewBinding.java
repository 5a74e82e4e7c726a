/*
 * Assigns RecentlyWorkedOnViewHolder's title and list fields by looking them up by id in the
 * source view, and clears them again on unbind. findRequiredViewAsType fails when a view is
 * missing or has the wrong type, and names the field in its message.
 */
package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class RecentlyWorkedOnViewHolder_ViewBinding implements Unbinder {
  private RecentlyWorkedOnViewHolder target;

  public RecentlyWorkedOnViewHolder_ViewBinding(RecentlyWorkedOnViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.discover_row_title,
        "field 'mTitleView'", TextView.class);
    target.mRecentlyWorkedOnItemsView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'mRecentlyWorkedOnItemsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentlyWorkedOnViewHolder target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared, so
    // this binding no longer holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecentlyWorkedOnItemsView = null;
  }
}
