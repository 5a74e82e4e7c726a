/*
 * Image view that darkens while pressed. On press, a snapshot of the view is tinted by multiplying
 * it with the overlay color. onDraw draws that snapshot over the image, with its alpha scaled by a
 * 250 ms animator that runs from 0 to 1 on press and back on release. The animator listener builds
 * the snapshot when a pressed run starts, frees it when an unpressed run ends, and frees it on
 * cancel. setImageDrawable rebuilds a live snapshot for the new image.
 */
package org.alrilix.android.ui.library;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import org.alrilix.android.R;

/**
 * An image view which applies a multiply color and an SrcOver alpha
 * for a highlight to its contents, to give it a pressed look.
 */
public class OverlayImageView extends ImageView {
  private final Paint mOverlayPaint;
  /**
   * Peak overlay alpha, from 0 to 255, reached when the animator value is 1.
   */
  private int mOverlayAlpha;
  /**
   * Non-null only while an overlay is showing; both onDraw and setImageDrawable test it.
   */
  private Bitmap mOverlayBitmap;
  private final ValueAnimator mPressAnimator;
  private boolean mOverlayEnabled;
  private static final Xfermode MULTIPLY;
  private static final Xfermode SRC_OVER;

  static {
    MULTIPLY = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    SRC_OVER = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
  }

  public OverlayImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

    mOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    Resources res = getResources();

    TypedArray typedArray = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.OverlayImageView,
        0,
        0);
    mOverlayPaint.setColor(typedArray.getColor(
        R.styleable.OverlayImageView_overlayColor,
        res.getColor(R.color.transparent_black)));
    mOverlayAlpha = typedArray.getInteger(
        R.styleable.OverlayImageView_overlayAlpha,
        res.getInteger(R.integer.opacity_default_image_overlay));
    // The overlay is on unless the layout turns it off.
    mOverlayEnabled = typedArray.getBoolean(R.styleable.OverlayImageView_overlayEnabled, true);
    typedArray.recycle();

    mPressAnimator = ValueAnimator.ofFloat(0f, 1f);
    mPressAnimator.setDuration(250);
    mPressAnimator.setInterpolator(new DecelerateInterpolator());
    mPressAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // reverse() also fires onAnimationStart, so the snapshot is built only at the start of a
        // press; a release fades out the snapshot that already exists.
        if (isPressed()) {
          setupOverlay();
        }
        // Update the view and overlay
        postInvalidateOnAnimation();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // A forward run ends pressed and keeps the snapshot; a reverse run ends unpressed and
        // frees it.
        if (!isPressed()) {
          teardownOverlay();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        // Cancel comes from disabling the overlay; the snapshot is dropped and a redraw removes it
        // from the screen.
        teardownOverlay();
        postInvalidateOnAnimation();
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  /**
   * Sets the overlay that will be applied to the image when it's pressed.
   *
   * @param overlay color of the overlay
   */
  public void setOverlayColor(int overlay) {
    mOverlayPaint.setColor(overlay);
    invalidate();
  }

  /**
   * Sets the alpha of the overlay.
   *
   * @param overlayAlpha alpha value for the overlay
   */
  public void setOverlayAlpha(int overlayAlpha) {
    mOverlayAlpha = overlayAlpha;
    invalidate();
  }

  public void setOverlayEnabled(boolean overLayEnabled) {
    if (mOverlayEnabled != overLayEnabled) {
      mOverlayEnabled = overLayEnabled;
      // Enabling the overlay while the view is held starts the fade-in at once; disabling it
      // cancels the animator, and the listener frees the snapshot.
      if (mOverlayEnabled && isPressed()) {
        mPressAnimator.start();
      } else if (!mOverlayEnabled) {
        mPressAnimator.cancel();
      }
    }
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (mOverlayEnabled) {
      if (pressed) {
        mPressAnimator.start();
      } else {
        // reverse() runs from the current value down to 0, so a quick release fades out from
        // wherever the fade-in had reached.
        mPressAnimator.reverse();
      }
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // Rebuilds only when an overlay is showing, so the tinted snapshot matches the new image.
    if (mOverlayBitmap != null) {
      teardownOverlay();
      setupOverlay();
      postInvalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mOverlayBitmap != null) {
      // The overlay alpha scaled by animation progress; for example, overlay alpha 100 at animated
      // value 0.5 gives 50.
      float alpha = mOverlayAlpha * (float) mPressAnimator.getAnimatedValue();
      // The paint is shared with setupOverlay, which leaves MULTIPLY set, so the drawing mode must
      // be reset here before compositing.
      mOverlayPaint.setXfermode(SRC_OVER);
      mOverlayPaint.setAlpha((int) alpha);

      canvas.drawBitmap(mOverlayBitmap, 0, 0, mOverlayPaint);

      // Keeps requesting frames until the animation finishes, so each frame shows the current
      // alpha.
      if (mPressAnimator.isRunning()) {
        postInvalidateOnAnimation();
      }
    }
  }

  void setupOverlay() {
    // The snapshot is sized to the view as laid out now.
    mOverlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mOverlayBitmap);
    if (getDrawable() != null) {
      super.draw(canvas);
    }
    // Multiplies every pixel by the overlay color at full strength; the fading alpha is applied
    // later in onDraw.
    mOverlayPaint.setXfermode(MULTIPLY);
    mOverlayPaint.setAlpha(0xff);
    canvas.drawPaint(mOverlayPaint);
  }

  void teardownOverlay() {
    if (mOverlayBitmap != null) {
      // Frees the pixel memory at once instead of waiting for collection.
      mOverlayBitmap.recycle();
      mOverlayBitmap = null;
    }
  }
}
