// Stand-in for ExoPlayer v1's com.google.android.exoplayer.chunk.VideoFormatSelectorUtil: picks the
// HLS variants worth playing on this display.
package com.google.android.exoplayer.chunk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.hls.HlsMasterPlaylist;

import java.util.ArrayList;
import java.util.List;

public final class VideoFormatSelectorUtil {
    private VideoFormatSelectorUtil() { }

    /**
     * Keeps variants that fit the display (either way round) or whose size is unknown; when none
     * fits, keeps the smallest. filterHdFormats also drops 1280x720 and larger. The stand-in queries
     * no decoders and knows no container types, so allowedContainerMimeTypes is not used.
     */
    public static int[] selectVideoFormatsForDefaultDisplay(Context context,
            List<HlsMasterPlaylist.Variant> variants, String[] allowedContainerMimeTypes,
            boolean filterHdFormats) throws MediaCodecUtil.DecoderQueryException {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        List<Integer> selected = new ArrayList<>();
        int smallest = -1;
        for (int i = 0; i < variants.size(); i++) {
            HlsMasterPlaylist.Variant v = variants.get(i);
            boolean known = v.width > 0 && v.height > 0;
            if (filterHdFormats && known && (v.width >= 1280 || v.height >= 720)) {
                continue;
            }
            if (!known || (Math.max(v.width, v.height) <= longSide && Math.min(v.width, v.height) <= shortSide)) {
                selected.add(i);
            } else if (smallest < 0 || v.width * v.height < variants.get(smallest).width * variants.get(smallest).height) {
                smallest = i;
            }
        }
        if (selected.isEmpty() && smallest >= 0) {
            selected.add(smallest);
        }
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++) {
            indices[i] = selected.get(i);
        }
        return indices;
    }
}
