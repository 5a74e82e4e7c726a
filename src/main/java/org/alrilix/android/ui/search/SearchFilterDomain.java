/*
 * Builds one filter entry per Domain value, each carrying that domain's title resource from
 * DomainUtils, and exposes them as a map keyed by domain.
 */
package org.alrilix.android.ui.search;

import android.support.annotation.StringRes;

import com.google.common.collect.FluentIterable;

import java.util.Map;

import org.alrilix.android.ui.utils.DomainUtils;
import org.alrilix.core.topictree.models.Domain;

public abstract class SearchFilterDomain {
    /**
     * The domains are sorted by PRESENTATION_ORDER before the map is built. Guava's toMap keeps
     * insertion order, so iterating the map yields filters in presentation order.
     */
    public static final Map<Domain, SearchFilterDomain> ALL_FILTER_DOMAINS = FluentIterable
            .from(
                    FluentIterable
                            .from(Domain.values())
                            .toSortedList(Domain.PRESENTATION_ORDER))
            .toMap(domain -> fromDomain(domain));

    public abstract Domain domain();
    @StringRes public abstract int titleResourceId();

    /**
     * Looks the title up once per domain while the static map is built. It is not looked up again
     * on later reads.
     */
    private static SearchFilterDomain fromDomain(Domain domain) {
        return new AutoValue_SearchFilterDomain(
                domain,
                DomainUtils.titleResourceIdForDomain(domain));
    }
}
