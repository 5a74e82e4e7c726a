// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.BandwidthMeter; the stand-in
// loads no media chunks, so there is nothing to measure.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
}
