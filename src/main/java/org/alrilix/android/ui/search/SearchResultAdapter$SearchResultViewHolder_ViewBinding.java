/*
 * Binds and unbinds the single content item view of a search result row holder. The constructor
 * finds the required view by id in the row and stores it on the holder; unbind clears it and the
 * target, so a second unbind throws IllegalStateException.
 */
package org.alrilix.android.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;
import org.alrilix.android.ui.widget.ContentItemWithSelectableWrapperView;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding<T extends SearchResultAdapter.SearchResultViewHolder> implements Unbinder {
  protected T target;

  public SearchResultAdapter$SearchResultViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentItemView = Utils.findRequiredViewAsType(source, R.id.content_item_view, "field 'mContentItemView'", ContentItemWithSelectableWrapperView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentItemView = null;

    this.target = null;
  }
}
