/*
 * Looks up the overlay's option list and underlay by view id in the given root and stores them in
 * the manager's fields, then clears those fields on unbind.
 */
package org.alrilix.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class SearchFilterOverlayManager_ViewBinding<T extends SearchFilterOverlayManager>
  implements Unbinder
{
  protected T target;
  
  public SearchFilterOverlayManager_ViewBinding(T target, View source)
  {
    this.target = target;
    // A missing view, or a list that is not a RecyclerView, throws at bind time with the field
    // name in the message.
    target.mFilterOptionsList = Utils.findRequiredViewAsType(source, R.id.search_filter_options_list, "field 'mFilterOptionsList'", RecyclerView.class);
    target.mFilterUnderlay = Utils.findRequiredView(source, R.id.search_filter_underlay, "field 'mFilterUnderlay'");
  }
  
  public void unbind()
  {
    SearchFilterOverlayManager manager = target;
    // A second unbind throws IllegalStateException, so deinitViews must run once for each
    // initViews.
    if (manager == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    manager.mFilterOptionsList = null;
    manager.mFilterUnderlay = null;
    target = null;
  }
}
