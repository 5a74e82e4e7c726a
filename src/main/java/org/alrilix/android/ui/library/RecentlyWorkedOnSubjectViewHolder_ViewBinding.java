/*
 * After the parent binding's constructor runs, finds the subject icon and title by id, failing if
 * either is missing or of the wrong type. unbind clears both fields after the parent's unbind.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.alrilix.android.R;

public class RecentlyWorkedOnSubjectViewHolder_ViewBinding<T extends RecentlyWorkedOnSubjectViewHolder> extends RecentlyWorkedOnItemViewHolder_ViewBinding<T> {
  public RecentlyWorkedOnSubjectViewHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mSubjectIcon = Utils.findRequiredViewAsType(source, R.id.library_recently_worked_on_subject_icon, "field 'mSubjectIcon'", OverlayImageView.class);
    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.library_recently_worked_on_subject_title, "field 'mSubjectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local so both fields are cleared on this target after super.unbind().
    T target = this.target;
    super.unbind();

    target.mSubjectIcon = null;
    target.mSubjectTitle = null;
  }
}
