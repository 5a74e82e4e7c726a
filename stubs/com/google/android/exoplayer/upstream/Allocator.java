// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.Allocator; the stand-in player
// buffers no media, so nothing is allocated.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
