/*
 * Immutable snapshot of a set of downloads, split into incomplete and complete by each download's
 * progress.isComplete(). The two subsets are disjoint and together equal all.
 */
package org.alrilix.core.net.downloadmanager;

import com.google.auto.value.AutoValue;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Set;

@AutoValue
public abstract class ManagedDownloads<T extends Download<?>> {
    private static final Predicate<Download<?>> COMPLETE_DOWNLOAD_PREDICATE =
            download -> download.progress.isComplete();

    private static final Predicate<Download<?>> INCOMPLETE_DOWNLOAD_PREDICATE =
            Predicates.not(COMPLETE_DOWNLOAD_PREDICATE);

    public static <T extends Download<?>> ManagedDownloads<T> create(Set<T> allDownloads) {
        // The input is copied first, so both filters run over one fixed snapshot. Each filtered
        // view is then copied too, so the stored subsets are not live views.
        ImmutableSet<T> managedDownloads = ImmutableSet.copyOf(allDownloads);
        return new AutoValue_ManagedDownloads<T>(
                managedDownloads,
                ImmutableSet.copyOf(Sets.filter(managedDownloads, INCOMPLETE_DOWNLOAD_PREDICATE)),
                ImmutableSet.copyOf(Sets.filter(managedDownloads, COMPLETE_DOWNLOAD_PREDICATE)));
    }

    public abstract Set<T> all();

    public abstract Set<T> incomplete();

    public abstract Set<T> complete();
}
