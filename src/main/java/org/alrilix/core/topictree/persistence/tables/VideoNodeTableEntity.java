/*
 * Holds a stored video node: the shared columns plus duration, download size, a translated YouTube
 * id and one availability flag per download format. The converter turns the three flags into the
 * set of formats on the Video model.
 */
package org.alrilix.core.topictree.persistence.tables;

import com.google.common.base.Preconditions;

import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.persistence.ItemKind;

/**
 * Persisted representation of a {@link Video}.
 */
public final class VideoNodeTableEntity extends NodeTableEntity {

    /**
     * Duration and size are taken as given with no range check, so zero or negative values pass
     * through unchanged.
     */
    public final long videoDuration;
    public final long videoDownloadSizeBytes;
    public final String videoTranslatedYoutubeId;
    public final boolean videoMP4Available;
    public final boolean videoM3U8Available;
    public final boolean videoMP4LowAvailable;

    public VideoNodeTableEntity(
            long rowId,
            KhanIdentifier identifier,
            String translatedName,
            long videoDuration,
            long videoDownloadSizeBytes,
            String videoTranslatedYoutubeId,
            boolean videoMP4Available,
            boolean videoM3U8Available,
            boolean videoMP4LowAvailable) {
        super(rowId, identifier, translatedName);
        this.videoDuration = videoDuration;
        this.videoDownloadSizeBytes = videoDownloadSizeBytes;
        // Only the YouTube id is null-checked among the video fields. The others are primitives
        // and cannot be null.
        this.videoTranslatedYoutubeId = Preconditions.checkNotNull(videoTranslatedYoutubeId);
        this.videoMP4Available = videoMP4Available;
        this.videoM3U8Available = videoM3U8Available;
        this.videoMP4LowAvailable = videoMP4LowAvailable;
    }

    @Override
    public ItemKind getItemKind() {
        return ItemKind.VIDEO;
    }

    @Override
    public String toString() {
        // Lists the shared fields first, then every video field including all three availability
        // flags.
        return super.toStringHelper()
                .add("videoDuration", videoDuration)
                .add("videoDownloadSizeBytes", videoDownloadSizeBytes)
                .add("videoTranslatedYoutubeId", videoTranslatedYoutubeId)
                .add("videoMP4Available", videoMP4Available)
                .add("videoM3U8Available", videoM3U8Available)
                .add("videoMP4LowAvailable", videoMP4LowAvailable)
                .toString();
    }
}
