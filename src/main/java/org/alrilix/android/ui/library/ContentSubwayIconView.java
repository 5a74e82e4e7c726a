package org.alrilix.android.ui.library;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;
import org.alrilix.android.ui.utils.ContentIcon;
import org.alrilix.android.ui.utils.ResourceNotFoundException;
import org.alrilix.android.ui.wonderblocks.Colors;
import org.alrilix.core.logging.GlobalKALoggerFactory;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.progress.models.UserProgressLevel;
import org.alrilix.core.topictree.identifiers.ContentItemKind;

/**
 * Icon for displaying a Khan Academy content item and its kind,
 * and a subway map line (FIRST, LAST, MIDDLE or SOLO) based on its
 * {@link org.alrilix.android.ui.library.ContentSubwayIconView.PositionType}.
 */
public class ContentSubwayIconView extends View {
  private final KALogger mLogger = GlobalKALoggerFactory.get().createForTagClass(getClass());
  private final int mIconSize;
  private final int mSubwayStrokeWidth;
  private final Paint mSubwayLinePaint;

  private Drawable mIconDrawable;
  private ContentItemKind mItemKind;
  private PositionType mType;
  private UserProgressLevel mProgressLevel;
  // Cached with calculated value from
  // {@link #updateColorFilter()} for ease of access in {@link #updateDrawable()}
  private int mTintColor;

  /**
   * Position denoting position in the topic tree in
   * relation to the item within its parent. This position
   * is used to draw the subway map line.
   */
  public enum PositionType {
    FIRST, MIDDLE, LAST, SOLO
  }

