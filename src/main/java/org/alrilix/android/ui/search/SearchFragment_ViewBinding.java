/*
 * Binds the search screen's views into a SearchFragment and later releases them. The constructor
 * looks up each required view by id in the given root and assigns it to the fragment's field. It
 * also wires the clear button to clearTextAndResults. unbind nulls those fields, detaches the
 * click listener and clears the target, so it may be called only once.
 */
package org.alrilix.android.ui.search;

import android.support.v7.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can still remove the click listener after the fragment's
   * mClearEditText field has been nulled.
   */
  private View clearEditTextView;

  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mEditText'", EditText.class);
    // Looked up once as a plain View because it is both the mClearEditText field and the click
    // source. The description names both uses, so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.search_text_clear, "field 'mClearEditText' and method 'clearTextAndResults'");
    target.mClearEditText = Utils.castView(view, R.id.search_text_clear, "field 'mClearEditText'", ImageButton.class);
    clearEditTextView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap clears the text and
    // results once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTextAndResults();
      }
    });
    target.mResultsView = Utils.findRequiredView(source, R.id.search_results, "field 'mResultsView'");
    target.mResultsRecycler = Utils.findRequiredViewAsType(source, R.id.search_results_recycler, "field 'mResultsRecycler'", RecyclerView.class);
    target.mSearchFilterInfoText = Utils.findRequiredViewAsType(source, R.id.search_results_filter_info_text, "field 'mSearchFilterInfoText'", TextView.class);
    target.mPopularSearches = Utils.findRequiredViewAsType(source, R.id.popular_searches, "field 'mPopularSearches'", ScrollView.class);
    target.mPopularSearchesContent = Utils.findRequiredViewAsType(source, R.id.popular_searches_content, "field 'mPopularSearchesContent'", LinearLayout.class);
    target.mLoadingIcon = Utils.findRequiredViewAsType(source, R.id.search_loading_icon, "field 'mLoadingIcon'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSearchIcon = null;
    target.mEditText = null;
    target.mClearEditText = null;
    target.mResultsView = null;
    target.mResultsRecycler = null;
    target.mSearchFilterInfoText = null;
    target.mPopularSearches = null;
    target.mPopularSearchesContent = null;
    target.mLoadingIcon = null;

    clearEditTextView.setOnClickListener(null);
    clearEditTextView = null;

    this.target = null;
  }
}
