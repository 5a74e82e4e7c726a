package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

/**
 * Looks up the three views a DomainRowHolder needs by resource id in its item view and assigns
 * them to the holder's fields. unbind clears them and may run only once.
 */
public final class DomainRowHolder_ViewBinding implements Unbinder {
  private DomainRowHolder target;

  public DomainRowHolder_ViewBinding(DomainRowHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted field
    // name appears in that error.
    target.mDomainTitle = Utils.findRequiredViewAsType(source, R.id.domain_title, "field 'mDomainTitle'", TextView.class);
    target.mSeeAllButton = Utils.findRequiredViewAsType(source, R.id.see_all_button, "field 'mSeeAllButton'", LinearLayout.class);
    target.mSubjectList = Utils.findRequiredViewAsType(source, R.id.subject_list, "field 'mSubjectList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DomainRowHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDomainTitle = null;
    target.mSeeAllButton = null;
    target.mSubjectList = null;
  }
}
