// Stand-in for ExoPlayer v1's com.google.android.exoplayer.DefaultLoadControl; the stand-in player
// loads nothing, so there is no loading to control.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public final class DefaultLoadControl {
    public DefaultLoadControl(Allocator allocator) {
    }
}
