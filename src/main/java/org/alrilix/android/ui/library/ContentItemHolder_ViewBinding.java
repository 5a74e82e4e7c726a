/*
 * Fills and clears the two @BindView fields of ContentItemHolder. The constructor looks up each id
 * in the row view and throws if a view is absent or has the wrong type, and unbind nulls both
 * fields.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class ContentItemHolder_ViewBinding implements Unbinder {
  private ContentItemHolder target;

  public ContentItemHolder_ViewBinding(ContentItemHolder target, View source) {
    this.target = target;

    target.mContentIconView = Utils.findRequiredViewAsType(source, R.id.recycler_view_item_content_icon, "field 'mContentIconView'", ContentSubwayIconView.class);
    target.mContentTitleView = Utils.findRequiredViewAsType(source, R.id.recycler_view_item_content_title, "field 'mContentTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentItemHolder target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentIconView = null;
    target.mContentTitleView = null;
  }
}
