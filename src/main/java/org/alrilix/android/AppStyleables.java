package org.alrilix.android;

/**
 * Attribute arrays of the app's custom views, for obtainStyledAttributes.
 */
public final class AppStyleables {
    private AppStyleables() {
    }

    public static final class StyleableAttributes {
        /**
         * Index 0: the spinner's color.
         */
        public static final int[] LoadingRetrySpinner = R.styleable.LoadingRetrySpinner;

        private StyleableAttributes() {
        }
    }
}
