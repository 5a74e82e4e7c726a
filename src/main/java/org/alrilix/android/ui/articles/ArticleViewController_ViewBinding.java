/*
 * Binds the two toolbar fields of an ArticleViewController to views found by id in a source view,
 * and clears them again on unbind. Unbinding twice throws IllegalStateException.
 */
package org.alrilix.android.ui.articles;

import android.support.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class ArticleViewController_ViewBinding<T extends ArticleViewController> implements Unbinder {
  protected T target;

  public ArticleViewController_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not a
    // Toolbar, so a layout without both toolbars fails here.
    target.mArticleAvailableToolbar = Utils.findRequiredViewAsType(source, R.id.article_available_toolbar, "field 'mArticleAvailableToolbar'", Toolbar.class);
    target.mArticleUnavailableToolbar = Utils.findRequiredViewAsType(source, R.id.article_unavailable_toolbar, "field 'mArticleUnavailableToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArticleAvailableToolbar = null;
    target.mArticleUnavailableToolbar = null;

    // Clearing target makes a second unbind hit the IllegalStateException above.
    this.target = null;
  }
}
