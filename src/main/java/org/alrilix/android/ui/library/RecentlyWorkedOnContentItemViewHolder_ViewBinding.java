/*
 * After the parent binding's constructor runs, finds the title, thumbnail container and overlay
 * image by id, failing if any of them is missing or of the wrong type. unbind clears the same
 * three fields.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.alrilix.android.R;

public class RecentlyWorkedOnContentItemViewHolder_ViewBinding<T extends RecentlyWorkedOnContentItemViewHolder> extends RecentlyWorkedOnItemViewHolder_ViewBinding<T> {
  public RecentlyWorkedOnContentItemViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.recently_worked_on_item_title, "field 'mTitleView'", TextView.class);
    target.mContentItemThumbnailView = Utils.findRequiredViewAsType(source, R.id.recently_worked_on_thumbnail, "field 'mContentItemThumbnailView'", ViewGroup.class);
    target.mThumbnailImage = Utils.findRequiredViewAsType(source, R.id.slide_thumbnail, "field 'mThumbnailImage'", OverlayImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the three fields can still be cleared on this
    // target afterwards.
    T target = this.target;
    super.unbind();

    target.mTitleView = null;
    target.mContentItemThumbnailView = null;
    target.mThumbnailImage = null;
  }
}
