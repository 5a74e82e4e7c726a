/*
 * Binds and unbinds the three views of a BookmarkViewHolder by id. The constructor looks up each
 * view in the given source and checks its type. Unbind clears those fields and the target, so a
 * second call throws.
 */
package org.alrilix.android.ui.bookmarks;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.alrilix.android.R;

public class BookmarkViewHolder_ViewBinding<T extends BookmarkViewHolder> implements Unbinder {
  protected T target;

  public BookmarkViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and it names
    // the field in its message.
    target.mDownloadProgressBar = Utils.findRequiredViewAsType(source, R.id.bookmark_download_progress_bar, "field 'mDownloadProgressBar'", DownloadProgressBar.class);
    target.mDownloadSizeText = Utils.findRequiredViewAsType(source, R.id.bookmark_download_size_text, "field 'mDownloadSizeText'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.bookmark_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDownloadProgressBar = null;
    target.mDownloadSizeText = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
