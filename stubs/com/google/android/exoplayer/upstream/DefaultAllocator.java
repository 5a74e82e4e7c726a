// Stand-in for ExoPlayer v1's com.google.android.exoplayer.upstream.DefaultAllocator.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    /**
     * This stub only checks the size and allocates no buffers, unlike ExoPlayer.
     */
    public DefaultAllocator(int individualAllocationSize) {
        if (individualAllocationSize <= 0) {
            throw new IllegalArgumentException("Allocation size must be positive");
        }
    }
}
