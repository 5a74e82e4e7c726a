/*
 * Finds and stores the header's description and see-all text views on the target. On unbind it
 * clears both fields and the target, so a second unbind throws IllegalStateException.
 */
package org.alrilix.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class SearchResultsHeader_ViewBinding<T extends SearchResultsHeader> implements Unbinder {
  protected T target;

  public SearchResultsHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchResultsDescriptionText = Utils.findRequiredViewAsType(source, R.id.search_results_description, "field 'mSearchResultsDescriptionText'", TextView.class);
    target.mSeeAllResultsText = Utils.findRequiredViewAsType(source, R.id.see_all_search_results_text, "field 'mSeeAllResultsText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchResultsDescriptionText = null;
    target.mSeeAllResultsText = null;

    this.target = null;
  }
}
