// Stand-in for ExoPlayer v1's com.google.android.exoplayer.audio.AudioCapabilities: the stand-in
// renderers output no audio, so every device gets the same (plain PCM) capabilities.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {
    private static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() { }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }
}
