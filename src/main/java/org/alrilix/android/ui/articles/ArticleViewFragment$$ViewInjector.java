/*
 * Binds the two toolbar fields of an ArticleViewFragment to views looked up in a source, and
 * clears them again. inject and reset must be paired, so the fragment never keeps toolbars from a
 * destroyed view.
 */
package org.alrilix.android.ui.articles;

import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class ArticleViewFragment$$ViewInjector<T extends ArticleViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id. The label names the field in that error. castView
    // then casts the found view to the field's Toolbar type.
    view = finder.findRequiredView(source, 2131624140, "field 'mArticleAvailableToolbar'");
    target.mArticleAvailableToolbar = finder.castView(view, 2131624140, "field 'mArticleAvailableToolbar'");
    view = finder.findRequiredView(source, 2131624159, "field 'mArticleUnavailableToolbar'");
    target.mArticleUnavailableToolbar = finder.castView(view, 2131624159, "field 'mArticleUnavailableToolbar'");
  }

  /**
   * Nulls both fields so the target no longer holds views from the old hierarchy.
   */
  @Override public void reset(T target) {
    target.mArticleAvailableToolbar = null;
    target.mArticleUnavailableToolbar = null;
  }
}
