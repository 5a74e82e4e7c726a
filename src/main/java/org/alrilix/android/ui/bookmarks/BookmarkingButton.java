package org.alrilix.android.ui.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button for bookmarking and unbookmarking content.
 */
public class BookmarkingButton extends Button {
  /**
   * Only the attribute-set constructor exists, so the button is meant to be inflated from a
   * layout.
   */
  public BookmarkingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
