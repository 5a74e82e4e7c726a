/*
 * Looks up a RecentlyWorkedOnItemViewHolder's remove button by id in the item view and stores it
 * in the holder, failing when it is missing or not an ImageButton. On unbind, the button field is
 * cleared and the holder is forgotten.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class RecentlyWorkedOnItemViewHolder_ViewBinding<T extends RecentlyWorkedOnItemViewHolder> implements Unbinder {
  protected T target;

  public RecentlyWorkedOnItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRemoveButton = Utils.findRequiredViewAsType(source, R.id.remove_button, "field 'mRemoveButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRemoveButton = null;

    this.target = null;
  }
}
