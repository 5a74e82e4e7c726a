/*
 * Draws a spinning loading icon that, on a switch to the error state, fades out while a retry icon
 * fades and rotates in; that icon can then take clicks and shows a press overlay. No animator
 * listeners are registered: onDraw reads each animator's current value and posts another frame
 * while either animator has started, so drawing is the animation loop. setState swaps the state
 * and starts the animation for it. Attach, detach and visibility callbacks start or cancel the
 * animators. onSizeChanged gives both drawables the same centred bounds.
 */
package org.alrilix.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.base.Preconditions;

import org.alrilix.android.AppStyleables;
import org.alrilix.android.R;

/**
 * A spinner that can switch from the loading state to the retry state.
 * Clicks are only handled in the retry state.
 */
public class LoadingRetrySpinner extends View {
  /**
   * Both drawables are wrapped and mutated so that tinting and setAlpha change only this view's
   * copies.
   */
  private final Drawable loadingDrawable;
  private final Drawable retryDrawable;
  /**
   * Null only while the superclass constructor runs, before the constructor body assigns LOADING;
   * after that it is always LOADING or ERROR.
   */
  private LoadingState state;
  /**
   * Rotation angle in degrees, read by drawLoading on every frame.
   */
  private final ValueAnimator rotationAnimator;
  /**
   * Progress of the crossfade from loading to retry, from 0 to 1, read by both draw methods.
   */
  private final ValueAnimator fadeAnimator;

  public enum LoadingState {
    LOADING,
    ERROR,
  }

