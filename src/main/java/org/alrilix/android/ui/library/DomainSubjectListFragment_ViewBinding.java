/*
 * Connects DomainSubjectListFragment's recycler view field to the domain_subject_recyclerview view
 * on construction, and clears that field and the held target again on unbind.
 */
package org.alrilix.android.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class DomainSubjectListFragment_ViewBinding<T extends DomainSubjectListFragment> implements Unbinder {
  protected T target;

  public DomainSubjectListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks that view or it is not a RecyclerView; the quoted field description
    // is used in that error message.
    target.mRootContentView = Utils.findRequiredViewAsType(source, R.id.domain_subject_recyclerview, "field 'mRootContentView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootContentView = null;

    this.target = null;
  }
}
