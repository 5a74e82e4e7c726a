/*
 * Describes one page of decoded search results: the results kept and the total count the server
 * reports.
 */
package org.alrilix.core.search.models;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

@AutoValue
public abstract class ContentApiSearchResults {
    public abstract List<ContentApiSearchResult> resultList();
    public abstract int totalResultCount();

    public static ContentApiSearchResults create(List<ContentApiSearchResult> resultList,
                                                 int totalResultCount) {
        // A negative count fails with IllegalArgumentException; for example -1 gives "Invalid
        // totalResultCount: -1".
        Preconditions.checkArgument(totalResultCount >= 0, "Invalid totalResultCount: " + totalResultCount);
        // ImmutableList.copyOf keeps later changes to the caller's list out of the value and
        // rejects null elements with NullPointerException.
        return new AutoValue_ContentApiSearchResults(
                ImmutableList.copyOf(resultList),
                totalResultCount);
    }
}