  public ContentSubwayIconView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContentSubwayIconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs);

    final TypedArray typedArray =
        context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.ContentSubwayIconView,
            0,
            defStyleAttr);
    try {
      final float baseDensity = context.getResources().getDisplayMetrics().density;
      // Defaults are converted from dp to px and truncated; at density 3.0 the icon is 48 px and
      // the stroke 6 px, at 1.5 they are 24 and 3.
      mIconSize = typedArray.getDimensionPixelSize(
          R.styleable.ContentSubwayIconView_iconSize,
          (int)(baseDensity * 16)); // Default to 16dp
      mSubwayStrokeWidth = typedArray.getDimensionPixelSize(
          R.styleable.ContentSubwayIconView_subwayStrokeWidth,
          (int)(baseDensity * 2)); // Default to 2dp
    } finally {
      // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
      typedArray.recycle();
    }

    mSubwayLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mSubwayLinePaint.setStyle(Paint.Style.STROKE);
    mSubwayLinePaint.setStrokeWidth(mSubwayStrokeWidth);
    // updateColorFilter switches on mProgressLevel, so it must be non-null before that call; SOLO
    // means no line is drawn above or below the icon.
    mType = PositionType.SOLO;
    mProgressLevel = UserProgressLevel.NOT_STARTED;
    // This updates our color filter (for dot and icon tint)
    updateColorFilter();
  }

  /**
   * Sets the kind of content shown by the icon.
   *
   * @param itemKind The kind of content to display.
   */
  public void setItemKind(ContentItemKind itemKind) {
    // Reloading the drawable is skipped when the kind is unchanged.
    if (itemKind != mItemKind) {
      mItemKind = itemKind;
      updateDrawable();
    }
  }

  /**
   * Sets the position of the content item in the topic tree.
   * The position determines whether or not to draw the
   * upper and lower portions of the subway map line,
   * indicating continuation of the path.
   *
   * @param positionType The position of the content item.
   */
  public void setPositionType(PositionType positionType) {
    if (positionType != mType) {
      mType = positionType;
      invalidate();
    }
  }

  /**
   * Sets the type of progress shown by the icon.
   *
   * @param progressLevel The progress level of the user for this icon.
   */
  public void setUserProgress(UserProgressLevel progressLevel) {
    // This only recolors the line paint; the icon picks up the new tint when updateDrawable next
    // rebuilds it from mTintColor.
    if (progressLevel != mProgressLevel) {
      mProgressLevel = progressLevel;
      updateColorFilter();
    }
  }

  /**
   * Update the color filter based on the current progress level.
   */
  private void updateColorFilter() {
    final Resources res = getResources();
    // A level outside these three cases leaves mTintColor unchanged.
    switch (mProgressLevel) {
      case NOT_STARTED:
        mTintColor = res.getColor(R.color.tbd_content_progress_not_started);
        break;

      case STARTED:
        mTintColor = Colors.tbd_contentProgressStarted(getResources());
        break;

      case COMPLETED:
        mTintColor = res.getColor(R.color.tbd_content_progress_complete);
        break;
    }
    // Update the subway map line paint
    mSubwayLinePaint.setColor(mTintColor);

    invalidate();
  }

  private void updateDrawable() {
    // Detach the old drawable so it can no longer schedule or invalidate this view.
    if (mIconDrawable != null) {
      mIconDrawable.setCallback(null);
      unscheduleDrawable(mIconDrawable);
    }

    final Context context = getContext();
    try {
      // On ResourceNotFoundException the error is logged and mIconDrawable still holds the
      // previous, already detached drawable.
      int iconRes = ContentIcon.INSTANCE.getResId(context, mItemKind);
      // Wrapping lets DrawableCompat.setTint work on platform versions without native drawable
      // tinting.
      mIconDrawable = DrawableCompat.wrap(getResources().getDrawable(iconRes));
      Preconditions.checkNotNull(mIconDrawable);

      // Tint the drawable.
      DrawableCompat.setTint(mIconDrawable, mTintColor);
      mIconDrawable.setCallback(this);
      // Bounds are only set here if the view is already measured; otherwise onMeasure sets them.
      configureIconBounds();
    } catch (ResourceNotFoundException e) {
      mLogger.e("Unable to retrieve drawable for icon.", e);
    }
    invalidate();
  }

  /**
   * Updates the bounds of the Icon's drawable, if the width and
   * height of the view is known. Unlike Drawable, Views do these
   * calculations at measure-time, rather than draw-time. These
   * calculations need to happen after onMeasure, to ensure
   * we have access to {@link #getMeasuredWidth} and
   * {@link #getMeasuredHeight}.
   */
  private void configureIconBounds() {
    if (mIconDrawable == null) {
      return;
    }

    final int measuredWidth = getMeasuredWidth();
    final int measuredHeight = getMeasuredHeight();

    // Both sizes are 0 before the first measure; onMeasure calls this again once they are known.
    if (measuredWidth == 0 || measuredHeight == 0) {
      return;
    }

    // Centers the icon: a 48x60 px view with a 16 px icon gets bounds (16,22)-(32,38).
    final int centerRelativeX = (measuredWidth - mIconSize) / 2;
    final int centerRelativeY = (measuredHeight - mIconSize) / 2;
    mIconDrawable.setBounds(
        centerRelativeX,
        centerRelativeY,
        centerRelativeX + mIconSize,
        centerRelativeY + mIconSize);
  }

  @Override
  protected int getSuggestedMinimumWidth() {
    // Keeps the view at least one icon wide when the parent leaves the size open.
    return Math.max(super.getSuggestedMinimumWidth(), mIconSize);
  }

  @Override
  protected int getSuggestedMinimumHeight() {
    return Math.max(super.getSuggestedMinimumHeight(), mIconSize);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    configureIconBounds();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int x = getMeasuredWidth() / 2;
    int y = getMeasuredHeight() / 2;

    // Draw the subway circle
    canvas.drawCircle(x, y, mIconSize / 2, mSubwayLinePaint);

    // Draw the icon
    if (mIconDrawable != null) {
      mIconDrawable.draw(canvas);
    }

    // Draw the lines above and below the icon.
    final int iconTop = (getMeasuredHeight() - mIconSize) / 2;
    if (mType == PositionType.MIDDLE || mType == PositionType.LAST) {
      canvas.drawLine(x, 0, x, iconTop, mSubwayLinePaint);
    }

    if (mType == PositionType.MIDDLE || mType == PositionType.FIRST) {
      canvas.drawLine(x, iconTop + mIconSize, x, getMeasuredHeight(), mSubwayLinePaint);
    }

    // Rebuild the icon drawable after every draw.
    updateDrawable();
  }
}
