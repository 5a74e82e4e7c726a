/*
 * Looks up SubjectItemHolder's icon and title views by id and assigns them, and unbind clears
 * them. The icon must be an OverlayImageView or the lookup throws.
 */
package org.alrilix.android.ui.library;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public final class SubjectItemHolder_ViewBinding implements Unbinder {
  private SubjectItemHolder target;

  public SubjectItemHolder_ViewBinding(SubjectItemHolder target, View source) {
    this.target = target;

    target.mSubjectIcon = Utils.findRequiredViewAsType(source, R.id.subject_icon, "field 'mSubjectIcon'", OverlayImageView.class);
    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'mSubjectTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectItemHolder target = this.target;
    // Unbinding twice throws. Dropping the target reference first means this binding no longer
    // holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectIcon = null;
    target.mSubjectTitle = null;
  }
}
