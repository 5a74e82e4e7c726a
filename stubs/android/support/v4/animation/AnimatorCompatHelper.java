// Stand-in for the support library's android.support.v4.animation.AnimatorCompatHelper: puts a
// view's property animator back on the default interpolator.
package android.support.v4.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorCompatHelper {
    private static TimeInterpolator sDefaultInterpolator;

    private AnimatorCompatHelper() { }

    public static void clearInterpolator(View view) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        view.animate().setInterpolator(sDefaultInterpolator);
    }
}
