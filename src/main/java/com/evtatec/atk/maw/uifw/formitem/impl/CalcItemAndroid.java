/*
 * Shows one calculator symbol and animates it from a start rectangle to a target rectangle.
 * setGlyph picks the text, typeface and colors and measures the text at size 100. setBounds
 * records the start rectangle and fits the text to it, and setTargetBounds records the target.
 * release then flags a pending animation, which onLayout builds and starts when the inherited
 * matrix is set. The animation callbacks toggle the inherited selected flag, which onDraw,
 * getCurrentBounds and isAnimating read. hasItems samples the running animation, resets the
 * animation state and returns per-glyph rectangles.
 */
package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.evtatec.atk.maw.uifw.formitem.api.CalcItem;
import com.evtatec.atk.maw.uifw.formview.impl.Palette;

import java.util.ArrayList;
import java.util.List;

/** 
 * Implementation of a calculator item in the calculator view.
 * This class is both a Widget item for the calculator view, 
 * and an item implementation (CalcItem interface).
 */
public class CalcItemAndroid  extends ItemWidget implements Animation.AnimationListener, CalcItem {
	/** Typeface shared by all text symbols. */
	private static Typeface sharedTypeface;

	/** 
	 * Undo the RectF.scale() method that also scales the x and y coordinates of the
	 * left side and the top side. 
	 * 
	 * @param rectf The rectangle to scale up / down.
	 * @param sx The scaling x-factor.
	 * @param sy The scaling y-factor.
	 */
	private static void scaleRect(RectF rectf, float sx, float sy) {
		// Keeps left and top and multiplies the right and bottom coordinates themselves, so
		// (10,10,30,20) scaled by 2 and 2 becomes (10,10,60,40).
		rectf.set(rectf.left, rectf.top, rectf.right*sx, rectf.bottom*sy);
	}
	
	/** Used to share the text color. */
	private int textColor;
	
	/** Stroke width of the glyph path. */
	private float strokeWidth;

	/** Text color, for transient mode. */
	private int transientTextColor;
	
	/**
	 * Vertical scale applied to the text in the generic onDraw branch and in buildGlyphRects;
	 * fitTextToBounds sets it.
	 */
	private float glyphScaleY;
	
	/**
	 * Horizontal counterpart of glyphScaleY, capped at 0.98 by fitTextToBounds.
	 */
	private float glyphScaleX;

	/**
	 * Reused in the square-root branch of onDraw, so no matrix is allocated per frame.
	 */
	private final Matrix tempMatrix = new Matrix();

	/**
	 * Bounds of the whole text outline at the fitted size; its left and top shift the drawing
	 * origin so the ink starts at the view corner.
	 */
	private final RectF textBounds2 = new RectF();
	
	/**
	 * Union of the per-character outline bounds laid out by advance width; its size gives the
	 * glyph scales.
	 */
	private final RectF glyphBounds = new RectF();
	
	/**
	 * Scratch rectangle, overwritten for each character in fitTextToBounds.
	 */
	private final RectF charBounds = new RectF();

	/**
	 * Scratch integer rectangle for text measurements.
	 */
	private final Rect textRect = new Rect();
	
	/**
	 * Reused for text outlines during measuring and for the strokes drawn for the root and minus
	 * signs.
	 */
	private final Path textPath = new Path();
	
	/** Alpha value at the beginning of the animation. */
	private float startAlpha = 0f;

	/** Alpha value at the end of the animation. */
	private float endAlpha = 1f;

	/** Duration of the fade animation. */
	private long fadeDuration = 200;
	
	/** Offset of the beginning of the fade animation. */
	private long fadeStartOffset = 0;

	/** Animation delay. */
	private long animationDelay = 0;

	/**
	 * Stroke paint used only by the debug overlay in onDraw.
	 */
	private final Paint paint2 = new Paint();
	
	/** Final size and position of the item. */
	private RectF targetBounds;
	
	/** Size and position at the start of the animation. */
	private RectF initialBounds;
	
	/** Animation of size and position. */
	private AnimationSet animationSet;
	
	/** True if the widget is waiting for an animation. */
	private boolean pendingAnimation;
	
	/** End matrix. */
	private Matrix endMatrix;

	/** Start matrix. */
	private Matrix startMatrix;

