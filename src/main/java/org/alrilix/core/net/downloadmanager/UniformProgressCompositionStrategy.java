/*
 * Averages the children's completion percentages with equal weight and sums their byte totals and
 * downloaded counts.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * {@link ProgressCompositionStrategy} implementation that treats all child {@link Download.Progress}
 * instances with equal weight.
 */
public final class UniformProgressCompositionStrategy implements ProgressCompositionStrategy {

    public static final UniformProgressCompositionStrategy INSTANCE =
            new UniformProgressCompositionStrategy();

    private UniformProgressCompositionStrategy() {
    }

    @Override
    public Download.Progress createDownloadProgress(List<Download.Progress> childProgresses) {
        Preconditions.checkNotNull(childProgresses);
        // An empty list is rejected, which also keeps the later division by size from dividing by
        // zero.
        Preconditions.checkArgument(!childProgresses.isEmpty(), "List of children cannot be empty");
        int completionPercentageSum = 0;
        long numBytesTotal = 0;
        long numBytesDownloaded = 0;
        for (Download.Progress progress : childProgresses) {
            completionPercentageSum += progress.completionPercentage();
            numBytesTotal += progress.numBytesTotal();
            numBytesDownloaded += progress.numBytesDownloaded();
        }
        // Integer division rounds down, e.g. children at 50% and 51% give 101 / 2 = 50%.
        return Download.Progress.create(
                completionPercentageSum / childProgresses.size(),
                numBytesTotal,
                numBytesDownloaded);
    }
}
