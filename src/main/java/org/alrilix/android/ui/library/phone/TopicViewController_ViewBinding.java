/*
 * Looks up four views by id in a source View and assigns them to a TopicViewController's fields.
 * unbind nulls those fields again and can run only once.
 */
package org.alrilix.android.ui.library.phone;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class TopicViewController_ViewBinding implements Unbinder {
  private TopicViewController target;

  public TopicViewController_ViewBinding(TopicViewController target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The list uses the platform id android.R.id.list rather than an app resource id.
    target.mRootAdapterView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRootAdapterView'", RecyclerView.class);
    target.mOfflineBannerView = Utils.findRequiredView(source, R.id.offline_banner, "field 'mOfflineBannerView'");
  }

  @Override
  public void unbind() {
    TopicViewController target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mRootAdapterView = null;
    target.mOfflineBannerView = null;
  }
}
