/*
 * Binds and releases the checkable text view in one filter row holder, looked up by view id in the
 * row layout.
 */
package org.alrilix.android.ui.search;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class SearchFilterOverlayManager$SearchFilterViewHolder_ViewBinding<T extends SearchFilterOverlayManager.SearchFilterViewHolder>
  implements Unbinder
{
  protected T target;
  
  public SearchFilterOverlayManager$SearchFilterViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // A lookup that fails, or a view of a type other than CheckedTextView, throws an exception
    // that names the field, so a layout without this id fails at bind time.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.search_filter_text, "field 'mTextView'", CheckedTextView.class);
  }
  
  public void unbind()
  {
    SearchFilterOverlayManager.SearchFilterViewHolder holder = target;
    // Once target has been cleared, a second unbind throws IllegalStateException instead of doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder.mTextView = null;
    target = null;
  }
}
