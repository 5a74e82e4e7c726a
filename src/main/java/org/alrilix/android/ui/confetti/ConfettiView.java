package org.alrilix.android.ui.confetti;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.ReactPointerEventsView;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Random;

/**
 * This view draws randomly generated confetti {@link Drawable}s falling across a {@link android.graphics.Canvas}
 * and allows user input to pass through it.
 */
public class ConfettiView extends View implements ReactPointerEventsView {

	/**
	 * 6000 ms per fall.
	 */
	private static final long ANIM_DURATION_MILLIS = 1000 * 6;
	/**
	 * Pieces are generated once in the constructor, so every replay reuses the same set.
	 */
	private static final int NUM_CONFETTI = 200;

	@NonNull
	private final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
	private final int mMaxConfettiPieceHeight;

	@NonNull
	private final List<ConfettiPiece> mConfettiPieces;

	@NonNull
	private final Matrix mMatrix;

	public ConfettiView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// Linear time keeps t uniform. The speeding-up fall comes only from t squared in onDraw.
		mValueAnimator.setInterpolator(new LinearInterpolator());
		mValueAnimator.setDuration(ANIM_DURATION_MILLIS);
		// Every animation frame invalidates the view so onDraw repositions the pieces.
		mValueAnimator.addUpdateListener(animation -> invalidate());

		Random rng = new Random();
		ImmutableList.Builder<ConfettiPiece> confettiPieceBuilder = ImmutableList.builder();

		Resources res = getResources();
		int maxHeightConfettiPiece = 0;
		for (int i = 0; i < NUM_CONFETTI; i++) {
			ConfettiPiece nextConfettiPiece = ConfettiPiece.createRandom(res, rng);
			// The tallest piece sets the off-screen margin. An unbounded drawable has empty
			// bounds, giving a height of 0.
			maxHeightConfettiPiece = Math.max(maxHeightConfettiPiece, nextConfettiPiece.drawable().getBounds().height());
			confettiPieceBuilder.add(nextConfettiPiece);
		}

		mMaxConfettiPieceHeight = maxHeightConfettiPiece;
		mConfettiPieces = confettiPieceBuilder.build();
		mMatrix = new Matrix();
	}

	@Override
	protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
		super.onLayout(isChanged, left, top, right, bottom);
		// start() is called on every layout pass, so each relayout calls it again.
		mValueAnimator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Sizes come from the canvas, and x0 and y0 are scaled by them.
		final int canvasWidth = canvas.getWidth();
		final int canvasHeight = canvas.getHeight();

		Float fractionThroughAnimation = (Float) mValueAnimator.getAnimatedValue();
		for (ConfettiPiece nextConfettiPiece : mConfettiPieces) {
			Drawable confettiDrawable = nextConfettiPiece.drawable();

			// piece position follows x = (x0 * width) + (dx * t), y = (-y0 * height) + (2 * height + maxHeight) * t^2,
			// so every piece finishes its flight below the canvas.
			double deltaY = (canvasHeight * 2 + mMaxConfettiPieceHeight) * fractionThroughAnimation * fractionThroughAnimation;
			// Example: height 1000, tallest piece 50, t = 0.5 gives a deltaY of (2000 + 50) * 0.25
			// = 512.5.
			double deltaX = nextConfettiPiece.dx() * fractionThroughAnimation;

			int nextX = (int) ((nextConfettiPiece.x0() * canvasWidth) + deltaX);
			int nextY = (int) ((-nextConfettiPiece.y0() * canvasHeight) + deltaY);

			// The tallest-piece margin keeps pieces that are partly on screen at either edge.
			if (nextY < -mMaxConfettiPieceHeight || nextY > canvasHeight + mMaxConfettiPieceHeight) {
				// if the next position is outside our view, skip drawing it.
				continue;
			}

			// rotate the drawing matrix and set the translation for this piece's new position
			float nextRotation = (float) (nextConfettiPiece.rotation() * 720.0 * fractionThroughAnimation);
			// A rotation of 1.0 makes two full turns (720 degrees) over the run. setRotate resets
			// the matrix, so nothing carries over from the previous piece. The translation is
			// applied after the rotation, so the piece turns about its own origin.
			mMatrix.setRotate(nextRotation);
			mMatrix.postTranslate(nextX, nextY);

			// set up the canvas with the drawing matrix
			canvas.save();
			// Concatenated inside save/restore so one piece's transform never accumulates into the
			// next.
			canvas.concat(mMatrix);

			// draw the piece
			confettiDrawable.draw(canvas);

			// reset the canvas and drawing matrix
			canvas.restore();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled before super so no further update listener calls invalidate on a detached
		// view.
		mValueAnimator.cancel(); // stop stepping the animation when the view is detached
		super.onDetachedFromWindow();
	}

	@Override
	public PointerEvents getPointerEvents() {
		return PointerEvents.NONE; // allow touches to pass through this view
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		// Touches are never consumed, so plain Android dispatch also reaches the views below.
		return false;
	}

}
