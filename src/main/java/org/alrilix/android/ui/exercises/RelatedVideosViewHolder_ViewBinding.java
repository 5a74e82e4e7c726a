/*
 * Looks up the title and thumbnail views inside the item view and assigns them to the holder's
 * fields, then clears those fields on unbind. findRequiredViewAsType fails if a view is missing or
 * has the wrong type.
 */
package org.alrilix.android.ui.exercises;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class RelatedVideosViewHolder_ViewBinding<T extends RelatedVideosViewHolder> implements Unbinder {
  protected T target;

  public RelatedVideosViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_text_secondary, "field 'mTitleView'", TextView.class);
    target.mContentItemThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail_container, "field 'mContentItemThumbnail'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mContentItemThumbnail = null;

    this.target = null;
  }
}
