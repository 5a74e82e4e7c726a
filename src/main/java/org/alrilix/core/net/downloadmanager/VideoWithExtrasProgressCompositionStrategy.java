/*
 * Combines a list whose first entry is the video with any extras after it. Each extra takes 2
 * percentage points of weight and the video takes the rest. The extras are first averaged with the
 * uniform strategy. Byte counts are summed across all children.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * {@link ProgressCompositionStrategy} implementation that gives each {@link Download.Progress}
 * instance after the first 2% weight. The first instance gets the remaining weight.
 */
public final class VideoWithExtrasProgressCompositionStrategy implements ProgressCompositionStrategy {

    public static final VideoWithExtrasProgressCompositionStrategy INSTANCE = new VideoWithExtrasProgressCompositionStrategy();

    private VideoWithExtrasProgressCompositionStrategy() {
    }

    @Override
    public Download.Progress createDownloadProgress(final List<Download.Progress> childProgresses) {
        Preconditions.checkNotNull(childProgresses);
        Preconditions.checkArgument(!childProgresses.isEmpty(), "List of children cannot be empty");
        // A lone child is returned unchanged, with no weighting applied.
        if (childProgresses.size() == 1) {
            return childProgresses.get(0);
        }

        // For example, 3 children give extras 2 * 2 = 4 points and the video 96 points.
        final int extraWeight = 2 * (childProgresses.size() - 1);
        Download.Progress videoProgress = childProgresses.get(0);
        // Weights are kept on a 0–100 scale and multiplied in, so all arithmetic stays in integers
        // until the final division.
        int completionPercentage = (100 - extraWeight) * videoProgress.completionPercentage();
        long numBytesTotal = videoProgress.numBytesTotal();
        long numBytesDownloaded = videoProgress.numBytesDownloaded();

        Download.Progress extrasProgress =
                UniformProgressCompositionStrategy.INSTANCE
                        .createDownloadProgress(childProgresses.subList(1, childProgresses.size()));
        // For example, video at 50% and two extras at 100% give an extras average of 100, and 96 *
        // 50 + 4 * 100 = 5200.
        completionPercentage += (extraWeight * extrasProgress.completionPercentage());
        numBytesTotal += extrasProgress.numBytesTotal();
        numBytesDownloaded += extrasProgress.numBytesDownloaded();

        // Dividing by 100 rounds down, so the 5200 above becomes 52%.
        return Download.Progress.create(
                completionPercentage / 100,
                numBytesTotal,
                numBytesDownloaded);
    }
}
