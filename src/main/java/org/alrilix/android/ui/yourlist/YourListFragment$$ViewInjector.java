/*
 * Binds the list fragment's three view fields by finding each required view by id in the given
 * source, casting it where the field's type needs it. reset nulls the same three fields;
 * YourListFragment calls it from onDestroyView after detaching its adapter.
 */
package org.alrilix.android.ui.yourlist;

import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import org.alrilix.android.R;

public class YourListFragment$$ViewInjector<T extends YourListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRootList'");
    target.mRootList = finder.castView(view, android.R.id.list, "field 'mRootList'");
    view = finder.findRequiredView(source, R.id.empty_your_list, "field 'mEmptyListView'");
    target.mEmptyListView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void reset(T target) {
    target.mRootList = null;
    target.mEmptyListView = null;
    target.mToolbar = null;
  }
}
