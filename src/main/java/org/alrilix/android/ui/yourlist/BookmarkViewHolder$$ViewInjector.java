/*
 * Binds BookmarkViewHolder's four view fields. inject finds each required view in the source by
 * its numeric id and casts it to the field's type. reset sets the same fields back to null, so the
 * holder drops its view references.
 */
package org.alrilix.android.ui.yourlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.alrilix.android.ui.widget.ContentItemView;

public class BookmarkViewHolder$$ViewInjector<T extends org.alrilix.android.ui.yourlist.BookmarkViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view has that id, and castView throws when the view has the
    // wrong type; both errors use the description string to name the field.
    view = finder.findRequiredView(source, 2131624072, "field 'mContentItemView'");
    target.mContentItemView = finder.castView(view, 2131624072, "field 'mContentItemView'");
    view = finder.findRequiredView(source, 2131624074, "field 'mDownloadProgressBar'");
    target.mDownloadProgressBar = finder.castView(view, 2131624074, "field 'mDownloadProgressBar'");
    view = finder.findRequiredView(source, 2131624076, "field 'mDownloadSizeText'");
    target.mDownloadSizeText = finder.castView(view, 2131624076, "field 'mDownloadSizeText'");
    view = finder.findRequiredView(source, 2131624075, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, 2131624075, "field 'mCheckBox'");
  }

  @Override public void reset(T target) {
    // Clears exactly the four fields that inject assigned.
    target.mContentItemView = null;
    target.mDownloadProgressBar = null;
    target.mDownloadSizeText = null;
    target.mCheckBox = null;
  }
}
