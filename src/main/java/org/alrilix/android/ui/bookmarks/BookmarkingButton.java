package org.alrilix.android.ui.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.ColorTheme;
import org.alrilix.android.ui.utils.BookmarkingHelper;
import org.alrilix.core.topictree.models.Domain;

import rx.functions.Action1;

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

  /**
   * Shows whether the content is bookmarked, in its domain's color; a tap asks for the opposite.
   */
  public void updateData(
      Optional<Domain> domain,
      BookmarkingHelper.Status status,
      Action1<BookmarkingHelper.Action> actionHandler) {
    boolean isBookmarked = status != BookmarkingHelper.Status.REMOVED;
    setText(isBookmarked ? R.string.remove_this_bookmark : R.string.bookmark);
    setTextColor(getResources().getColor(ColorTheme.fromDomain(domain).textColorRes));
    setOnClickListener(view -> actionHandler.call(
        isBookmarked ? BookmarkingHelper.Action.REMOVE : BookmarkingHelper.Action.ADD));
  }
}
