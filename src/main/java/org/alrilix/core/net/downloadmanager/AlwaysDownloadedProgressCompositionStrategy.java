/*
 * Progress strategy for a download with no children: from one shared instance, it reports the
 * download as 100 percent complete with zero byte counts.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * A singleton ProgressCompositionStrategy that accepts no children
 * and always returns 100% completion.
 */
public final class AlwaysDownloadedProgressCompositionStrategy
        implements ProgressCompositionStrategy {
    public static final AlwaysDownloadedProgressCompositionStrategy INSTANCE =
            new AlwaysDownloadedProgressCompositionStrategy();

    private AlwaysDownloadedProgressCompositionStrategy() {}

    @Override
    public Download.Progress createDownloadProgress(List<Download.Progress> childProgresses) {
        Preconditions.checkNotNull(childProgresses);
        // A null list fails first with NullPointerException; a non-empty list then fails with
        // IllegalArgumentException.
        Preconditions.checkArgument(childProgresses.isEmpty(), "List of children should be empty");

        // The result is fixed: 100 percent, with 0 total bytes and 0 downloaded bytes, whatever
        // the caller passes.
        return Download.Progress.create(100, 0L, 0L);
    }
}
