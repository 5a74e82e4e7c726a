// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DefaultBandwidthMeter.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    /** The stand-in reports no bandwidth events, so the handler and listener go unused. */
    public DefaultBandwidthMeter(Handler eventHandler, Object eventListener) {
    }
}
