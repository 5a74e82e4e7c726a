// Stand-in for ExoPlayer v1's com.google.android.exoplayer.SampleSource: the media a renderer reads.
// The stand-in player reads no samples, so it has no members.
package com.google.android.exoplayer;

public interface SampleSource {
}
