/*
 * Binds the fragment's list and offline-banner views from a source view: inject looks up each
 * required view by id, casting the list to its field type, and stores it on the target, while
 * reset sets both fields back to null.
 */
package org.alrilix.android.ui.library.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class TopicListFragment$$ViewInjector<T extends org.alrilix.android.ui.library.phone.TopicListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRootAdapterView'");
    target.mRootAdapterView = finder.castView(view, android.R.id.list, "field 'mRootAdapterView'");
    view = finder.findRequiredView(source, 2131624186, "field 'mOfflineBannerView'");
    target.mOfflineBannerView = view;
  }

  @Override public void reset(T target) {
    target.mRootAdapterView = null;
    target.mOfflineBannerView = null;
  }
}
