/*
 * Binds the fragment's list and offline-banner fields to views found by id in the inflated layout,
 * and clears both in reset so the fragment stops pointing at a torn-down view hierarchy.
 */
package org.alrilix.android.ui.library.phone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.alrilix.android.R;

public class TopicFragment$$ViewInjector<T extends TopicFragment>
  implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mRootAdapterView'");
    // findRequiredView fails when the id is missing; castView then narrows the view to the field's
    // RecyclerView type.
    target.mRootAdapterView = finder.castView(view, android.R.id.list, "field 'mRootAdapterView'");
    view = finder.findRequiredView(source, R.id.offline_banner, "field 'mOfflineBannerView'");
    target.mOfflineBannerView = view;
  }

  @Override public void reset(T target) {
    target.mRootAdapterView = null;
    target.mOfflineBannerView = null;
  }
}
