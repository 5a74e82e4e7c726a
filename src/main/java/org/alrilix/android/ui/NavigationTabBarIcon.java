package org.alrilix.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.common.base.Preconditions;

import org.alrilix.android.R;

/**
 * Button that's styled to use our navigation tab icons.
 */
public class NavigationTabBarIcon extends Button {
  public NavigationTabBarIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
    tintIcon();
  }

  /**
   * Requires a top drawable, which is index 1 of left, top, right, bottom. Without it,
   * checkNotNull throws during construction.
   */
  private void tintIcon() {
    // Wrap the top drawable so it can be tinted with the tab button color state list.
    Drawable drawable = DrawableCompat.wrap(Preconditions.checkNotNull(getCompoundDrawables()[1]));
    DrawableCompat.setTintList(drawable, getResources()
        .getColorStateList(R.color.navigation_tab_button_color));
    // Passing null for the other sides clears any left, right or bottom drawables.
    setCompoundDrawables(null, drawable, null, null);
  }
}
