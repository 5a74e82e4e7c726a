package com.evtatec.atk.maw.uifw.formitem.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import com.evtatec.atk.maw.uifw.formitem.api.CursiveLabelItem;
import com.evtatec.atk.maw.uifw.formview.impl.Palette;

/** 
 * Implementation of a cursive label item.
 */
public class CursiveLabelItemAndroid  extends ItemWidget implements CursiveLabelItem {
	/** Divisor of the widget size that gives the corner radius. */
	private static int cornerDivisor = 5;
	
	/** The actual size of the corner */
	private float cornerRadius;

	/** The listener. */
	CursiveLabelListener listener;

	/** The internal ID of the widget. */
	int id;

	/** Flag for "invert" behaviour. */
	private boolean inverted = false;

	/** The color of the stroke. */
	private int strokeColor;

	/** The color of the fill pattern. */
	private int fillColor;

	/** A paint that fills the widget. */
	private final Paint fillPaint;

	/** A paint that draws the stroke. */
	private final Paint strokePaint;
	
	/** The handler that posts the delayed feedback. */
	private Handler handler = new Handler();

	/**
	 * Construct an instance.
	 * 
	 * @param context The Android application context.
	 */
	public CursiveLabelItemAndroid(final Context context)
	{
		// Starts in the normal state: black outline on light gray.
		super(context);
		
		strokeColor = Color.BLACK;
		fillColor = Color.LTGRAY;
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setStyle(Paint.Style.FILL);

		this.strokePaint = new Paint();
		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setDither(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeWidth(1);

		spareValue = 0.0f;
		padding = 10.0f;
	}

	/** Toggles the widget state. @{inheritDoc} */
	@Override
	public final void refresh()
	{
		// Swaps between the normal colors and the Palette color. With a listener set, a
		// BlinkRunnable is posted 100 ms later on the constructing thread's looper.
		if (inverted)
		{
			strokeColor = Color.BLACK;
			fillColor = Color.LTGRAY;
			inverted = false;
		}
		else
		{
			strokeColor = Palette.color;
			fillColor = Palette.color;
			inverted = true;
		}
		invalidate();
		if (listener != null) {
			handler.postDelayed(new BlinkRunnable(this), 100);	
		}
	}

	/** Apply the widget state to the display. {@inheritDoc} */
	@Override
	protected void onDraw(final Canvas canvas)
	{
		// Fill it
		this.fillPaint.setColor(this.fillColor);
		// The fill is drawn before the outline so the stroke stays visible on top.
		this.strokePaint.setColor(this.strokeColor);
		// Rounded rectangle		
		canvas.drawRoundRect(this.insetBounds, this.cornerRadius, this.cornerRadius, this.fillPaint);
		canvas.drawRoundRect(this.insetBounds, this.cornerRadius, this.cornerRadius, this.strokePaint);
		
		// The superclass draws after the background, so its content appears above the rounded
		// rectangle.
		super.onDraw(canvas);
	}

	/** {@inheritDoc} */
	@Override
    protected void onLayout(final boolean changed, final int left, final int top, 
    		final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
                
		// Radius is the shorter side divided by cornerDivisor in integer arithmetic. For example,
		// 48x120 gives 9.
		if (getWidth() > getHeight()) {
			this.cornerRadius = getHeight()/cornerDivisor;
		} else {
			this.cornerRadius = getWidth()/cornerDivisor;
		}
    }
	
	/** Stores the internal ID of the widget. */
	@Override
	public void setId(final int id) {
		// Does not call super, so the View's own id is left unchanged.
		this.id = id;
	}
}