	/**
	 * Length of the scale and translate animations in milliseconds; the constructor sets it to
	 * 800.
	 */
	private long animationDuration;

	/** Indicates if the transient mode is enabled for the items of the group. */
	private boolean transientEnabled;

	/**
	 * When set, onDraw uses transientTextColor and draws nothing while the item is animating or
	 * away from its target.
	 */
	private boolean transientMode;

	/**
	 * For the root sign, draws only the top bar; in the debug overlay, colors glyph boxes green
	 * instead of red.
	 */
	private boolean positive;

	private CalcItemListener listener;

	/**
	 * Enables the rectangle overlay drawn at the start of onDraw.
	 */
	private boolean debugDraw;

	/** Sets the text color. */
	public final void setTextColor(final int color) {
		Log.d("CalcItemAndroid","method  setTextColor");
		textColor = color;
		// Triggers a redraw; onDraw reads textColor only when transient mode is off.
		invalidate();
	}
	
	/** @{inheritDoc} */
	@Override
	public final boolean isTransientEnabled() {
		return transientEnabled;
	}
	
	/** @{inheritDoc} */
	@Override
	public final void setAnimationDelay(final long animationDelay) {
		this.animationDelay = animationDelay;
	}

	/** @{inheritDoc} */
	@Override
	public final long getAnimationDelay() {
		return animationDelay;
	}

	/** @{inheritDoc} */
	@Override
	public final void setAnimationDuration(long animationDuration) {
		this.animationDuration = animationDuration;
	}

	/** Sets the text color used in transient mode. */
	public final void setTransientTextColor(final int color) {
		Log.d("CalcItemAndroid","method setTransientTextColor");
		transientTextColor = color;
		invalidate();
	}

	/**
	 * Construct a shape item.
	 * 
	 * @param context The application context.
	 */
	public CalcItemAndroid(final Context context)
	{
		super(context);
		// paint2 only outlines the debug rectangles, so it is a 2-pixel stroke.
		paint2.setAntiAlias(true);
		paint2.setDither(true);
		paint2.setColor(Palette.color);
		paint2.setStrokeWidth(2);
		paint2.setStyle(Paint.Style.STROKE);
		
		pendingAnimation = false;
		animationDuration = 800;
		transientMode = false;
		positive = false;
	}

	/**
	 * Needs non-empty text. A zero-size text measurement turns the float divisions into NaN or
	 * infinity instead of throwing. After this, the paint size, textBounds2, glyphBounds, both
	 * glyph scales and strokeWidth all match the given size.
	 */
	private void fitTextToBounds(float width, float height) {
		final int widthFit = Math.round(width);
		final int heightFit = Math.round(height);
		textRect.setEmpty();
		paint.setTextSize(100f);
		paint.getTextBounds(text, 0, text.length(), textRect);
		final Rect rect = this.textRect;
		// Compares the text's height/width ratio at size 100 with the box's ratio to find the
		// limiting side. Text 50x80 in a 100x100 box gives 1.6 > 1, so scale = 100/80 = 1.25 and
		// the size becomes 125.
		final float ratio1 = (float) rect.height() / rect.width();
		final float ratio2 = (float) heightFit / widthFit;
		final float scale; 
		if (ratio1 > ratio2) { // the bounding rectangle is relatively taller than wide.  
			scale = (float) heightFit / rect.height();
		} else { // the bounding box is relatively wider than tall.
			scale = (float) widthFit / rect.width();
		}
		paint.setTextSize(100f * scale);
		// Outline of the full string at the fitted size, whose bounds anchor the drawing offset.
		textPath.reset();
		paint.getTextPath(text, 0, text.length(), 0, 0, textPath);
		textBounds2.setEmpty();
		textPath.computeBounds(textBounds2, true);
		final RectF glyphs = this.glyphBounds;  
		glyphs.setEmpty();
		// Places each character's outline at its accumulated advance width and unions the boxes,
		// giving the inked extent across all characters.
		final float[] widths = new float[text.length()];
		paint.getTextWidths(text, widths);
		float x = 0.0f;
		for (int i = 0; i < text.length(); ++i) {
			final String letter = text.substring(i, i+1); 
			paint.getTextPath(letter, 0, 1, 0f, 0f, textPath);
			textPath.computeBounds(charBounds, true);
			final RectF r = this.charBounds;
			final float r_x = r.left+x;
			final float r_y = r.top+0.0f;
			r.set(r_x, r_y, r.right+x, r.bottom+0.0f);
			glyphs.union(r);
			x += widths[i];
		}

		// Leave a one-pixel margin on each side.
		this.glyphScaleX = Math.min(0.98f, (widthFit - 2) / glyphBounds.width());

		// Unlike X, the vertical scale is not capped, so the text is stretched to fill the height
		// minus 2 pixels; a 40-pixel glyph in a 60-pixel box gives 1.45.
		this.glyphScaleY = (heightFit - 2) / glyphBounds.height(); // stretch the text vertically (it is anisotropic)
		
		if ("-".equals(text)) {
			// The minus sign takes its stroke width from its own measured height at the current
			// size, multiplied by scale.
			paint.getTextBounds(text, 0, 1, this.textRect);
			strokeWidth = this.textRect.height() * scale; 
		} else {
			final float strokeDivisor = 12f;
			// Other symbols use one twelfth of the height, clamped to 3..8: height 60 gives 5, 120
			// gives 8 and 24 gives 3.
			strokeWidth = Math.max(Math.min(heightFit / strokeDivisor, 8), 3); 
		}
	}

