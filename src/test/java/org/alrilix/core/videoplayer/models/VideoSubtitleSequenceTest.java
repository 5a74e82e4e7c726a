/*
 * Checks that VideoSubtitleSequence sorts subtitles by start time and maps a playback time to the
 * index of the last subtitle already started, with -1 before the first subtitle or when the
 * sequence is empty.
 */
package org.alrilix.core.videoplayer.models;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class VideoSubtitleSequenceTest {
    /**
     * The subtitles are given out of order, so get(0) being "first" shows that create sorts them
     * by start time.
     */
    private final VideoSubtitleSequence mSequence = VideoSubtitleSequence.create(Arrays.asList(
            VideoSubtitle.create(4000, "third"),
            VideoSubtitle.create(0, "first"),
            VideoSubtitle.create(1500, "second")));

    @Test
    public void subtitleIndexIsTheLastOneStartedAtThatTime() {
        assertEquals("first", mSequence.get(0).text());
        assertEquals(0, mSequence.getSubtitleIndex(0));
        // 1499 ms is still before the 1500 ms start of "second", so the index stays 0.
        assertEquals(0, mSequence.getSubtitleIndex(1499));
        assertEquals(1, mSequence.getSubtitleIndex(1500));
        assertEquals(2, mSequence.getSubtitleIndex(60000));
    }

    @Test
    public void timeBeforeEverySubtitleHasNoIndex() {
        VideoSubtitleSequence late = VideoSubtitleSequence.create(
                Arrays.asList(VideoSubtitle.create(2000, "late")));
        assertEquals(-1, late.getSubtitleIndex(1999));
        assertEquals(-1, VideoSubtitleSequence.create(Arrays.<VideoSubtitle>asList()).getSubtitleIndex(0));
    }
}