  public LoadingRetrySpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadingDrawable = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.loading)).mutate();
    retryDrawable = DrawableCompat.wrap(context.getResources().getDrawable(R.drawable.retry)).mutate();

    TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
        attrs, AppStyleables.StyleableAttributes.LoadingRetrySpinner, 0, 0);
    // Reads the first attribute in the styleable set and falls back to control_3; both icons get
    // this one tint.
    int loadingColor = styledAttributes.getColor(
        0,
        context.getResources().getColor(R.color.control_3));
    DrawableCompat.setTint(loadingDrawable, loadingColor);
    DrawableCompat.setTint(retryDrawable, loadingColor);
    styledAttributes.recycle();

    // Lets each drawable ask this view to redraw itself.
    loadingDrawable.setCallback(this);
    retryDrawable.setCallback(this);
    state = LoadingState.LOADING;

    // The view starts unfocusable; setState makes it focusable only in the error state.
    setFocusable(false);

    // One full turn every 750 ms at a constant speed.
    rotationAnimator = ValueAnimator.ofFloat(0, 360);
    rotationAnimator.setDuration(750);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    // -1 means repeat forever
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

    // A single 200 ms pass, used for the crossfade into the retry icon.
    fadeAnimator = ValueAnimator.ofFloat(0, 1);
    fadeAnimator.setDuration(200);
    fadeAnimator.setInterpolator(new LinearInterpolator());
    fadeAnimator.setRepeatCount(0);
  }

  /**
   * A change only happens when the new state differs from the current one, so setting the same
   * state again does not restart any animation; null fails the precondition check.
   */
  public void setState(LoadingState loadingState) {
    Preconditions.checkNotNull(loadingState);
    switch (loadingState) {
      case LOADING:
        if (state == LoadingState.ERROR) {
          // The state must be set before the start method runs, because that method checks the
          // state.
          state = loadingState;
          setFocusable(false);
          // Stops any crossfade that is still running, so the loading icon goes back to full
          // alpha.
          fadeAnimator.cancel();
          startLoadingAnimation();
        }
        break;
      case ERROR:
        if (state == LoadingState.LOADING) {
          state = loadingState;
          setFocusable(true);
          // ValueAnimator.cancel leaves the last animated value in place, so the fading loading
          // icon stays at the angle where it stopped.
          rotationAnimator.cancel();
          startRetryAnimation();
        }
        break;
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    int paddingAddedWidth = w - (getPaddingRight() + getPaddingLeft());
    int paddingAddedHeight = h - (getPaddingTop() + getPaddingBottom());

    // Fits the drawable's aspect ratio inside the padded area and centres it. Example: a 48x48
    // drawable in a 200x100 area gives ratio 1 < 2, so right = 100, left = 50, and the bounds are
    // (50, 0, 150, 100), then shifted by the left and top padding.
    float drawableRatio = ((float) loadingDrawable.getIntrinsicWidth()) /
        loadingDrawable.getIntrinsicHeight();
    float paddingAddedRatio = ((float) paddingAddedWidth) / ((float) paddingAddedHeight);

    int left = 0;
    int top = 0;
    int right = paddingAddedWidth;
    int bottom = paddingAddedHeight;
    // When the ratios are equal, both drawables fill the whole padded area.
    if (drawableRatio != paddingAddedRatio) {
      if (paddingAddedRatio > drawableRatio) {
        // available padding space is wider than our loading image, so we need
        // to leave space on either side.
        right = (int) (paddingAddedHeight * drawableRatio);
        left = (paddingAddedWidth - right) / 2;
        right += left;
      } else {
        // available space is taller than our loading image, so we need
        // to add space on the top and bottom.
        float drawableHeightToWidthRatio = 1.0f / drawableRatio;
        // Example: a 48x48 drawable in a 100x200 area gives ratio 0.5 < 1, so bottom = 100, top =
        // 50, and the bounds are (0, 50, 100, 150). Integer division drops an odd leftover pixel.
        bottom = (int) (paddingAddedWidth * drawableHeightToWidthRatio);
        top = (paddingAddedHeight - bottom) / 2;
        bottom += top;
      }
    }
    // Both drawables get the same bounds, so the two icons overlap exactly during the crossfade.
    loadingDrawable.setBounds(left + getPaddingLeft(), top + getPaddingTop(),
        right + getPaddingLeft(), bottom + getPaddingTop());
    retryDrawable.setBounds(left + getPaddingLeft(), top + getPaddingTop(),
        right + getPaddingLeft(), bottom + getPaddingTop());
  }

  @Override
  public boolean performClick() {
    // super.performClick is what calls the click listener, so returning early while loading means
    // no listener runs.
    if (state == LoadingState.LOADING) {
      return false;
    } else {
      return super.performClick();
    }
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    // The press overlay is drawn only by drawRetry, so there is nothing to redraw while loading.
    if (state == LoadingState.ERROR) {
      // Invalidate so we can draw the highlighted state if necessary.
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // During the fade the state is already ERROR, but the loading icon is still drawn under the
    // retry icon to make the crossfade.
    if (state == LoadingState.LOADING || fadeAnimator.isRunning()) {
      drawLoading(canvas);
    }
    if (state == LoadingState.ERROR) {
      drawRetry(canvas);
    }

    // The endless rotation keeps this loop going while loading. In the error state the loop ends
    // once the fade finishes, and it stops completely once both animators are cancelled.
    if (rotationAnimator.isStarted() || fadeAnimator.isStarted()) {
      postInvalidateOnAnimation();
    }
  }

  private void drawLoading(Canvas canvas) {
    // save and restore keep the rotation from reaching anything drawn after this icon.
    canvas.save();
    canvas.rotate(
        (Float) rotationAnimator.getAnimatedValue(),
        loadingDrawable.getBounds().centerX(),
        loadingDrawable.getBounds().centerY());

    if (fadeAnimator.isRunning()) {
      // Fade out the loading icon
      float fadeAmount = (Float) fadeAnimator.getAnimatedValue();
      // Example: fade progress 0.25 gives alpha (int) 191.25 = 191.
      loadingDrawable.setAlpha((int) (255f * (1 - fadeAmount)));
    } else {
      // The alpha is reset because the drawable keeps whatever alpha the last fade frame set.
      loadingDrawable.setAlpha(255);
    }

    loadingDrawable.draw(canvas);
    canvas.restore();
  }

  private void drawRetry(Canvas canvas) {
    canvas.save();

    if (fadeAnimator.isRunning()) {
      // Fade in the retry icon, rotating at the same time
      float rotationAmount = (Float) fadeAnimator.getAnimatedValue();
      // Example: progress 0.5 gives alpha 127 and a rotation of 90 degrees; at progress 1 the icon
      // is fully opaque and upright.
      retryDrawable.setAlpha((int) (255f * rotationAmount));
      canvas.rotate(
          180 * (1 - rotationAmount),
          retryDrawable.getBounds().centerX(),
          retryDrawable.getBounds().centerY());
    } else {
      retryDrawable.setAlpha(255);
    }

    retryDrawable.draw(canvas);
    // Canvas.drawColor fills the whole clip area, not just the drawable bounds.
    if (isPressed()) {
      canvas.drawColor(ColorUtils.setAlphaComponent(
          getResources().getColor(R.color.image_press_overlay_color),
          getResources().getInteger(R.integer.image_press_overlay_alpha)));
    }
    canvas.restore();
  }

  /**
   * The guards let the attach and visibility callbacks call this freely: nothing starts while the
   * view is hidden or in the error state.
   */
  private void startLoadingAnimation() {
    if (isShowing() && state == LoadingState.LOADING) {
      rotationAnimator.start();
      // Starts the frame loop in onDraw.
      postInvalidateOnAnimation();
    }
  }

  private void startRetryAnimation() {
    if (isShowing() && state == LoadingState.ERROR) {
      fadeAnimator.start();
      postInvalidateOnAnimation();
    }
  }

  /**
   * Once both animators are cancelled, neither has started, so onDraw stops posting frames.
   */
  private void stopAnimations() {
    rotationAnimator.cancel();
    fadeAnimator.cancel();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (state == null) {
      // State is not yet set while the view is being constructed
      return;
    }
    // isShowing checks only this view's own visibility, even when changedView is an ancestor. In
    // the error state nothing restarts, and the retry icon is drawn at full alpha.
    if (isShowing()) {
      startLoadingAnimation();
    } else {
      stopAnimations();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startLoadingAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    // The animators are cancelled before detaching, so they do not keep running while the view is
    // off the window.
    stopAnimations();
    super.onDetachedFromWindow();
  }

  private boolean isShowing() {
    return getVisibility() == VISIBLE;
  }
}
