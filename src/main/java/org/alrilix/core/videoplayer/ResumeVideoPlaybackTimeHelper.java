package org.alrilix.core.videoplayer;

import com.google.common.base.Optional;

import org.alrilix.core.progress.models.SecondsWatched;
import org.alrilix.core.progress.models.VideoUserProgress;
import org.alrilix.core.topictree.models.Video;

public final class ResumeVideoPlaybackTimeHelper {
    public static Optional<Long> createResumePlaybackTimeOptional(VideoUserProgress userVideoData, Video video) {
        return createResumePlaybackTimeOptional(userVideoData.secondsWatched(), video.duration());
    }

    /**
     * If the video has been watched for at least 3 seconds and not up to its last 10 seconds,
     * return the last watched second as the playback time, otherwise absent.
     */
    /* package */ static Optional<Long> createResumePlaybackTimeOptional(
            SecondsWatched secondsWatched,
            long videoDuration) {
        // An unwatched video never resumes, whatever its duration.
        if (!secondsWatched.equals(SecondsWatched.NOT_WATCHED)) {
            long resumeSeconds = secondsWatched.lastSecondWatched();
            // For a 100-second video, seconds 3 to 89 resume and 90 onward count as finished.
            // Videos of 13 seconds or less never resume.
            if (resumeSeconds >= 3 && resumeSeconds < videoDuration - 10) {
                return Optional.of(resumeSeconds);
            }
        }
        return Optional.absent();
    }
}
