/*
 * Extends the hint button with a badge that sits above the button's horizontal centre, shifted to
 * the right, and it dims the whole button while pressed. onLayout recomputes the badge radius and
 * centre from the badge text's StaticLayout, and onDraw reads those values. The badge is drawn
 * only when mHasTakenHint is true and mNumHintBadgeText is set.
 */
package org.alrilix.android.ui.exercises;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.common.base.Optional;

import org.alrilix.android.R;
import org.alrilix.android.ui.ColorTheme;
import org.alrilix.android.ui.utils.ResourceUtils;
import org.alrilix.core.topictree.models.Domain;

/**
 * A hint button used in exercises. Once a hint has been taken, it draws a
 * circular badge above the button's text.
 */
public class HintButton extends Button {

    private final TextPaint mNumHintsPaint;
    private final Paint mNumHintsCirclePaint;
    private final int mEnabledColor;
    private final int mDisabledColor;

    private boolean mHasTakenHint = false;
    private int mNumHintsLeft = -1;

    /**
     * These stay at -1 until a layout pass happens while badge text exists.
     */
    private int mBadgeRadius = -1;
    private int mBadgeCenterX = -1;
    private int mBadgeCenterY = -1;
    private StaticLayout mNumHintBadgeText;

    public HintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();

        // The enabled color always comes from the math domain theme, and the badge circle is
        // filled with it.
        mEnabledColor = res.getColor(
                ColorTheme.fromDomain(Optional.of(Domain.MATH)).darkColorRes);
        mDisabledColor = res.getColor(R.color.hint_button_disabled);

        // The button's own paint is copied so the badge text keeps its size and typeface, and only
        // the color is changed.
        mNumHintsPaint = new TextPaint(getPaint());
        mNumHintsPaint.setColor(getResources().getColor(R.color.hint_button_num_hints_color));

        mNumHintsCirclePaint = new Paint();
        mNumHintsCirclePaint.setColor(mEnabledColor);
        mNumHintsCirclePaint.setStyle(Paint.Style.FILL);
        mNumHintsCirclePaint.setAntiAlias(true);
    }

    private void recalculateHintBadgePosition() {
        if (mNumHintBadgeText != null) {
            float width = mNumHintBadgeText.getWidth();
            float height = mNumHintBadgeText.getHeight();
            // Adds 4 scaled pixels of space between the text and the edge of the circle.
            float padding = 4 * getResources().getDisplayMetrics().scaledDensity;

            // The circle encloses the larger text dimension. For example, text 20 wide and 30 high
            // at density 2 gives padding 8 and a radius of 15 + 8 = 23.
            mBadgeRadius = (int) ((Math.max(height, width) / 2) + padding);

            // The centre is 1.25 radii to the right of the middle, so width 200 and radius 23 give
            // 28.75 + 100, which becomes 128. For Y, the centre is one radius above the text area,
            // so the bottom of the circle touches the top compound padding edge.
            mBadgeCenterX = (int) ((mBadgeRadius * 1.25f) + (getRight() - getLeft()) / 2f);
            mBadgeCenterY = getCompoundPaddingTop() - mBadgeRadius;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This runs after super has laid out the view, so getRight() - getLeft() is the current
        // width.
        recalculateHintBadgePosition();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // The pressed alpha is read from a dimension resource each time the button is pressed,
            // and releasing restores full opacity.
            float alpha = ResourceUtils.getFloatAlpha(getResources(), R.dimen.responsive_view_pressed_alpha);
            setAlpha(alpha);
        } else {
            setAlpha(1F);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the number of hints left on top
        if (mHasTakenHint && mNumHintBadgeText != null) {
            canvas.drawCircle(mBadgeCenterX, mBadgeCenterY, mBadgeRadius, mNumHintsCirclePaint);

            // The text layout draws from its own origin, so the canvas is shifted to centre the
            // text on the circle. save and restore keep that shift from affecting later drawing.
            canvas.save();
            canvas.translate(mBadgeCenterX - mNumHintBadgeText.getWidth() / 2,
                    mBadgeCenterY - mNumHintBadgeText.getHeight() / 2);
            mNumHintBadgeText.draw(canvas);
            canvas.restore();
        }
    }
}
