/*
 * Fills the holder's title TextView and nested RecyclerView by looking each one up in the source
 * view by resource id and casting it, failing if either is absent.
 */
package org.alrilix.android.ui.library;

import android.view.View;

import butterknife.ButterKnife;

public class RecentlyWorkedOnItemsViewHolder$$ViewInjector<T extends org.alrilix.android.ui.library.RecentlyWorkedOnItemsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624103, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, 2131624103, "field 'mTitleView'");
    view = finder.findRequiredView(source, 2131624104, "field 'mRecentlyWorkedOnItemsView'");
    target.mRecentlyWorkedOnItemsView = finder.castView(view, 2131624104, "field 'mRecentlyWorkedOnItemsView'");
  }

  /**
   * This clears both view references so the holder no longer points at the old views.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mRecentlyWorkedOnItemsView = null;
  }
}
