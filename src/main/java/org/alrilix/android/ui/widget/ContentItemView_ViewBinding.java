/*
 * Finds the thumbnail container, parent topic text and title text by id and writes them into the
 * content item view's fields; unbind nulls all three and drops the target, so the fields must not
 * be read afterwards.
 */
package org.alrilix.android.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ContentItemView_ViewBinding<T extends ContentItemView> implements Unbinder {
  protected T target;

  public ContentItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is the wrong type.
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.content_thumbnail, "field 'mThumbnail'", ViewGroup.class);
    target.mParentTopicText = Utils.findRequiredViewAsType(source, R.id.parent_topic_text, "field 'mParentTopicText'", TextView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.content_title_text, "field 'mTitleText'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mThumbnail = null;
    target.mParentTopicText = null;
    target.mTitleText = null;

    this.target = null;
  }
}
