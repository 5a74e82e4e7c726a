/*
 * Looks up the header views in a root view by id and writes them into the controller's fields, and
 * unbind clears those fields again; each binding object can be unbound only once.
 */
package org.alrilix.android.ui.library.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import org.alrilix.android.R;

public final class TopicTreeItemHeaderController_ViewBinding implements Unbinder {
  private TopicTreeItemHeaderController target;

  public TopicTreeItemHeaderController_ViewBinding(TopicTreeItemHeaderController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing from source or has
    // the wrong view type, so all five views must exist in the layout.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mExpandedTextContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'mExpandedTextContainer'", ViewGroup.class);
    target.mTitleCollapsed = Utils.findRequiredViewAsType(source, R.id.title_collapsed, "field 'mTitleCollapsed'", TextView.class);
    target.mTitleExpanded = Utils.findRequiredViewAsType(source, R.id.title_expanded, "field 'mTitleExpanded'", TextView.class);
    target.mParentTitleExpanded = Utils.findRequiredViewAsType(source, R.id.parent_title_expanded, "field 'mParentTitleExpanded'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicTreeItemHeaderController target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mExpandedTextContainer = null;
    target.mTitleCollapsed = null;
    target.mTitleExpanded = null;
    target.mParentTitleExpanded = null;
  }
}
