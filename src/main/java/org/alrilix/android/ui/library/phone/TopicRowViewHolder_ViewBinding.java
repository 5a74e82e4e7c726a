/*
 * Looks up the topic row's title and icon views by id and writes them into the holder's fields;
 * unbind clears them and drops the holder.
 */
package org.alrilix.android.ui.library.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class TopicRowViewHolder_ViewBinding<T extends TopicRowViewHolder> implements Unbinder {
  protected T target;

  public TopicRowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout mismatch fails here.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.topic_title_text, "field 'mTitleText'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.iv_topic_icon, "field 'mIconView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws because the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mIconView = null;

    this.target = null;
  }
}
