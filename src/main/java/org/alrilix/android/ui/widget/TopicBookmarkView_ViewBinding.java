/*
 * Wires a TopicBookmarkView's three child fields to the views with matching ids under a source
 * view, and clears them again on unbind. A binding can be cleared only once.
 */
package org.alrilix.android.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class TopicBookmarkView_ViewBinding<T extends TopicBookmarkView>
        implements Unbinder {
  protected T target;

  public TopicBookmarkView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type, so a field is never left null by a bad layout.
    target.mTopicTitle = Utils.findRequiredViewAsType(source,
        R.id.topic_title, "field 'mTopicTitle'", TextView.class);
    target.mParentTitle = Utils.findRequiredViewAsType(source,
        R.id.parent_topic_title, "field 'mParentTitle'", TextView.class);
    target.mTopicIcon = Utils.findRequiredViewAsType(source,
        R.id.topic_icon, "field 'mTopicIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicTitle = null;
    target.mParentTitle = null;
    target.mTopicIcon = null;

    // Dropping the target is what makes a second unbind call throw instead of silently doing
    // nothing.
    this.target = null;
  }
}