	/** Build the list of glyph widget from the basic symbol, the scale factors and the bounding rectangle. */
	private List buildGlyphRects() {
		// Returns new rectangles, one per character, in the same layout as onDraw: a 1-pixel
		// margin, an origin shifted by textBounds2, and glyph scaling. The set is then moved and
		// stretched so its union starts at the bounds corner, clipped to bounds. Text must be
		// non-empty, because the list is indexed at 0 below.
		final RectF rect = this.bounds; 
		final List<RectF> rectfs = new ArrayList<RectF>();
		final RectF rectf = new RectF();
		final Path path = new Path();
		final float[] widths = new float[text.length()];
		paint.getTextWidths(text, widths);
		float x = 0;
		final float eps = 1; // Margin around the glyph
		for (int i = 0; i < text.length(); ++i) {
			final String symbol = text.substring(i, i+1); 
			// The x and y offsets mirror the translate in onDraw, so the boxes line up with the
			// drawn text.
			paint.getTextPath(symbol, 0, 1, x - textBounds2.left + eps, -textBounds2.top + eps, path);
			path.computeBounds(rectf, true);
			final RectF glyphRect = new RectF(rectf);
			scaleRect(glyphRect, this.glyphScaleX, this.glyphScaleY);
			glyphRect.offset(rect.left, rect.top);
			rectfs.add(glyphRect);
			x += widths[i];
		}
		// Starts the union from the first non-empty box, because a union seeded with an empty
		// (0,0,0,0) rectangle would include the origin.
		final RectF union = new RectF();
		for (final RectF subRect : rectfs) {
			if (union.isEmpty()) {
				union.set(subRect);
			} else {
				union.union(subRect);
			}
		}
		// dx and dy move the union's top-left onto the bounds corner. sx and sy are the
		// bounds-to-union size ratios applied through scaleRect.
		final float dx = rect.left - union.left;
		final float dy = rect.top - union.top;
		final float sx = rect.width() / union.width();
		final float sy = rect.height() / union.height();
		for (final RectF subRect : rectfs) {
			subRect.offset(dx, dy);
		}
		for (final RectF subRect : rectfs) {
			scaleRect(subRect, sx, sy);
		}
		// Clamps each box inside bounds.
		for (final RectF subRect : rectfs) {
			if (subRect.left < rect.left) {
				subRect.left = rect.left; // clip
			}
			if (subRect.top < rect.top) {
				subRect.top = rect.top; // clip
			}
			if (subRect.right > rect.right) {
				subRect.right = rect.right; // clip
			}
			if (subRect.bottom > rect.bottom) {
				subRect.bottom = rect.bottom; // clip
			}
		}
		// Match bounds.
		rectfs.get(0).left = rect.left;
		// Pins the first box's left and top and the last box's right and bottom to bounds, so
		// together the boxes span the whole item.
		rectfs.get(0).top = rect.top;
		rectfs.get(rectfs.size()-1).right = rect.right;
		rectfs.get(rectfs.size()-1).bottom = rect.bottom;
		return rectfs;
	}

