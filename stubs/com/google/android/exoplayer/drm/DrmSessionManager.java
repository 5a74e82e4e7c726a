// Stand-in for ExoPlayer v1's com.google.android.exoplayer.drm.DrmSessionManager; callers pass null.
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
