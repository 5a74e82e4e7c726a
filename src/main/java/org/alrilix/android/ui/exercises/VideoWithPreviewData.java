/*
 * Pairs a video with its preview data. create rejects, with IllegalArgumentException, any preview
 * data whose content id differs from the video identifier, so both parts always describe the same
 * item.
 */
package org.alrilix.android.ui.exercises;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.Video;

@AutoValue
abstract class VideoWithPreviewData {
    public static VideoWithPreviewData create(Video video, ContentItemPreviewData previewData) {
        // The message string is built on every call, even when the check passes.
        Preconditions.checkArgument(previewData.contentItemId().equals(video.getIdentifier()),
                "Incorrect preview data for video: " + video);
        return new AutoValue_VideoWithPreviewData(video, previewData);
    }

    abstract Video video();

    abstract ContentItemPreviewData previewData();
}
