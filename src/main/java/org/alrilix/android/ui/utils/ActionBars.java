package org.alrilix.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Helpers for the support action bar.
 */
public final class ActionBars {
    private ActionBars() {
    }

    /**
     * Shows the title with an up button, when the activity has an action bar.
     */
    public static void updateActionBar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The theme's action bar height in pixels.
     */
    public static int getActionBarSize(Context context) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.actionBarSize});
        try {
            return attributes.getDimensionPixelSize(0, 0);
        } finally {
            attributes.recycle();
        }
    }
}
