/*
 * Immutable search request holding the query text, a set of domains, a page size and a page
 * number. The instances built by create and by withPageNumber both go through Builder.build. That
 * step copies the domain set and rejects a non-positive result limit or a negative page number.
 */
package org.alrilix.core.search.models;

import static com.google.common.base.Preconditions.checkArgument;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.alrilix.core.topictree.models.Domain;

@AutoValue
public abstract class ContentSearchQuery {
  public abstract String searchQuery();

  public abstract Set<Domain> domains();

  public abstract int resultLimit();

  public abstract int pageNumber();

  public static ContentSearchQuery create(
      String searchQuery,
      Set<Domain> domains,
      int resultLimit,
      int pageNumber) {
    return new AutoValue_ContentSearchQuery.Builder()
        .searchQuery(searchQuery)
        .domains(domains)
        .resultLimit(resultLimit)
        .pageNumber(pageNumber)
        .build();
  }

  /**
   * A query of only blanks matches nothing, so it is not sent.
   */
  public boolean isEmpty() {
    // trim strips leading and trailing characters at or below a space, so "   " counts as empty
    // while " a " does not.
    return searchQuery().trim().isEmpty();
  }

  public Builder toBuilder() {
    return new AutoValue_ContentSearchQuery.Builder()
        .searchQuery(searchQuery())
        .domains(domains())
        .resultLimit(resultLimit())
        .pageNumber(pageNumber());
  }

  public ContentSearchQuery withPageNumber(int pageNumber) {
    // Keeps every other field as it was, so a query with limit 20 on page 0 becomes the same query
    // on page 1. Because build runs again, withPageNumber(-1) throws IllegalArgumentException.
    return toBuilder().pageNumber(pageNumber).build();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder searchQuery(String searchQuery);

    /**
     * Package-private getter lets build read back the set that was passed in, so it can be swapped
     * for an immutable copy before autoBuild.
     */
    abstract Set<Domain> domains();

    public abstract Builder domains(Set<Domain> domains);

    public abstract Builder resultLimit(int resultLimit);

    public abstract Builder pageNumber(int pageNumber);

    abstract ContentSearchQuery autoBuild();

    public ContentSearchQuery build() {
      // ImmutableSet.copyOf drops duplicate domains and throws on null elements. Later changes to
      // the caller's set no longer reach the built query.
      domains(ImmutableSet.copyOf(domains()));
      ContentSearchQuery result = autoBuild();
      // Runs after autoBuild, so a field that was never set fails there first. A limit of 0 is
      // rejected, while page 0 is accepted.
      checkArgument(result.resultLimit() > 0, "Invalid resultLimit: " + result.resultLimit());
      checkArgument(result.pageNumber() >= 0, "Invalid pageNumber: " + result.pageNumber());
      return result;
    }
  }
}
