// Stand-in for ExoPlayer v1's com.google.android.exoplayer.util.Util (SDK_INT only).
package com.google.android.exoplayer.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() { }
}
