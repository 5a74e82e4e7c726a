/*
 * Binds the two toolbar views of ArticleViewActivity from a layout source and clears them again.
 * inject needs a layout that already holds both ids, since findRequiredView fails when either is
 * missing, and reset nulls both fields so the destroyed activity drops its view references.
 */
package org.alrilix.android.ui.articles;

import android.view.View;

import org.alrilix.android.R;

public class ArticleViewActivity$$ViewInjector<T extends org.alrilix.android.ui.articles.ArticleViewActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_available_toolbar, "field 'mArticleAvailableToolbar'");
    target.mArticleAvailableToolbar = finder.castView(view, R.id.article_available_toolbar, "field 'mArticleAvailableToolbar'");
    view = finder.findRequiredView(source, R.id.article_unavailable_toolbar, "field 'mArticleUnavailableToolbar'");
    target.mArticleUnavailableToolbar = finder.castView(view, R.id.article_unavailable_toolbar, "field 'mArticleUnavailableToolbar'");
  }

  @Override public void reset(T target) {
    target.mArticleAvailableToolbar = null;
    target.mArticleUnavailableToolbar = null;
  }
}
