package org.alrilix.core.net.downloadmanager;

import java.util.List;

/**
 * Defines a strategy for composing several separate {@link Download.Progress} instances
 * into a single, composite instance.
 */
public interface ProgressCompositionStrategy {
    /**
     * Child order can matter: VideoWithExtrasProgressCompositionStrategy treats the first entry as
     * the video.
     */
    Download.Progress createDownloadProgress(List<Download.Progress> childProgresses);
}