	/** @{inheritDoc} */
	@Override
	public final String getText() {
		return text;
	}

	public final boolean isEmpty() {
		// Treats null and zero-length text alike.
		return text == null || text.isEmpty();
	}
	
	/** {@inheritDoc} */
	@Override
	public final void setStartAlpha(final float alpha) {
		this.startAlpha = alpha;
	}

	/** {@inheritDoc} */
	@Override
	public final void moveTo(float x, float y) {
		super.moveTo(x, y);
	}

	/** {@inheritDoc} */
	@Override
	public final void setBounds(final RectF bounds) {
		// Stores the caller's RectF object itself as initialBounds, while bounds receives a copy
		// of its values. Call after setGlyph, which supplies the text, the paint and a non-null
		// bounds.
		super.moveTo(bounds.left, bounds.top);
		this.initialBounds = bounds;
		this.bounds.set(initialBounds);
		fitTextToBounds(initialBounds.width(), initialBounds.height());
	}
	
	/** {@inheritDoc} */
	@Override
	public final void setListener(final CalcItemListener listener) {
		this.listener = listener;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void setGlyph(final String text, final Typeface commonTypeface, final Typeface specificTypeface, final int textColor, final int transientColor) {
		// Sets the text, colors and typeface, then measures the text at size 100 into textBounds
		// and derives bounds from it.
		this.text = text;
		this.textColor = textColor;
		this.transientTextColor = transientColor;
		// The typeface is static and shared by every instance. A null commonTypeface clears it,
		// and the paint then keeps whatever typeface it had.
		if (sharedTypeface == null || !sharedTypeface.equals(commonTypeface)) {
			sharedTypeface = commonTypeface;
		}
		if (sharedTypeface != null) {
			paint.setTypeface(sharedTypeface);
		}
		// Matches one letter with optional combining marks, or "d" followed by one, such as "dx".
		// These use the specific typeface unslanted, or else a -0.25 skew.
		if (text.matches("\\p{L}\\p{M}*|^d\\p{L}\\p{M}*$")) {  // a single letter, or 'd' followed by a letter
			if (specificTypeface != null) {
				paint.setTypeface(specificTypeface);
				paint.setTextSkewX(.0f);
			} else {
				final float softSlanting = -.25f;
				paint.setTextSkewX(softSlanting);
			}
		}
		paint.setColor(this.textColor);
		paint.setTextSize(100);
		paint.getTextBounds(text, 0, text.length(), this.textBounds);
		// Recenters the minus sign vertically on the middle of "=". For an "=" with top -50 and
		// height 30, the middle is -35; a minus of height 6 then spans -38 to -32.
		if (text.equals("-")){
			paint.getTextBounds("=", 0, 1, this.textRect);
			final int newTop = this.textRect.top + this.textRect.height()/2 - this.textBounds.height()/2;
			final int heightDiff = this.textBounds.height();
			this.textBounds.top = newTop;
			this.textBounds.bottom = newTop + heightDiff;
		}
		this.bounds = new RectF(this.textBounds);
		// Grows the bounds by 1 pixel on each side.
		bounds.inset(-1f, -1f);
		// Switches to a software layer only on SDK levels above 11; setLayerType does not exist
		// before level 11.
		if (Build.VERSION.SDK_INT > 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
		}
	}
	
	/** @{inheritDoc} */
	@Override
	public final void setTransientMode(final boolean transientMode) {
		this.transientMode = transientMode;
	}
	
	/** @{inheritDoc} */
	@Override
	public final boolean hasItems(final List list) {
		boolean b;
	    // Returns true only if an animation was running at the current drawing time. In that case
	    // it rebuilds bounds from the sampled transform and refits the text.
	    if (!selected || animationSet == null || targetBounds == null || initialBounds == null || matrix == null) {
	        b = false;
	    } else {
	        final Transformation transformation = new Transformation();
	        final long now = getDrawingTime();
	        final boolean running = animationSet.getTransformation(now, transformation);
	        if (running) {
	            b = true;

	            // Read the current values of the 3 x 3 transformation matrix.
	            final float[] v = new float[9];
	            transformation.getMatrix().getValues(v);

	            // The sampled scale and translation apply to the target rectangle. A target 100
	            // wide at left 50, with scale 1.5 and translation -20, gives width 150 at left 30.
	            final float width = targetBounds.width()*v[Matrix.MSCALE_X];
                final float height = targetBounds.height()*v[Matrix.MSCALE_Y];
                final float x = targetBounds.left + v[Matrix.MTRANS_X];
                final float y = targetBounds.top + v[Matrix.MTRANS_Y];
                final RectF rect = new RectF(x, y, x + width, y + height);

                // Running animation, set bounds.
                bounds = new RectF(rect);
                fitTextToBounds(bounds.width(), bounds.height());
                needsLayout = true;
                requestLayout();
	        } else {
	            b = false;
	        }
	    }
	    // Runs on every path, so after the call nothing is pending, the item is not animating and
	    // its view animation is cleared.
	    pendingAnimation = false;
	    selected = false;
        clearAnimation();
        
        // Appends rectangles computed from the bounds as they now stand.
        if (list != null) {
            list.addAll(buildGlyphRects());
        }
		return b;
	}
	
	/** @{inheritDoc} */
	@Override
	protected final float getAscent() {
		// Top of the size-100 text bounds, which is negative because it lies above the baseline.
		return this.textBounds.top;
	}
	
	/** @{inheritDoc} */
	@Override
	public final RectF getCurrentBounds() {
        RectF rect;
		// When idle, returns the live bounds object, so changes by the caller move the item. While
		// animating it samples the AnimationSet like hasItems, which needs animationSet and
		// targetBounds set.
		if (!selected) {
            rect = this.bounds;
        } else {
            final Transformation transformation = new Transformation();
            final long now = getDrawingTime();
            this.animationSet.getTransformation(now, transformation);

            // Read the current values of the 3 x 3 transformation matrix.
            final float[] v = new float[9];
            transformation.getMatrix().getValues(v);
            
            final float width = targetBounds.width()*v[Matrix.MSCALE_X];
            final float height = targetBounds.height()*v[Matrix.MSCALE_Y];
            final float x = targetBounds.left + v[Matrix.MTRANS_X];
            final float y = targetBounds.top + v[Matrix.MTRANS_Y];
            rect = new RectF(x, y, x + width, y + height);
        }
		return rect;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void setEndAlpha(final float alpha) {
		this.endAlpha = alpha;
	}

	/** @{inheritDoc} */
	@Override
	public final void setStartMatrix(final Matrix matrix) {
		this.startMatrix = matrix;
	}

	/** @{inheritDoc} */
	@Override
	public final void setEndMatrix(final Matrix matrix) {
		this.endMatrix = matrix;
	}
	
	/** @{inheritDoc} */
	@Override
	public final void setTargetBounds(final RectF bounds) {
		// Copies the argument and also moves the current bounds to the target.
		this.targetBounds = new RectF(bounds);
		this.bounds.set(this.targetBounds);
	}
	
	/** @{inheritDoc} */
	@Override
	public final void setTransientEnabled(final boolean transientEnabled) {
		this.transientEnabled = transientEnabled;
	}

	/** @{inheritDoc} */
	@Override
	public final void setFadeDuration(final long fadeDuration) {
		this.fadeDuration = fadeDuration;
	}
	
	/** @{inheritDoc} */
	@Override
	public final void setDebugDraw(final boolean debugDraw) {
		this.debugDraw = debugDraw;
	}

	/** @{inheritDoc} */
	@Override
	public final boolean isTransientMode() {
		return transientMode;
	}

	/** @{inheritDoc} */
	@Override
	public final void setFadeStartOffset(final long fadeStartOffset) {
		this.fadeStartOffset = fadeStartOffset;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void setPositive(final boolean positive) {
		this.positive = positive;
	}
	
	/** {@inheritDoc} */
	@Override
	public final boolean isPositive() {
		return positive;
	}
	
	/** Returns true while the animation is running. */
	public final boolean isAnimating() {
		return selected;
	}
	
	/** @{inheritDoc} */
	@Override
	public final boolean isDeletable() {
		return false;
	}
	
	/** @{inheritDoc} */
	@Override 
	public final boolean isHidden() {
		return true;
	}
	
	/** @{inheritDoc} */
	@Override
	public final RectF getRect() {
		return getCurrentBounds();
	}
	
	/** @{inheritDoc} */
	@Override
	public final void release() {
		// targetBounds must be set before this call. Moving bounds to the target and setting
		// pendingAnimation makes the next onLayout start the animation from initialBounds.
		if (bounds == null) {
			throw new IllegalStateException();
		}
		bounds.set(targetBounds);
		fitTextToBounds(this.bounds.width(), this.bounds.height());
		
		pendingAnimation = true;
		needsLayout = true;
		requestLayout();
	}
	
	/** @{inheritDoc} */
	@Override
	public void onAnimationEnd(final Animation animation) {
		// onDraw hides transient items while they animate, so a redraw is needed once the
		// animation ends.
		if (transientMode) {
			if (selected) {
				invalidate();
			}
		}
		selected = false;
		if (this.listener != null) {
			final CalcItemListener listener = this.listener;
		}
		// Requires layout params, so the view must already be attached. The size is truncated to
		// whole pixels.
		final ViewGroup.LayoutParams params = getLayoutParams();
		params.height = (int) targetBounds.height();
		params.width = (int) targetBounds.width();
		setLayoutParams(params);
	}

	/** {@inheritDoc} */
	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	/** {@inheritDoc} */
	@Override
	public void onAnimationStart(final Animation animation) {
        // Marks the item as animating for onDraw, getCurrentBounds and isAnimating.
        selected = true;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onDraw(final Canvas canvas) {
		// Draws each glyph box shifted into view coordinates, then the view outline in blue, and
		// finally restores the paint's antialiasing and opacity.
		if (debugDraw) {
			paint2.setAntiAlias(false);
			if (positive) {
				paint2.setColor(Color.GREEN);
			} else {
				paint2.setColor(Color.RED);
			}
			paint2.setAlpha(100);
			for (final RectF r : (List<RectF>) buildGlyphRects()) {
				r.offset(-bounds.left, -bounds.top);
				canvas.drawRect(r, paint2);
			}
			paint2.setColor(Color.BLUE);
			paint2.setAlpha(100);
			canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint2);
			paint2.setAntiAlias(true);
			paint2.setAlpha(255);
		}
		// In transient mode nothing is drawn while animating, or while bounds and targetBounds
		// differ, which the mutual containment test checks. Bounds (0,0,10,10) against a target
		// (0,0,20,10) are skipped.
		if ((selected && transientMode) || (!selected && transientMode && !(bounds.contains(targetBounds) && targetBounds.contains(bounds)))) {
			return;
		}
		final int color = transientMode?transientTextColor:textColor;
		// Draws the root sign as a path on a 100x100 grid. The canvas is reset to its translation
		// with a uniform scale sy, so the stroke is not stretched.
		if ("\u221a".equals(text)) {   // "√"
			final Matrix glyphMatrix = canvas.getMatrix();
			final float[] v = new float[9];
			glyphMatrix.getValues(v);
			final float sx = v[Matrix.MSCALE_X];
			final float sy = v[Matrix.MSCALE_Y];
			final float dx = v[Matrix.MTRANS_X];
			final float dy = v[Matrix.MTRANS_Y];
			canvas.save();
			tempMatrix.setTranslate(dx, dy);
			tempMatrix.preScale(sy, sy);
			canvas.setMatrix(tempMatrix);
			tempMatrix.reset();
			textPath.reset();
			// Dividing the width by sy/sx makes up for scaling x by sy. With sx 2, sy 1 and a
			// 40-wide item, the path spans 80 units minus half the stroke.
			final float factor = sy / sx;
			// The half-stroke offsets keep the stroke inside the item instead of clipping it at
			// the top or left edge.
			if (positive) { // horizontal bar only
				textPath.moveTo(0f, 0f); // top-left
				textPath.lineTo(100f, 0f); // top-right
				tempMatrix.setTranslate(0f, strokeWidth / 2f);
			} else {
				textPath.moveTo(0f, 75f); // near bottom-left
				textPath.lineTo(50f, 100f); // bottom-middle
				textPath.lineTo(80f, 0f); // near top-middle right
				textPath.lineTo(100f, 0f); // top-right
				tempMatrix.setTranslate(strokeWidth / 2f, strokeWidth / 2f);
			}
			final float f = bounds.width()/factor - strokeWidth / 2f;
			final float fx = f / 100f;
			// Maps 100 units onto the height less one stroke width, so the top and bottom of the
			// stroke stay visible.
			final float fy = (bounds.height() - strokeWidth) / 100f;
			tempMatrix.preScale(fx, fy);
			textPath.transform(tempMatrix);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(color);
			canvas.drawPath(textPath, paint);
			canvas.restore();
		} else if ("-".equals(text) || ".".equals(text)) {
			// The minus sign and the dot are drawn as shapes instead of font glyphs, centred in
			// the item.
			final String trimmed = text;
			textPath.reset();
			final float y = bounds.height() / 2;
			textPath.moveTo(0, y); // middle-left
			textPath.lineTo(bounds.width(), y); // middle-right
			final float width = bounds.height();
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			// The dot is a filled circle whose radius is min(width/2, height/2), so a 10x20 item
			// gets radius 5.
			if (trimmed.equals(".")) {
				textPath.reset();
				float pointWidth = width;
				textPath.moveTo(bounds.width() / 2f - pointWidth / 2f, bounds.height() / 2f); // middle-left
				textPath.lineTo(bounds.width() / 2f + pointWidth / 2f, bounds.height() / 2f); // middle-right
				paint.setStyle(Paint.Style.FILL);
				final float radius = Math.min(Math.min(bounds.width() / 2f, bounds.height() / 2f), width);
				canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, radius, paint);
			} else {
				// The minus sign is stroked with the smaller of the item height and strokeWidth.
				paint.setStrokeWidth(Math.min(width, strokeWidth)); // full-width
				canvas.drawPath(textPath, paint);
			}
		} else {
			// Scales by the glyph scales, then translates so the outline's top-left falls 1 device
			// pixel from the corner (1/scale in scaled units), with the baseline at 0.
			paint.setColor(color);
			canvas.save();
			canvas.scale(this.glyphScaleX, glyphScaleY);
			canvas.translate(-textBounds2.left+1f/this.glyphScaleX, -textBounds2.top+1f/this.glyphScaleY);
			canvas.drawText(text, 0, 0, paint);
			canvas.restore();
		}
	}
	
    /** Starts the pending animation. */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, 
    		final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Runs only once release has flagged the animation and the inherited matrix exists.
        if (pendingAnimation && matrix != null) {
            if (initialBounds == null || targetBounds == null) {
                throw new IllegalStateException();
            }
        	// Both animations end at the identity. Scale starts at the initial/target size ratio,
        	// so 50 against 100 starts at 0.5, with the default pivot at the view origin.
        	final float sx = initialBounds.width()/targetBounds.width();
        	final float sy = initialBounds.height()/targetBounds.height();
            final Animation scale = new ScaleAnimation(sx, 1, sy, 1);
            scale.setDuration(animationDuration);

            // Starts offset by the initial minus target position. An initial left of 20 against a
            // target of 50 starts 30 pixels left.
            final float dx = initialBounds.left-targetBounds.left;
            final float dy = initialBounds.top-targetBounds.top; 
            final Animation translate = new TranslateAnimation(dx, 0, dy, 0);
            translate.setDuration(animationDuration);

	        // Registers this object as listener, so onAnimationStart and onAnimationEnd set and
	        // clear selected.
	        final AnimationSet set = new AnimationSet(true);
	        set.setAnimationListener(this);
	        set.addAnimation(scale);
	        set.addAnimation(translate);
	        // Adds an alpha fade from startAlpha to endAlpha only when fadeDuration is positive,
	        // delayed by fadeStartOffset.
	        if (fadeDuration > 0) {
        		Animation fadeOut = new AlphaAnimation(startAlpha, endAlpha);
        		fadeOut.setDuration(fadeDuration);
        		fadeOut.setStartOffset(fadeStartOffset);
        		set.addAnimation(fadeOut);
        	}
	        
	        // Keep the final state of the animation.
	        set.setFillAfter(true);
	        // Kept so hasItems and getCurrentBounds can sample the running transform.
	        this.animationSet = set;

	        // Sets an explicit start time, so sampling with getDrawingTime measures from now.
	        set.setStartTime(AnimationUtils.currentAnimationTimeMillis());
	        startAnimation(animationSet);
	        // Clearing the flag stops later layout passes from restarting the animation.
	        pendingAnimation = false;
        }
    }
}
