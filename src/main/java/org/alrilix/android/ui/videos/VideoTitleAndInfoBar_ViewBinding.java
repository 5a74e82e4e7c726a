/*
 * Connects the title, topic subtitle, disclosure icon and description views of a
 * VideoTitleAndInfoBar to its fields, and unbind clears them again.
 */
package org.alrilix.android.ui.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoTitleAndInfoBar_ViewBinding<T extends VideoTitleAndInfoBar> implements Unbinder {
  protected T target;

  public VideoTitleAndInfoBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error that names
    // the quoted field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTopicSubtitle = Utils.findRequiredViewAsType(source, R.id.topic_subtitle, "field 'mTopicSubtitle'", TextView.class);
    target.mDescriptionDisclosure = Utils.findRequiredViewAsType(source, R.id.description_disclosure, "field 'mDescriptionDisclosure'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding keeps no target, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTopicSubtitle = null;
    target.mDescriptionDisclosure = null;
    target.mDescription = null;

    this.target = null;
  }
}
