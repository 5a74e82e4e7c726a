/*
 * Draws a text label and a thin rule above each list row that starts a labeled section. A labeler
 * function maps an adapter position to an optional label. getItemOffsets asks it about the next
 * position to reserve space below the current row, and onDraw asks it about each attached row to
 * paint into that space. The Paint is created once and reused, and only its color changes per
 * draw.
 */
package org.alrilix.android.ui.bookmarks;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import rx.functions.Func1;

/**
 * {@code ItemDecoration} that renders bookmark labels.
 */
class BookmarkLabelDecoration extends RecyclerView.ItemDecoration {
  private final Resources mResources;
  private final Paint mPaint;
  /**
   * Maps a position to a label, and an absent result means the row at that position starts no
   * section.
   */
  private final Func1<Integer, Optional<String>> mBookmarkLabeler;

  BookmarkLabelDecoration(
      Resources resources,
      Func1<Integer, Optional<String>> bookmarkLabeler) {
    mResources = Preconditions.checkNotNull(resources);
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    mPaint.setTextSize(mResources.getDimensionPixelSize(2131165281));
    mPaint.setTypeface(Typeface.createFromAsset(mResources.getAssets(), "fonts/Lato-Semibold.ttf"));
    mBookmarkLabeler = bookmarkLabeler;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Reserve room below an item when the following item starts a labeled section.
    Optional<String> label = mBookmarkLabeler.call(parent.getChildAdapterPosition(view) + 1);
    if (label.isPresent()) {
      // Only bottom space is reserved, with its height taken from a dimension resource, so the
      // label for row n is drawn in the gap below row n-1.
      outRect.set(0,
          0,
          0,
          mResources.getDimensionPixelSize(2131165280));
    } else {
      outRect.setEmpty();
    }
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();

    // Only attached children are visited, so labels for rows not laid out are never drawn.
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int adapterPosition = parent.getChildAdapterPosition(child);
      Optional<String> maybeLabel = mBookmarkLabeler.call(adapterPosition);
      if (maybeLabel.isPresent()) {
        drawLabel(canvas, child, maybeLabel.get());
      }
    }
  }

  private void drawLabel(Canvas canvas, View child, String label) {
    mPaint.setColor(mResources.getColor(2131099738));
    float textSpacer = mResources.getDimensionPixelSize(2131165282);

    // The text baseline sits textSpacer pixels above the row's top, aligned with the row's left
    // padding.
    canvas.drawText(
        label,
        child.getLeft() + child.getPaddingLeft(),
        child.getTop() - textSpacer,
        mPaint);

    mPaint.setColor(mResources.getColor(2131099739));
    float lineSpacer = mResources.getDimensionPixelSize(2131165279);
    float lineHeight = mResources.getDimensionPixelSize(2131165278);
    // The rule spans from lineY to lineSpacer above the top, so it is lineHeight tall; for
    // example, a height of 1 and a spacer of 4 give a rectangle from top-5 to top-4.
    float lineY = lineHeight + lineSpacer;
    // The rule runs across the row's width, inside its left and right padding.
    canvas.drawRect(
        child.getLeft() + child.getPaddingLeft(),
        child.getTop() - lineY,
        child.getRight() - child.getPaddingRight(),
        child.getTop() - lineSpacer,
        mPaint);
  }
}
