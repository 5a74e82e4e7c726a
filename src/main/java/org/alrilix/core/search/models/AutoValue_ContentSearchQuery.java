/*
 * Implements ContentSearchQuery as a value object holding query text, a set of domains, a result
 * limit and a page number, with equality and hashing over all four. The constructor is private, so
 * instances come only from the nested Builder's autoBuild. autoBuild reports every unset property
 * in one exception.
 */
package org.alrilix.core.search.models;

import java.util.Set;

import org.alrilix.core.topictree.models.Domain;

// Generated code from AutoValue.
final class AutoValue_ContentSearchQuery extends ContentSearchQuery {

  private final String searchQuery;
  private final Set<Domain> domains;
  private final int resultLimit;
  private final int pageNumber;

  private AutoValue_ContentSearchQuery(
      String searchQuery,
      Set<Domain> domains,
      int resultLimit,
      int pageNumber) {
    // searchQuery and domains are checked for null. The two int fields cannot be null, and any int
    // value is stored as given, including zero and negative values.
    if (searchQuery == null) {
      throw new NullPointerException("Null searchQuery");
    }
    this.searchQuery = searchQuery;
    if (domains == null) {
      throw new NullPointerException("Null domains");
    }
    // The set is stored as given, so the query and the caller share the same set instance.
    this.domains = domains;
    this.resultLimit = resultLimit;
    this.pageNumber = pageNumber;
  }

  @Override
  public String searchQuery() {
    return searchQuery;
  }

  @Override
  public Set<Domain> domains() {
    return domains;
  }

  @Override
  public int resultLimit() {
    return resultLimit;
  }

  @Override
  public int pageNumber() {
    return pageNumber;
  }

  @Override
  public String toString() {
    return "ContentSearchQuery{"
        + "searchQuery=" + searchQuery + ", "
        + "domains=" + domains + ", "
        + "resultLimit=" + resultLimit + ", "
        + "pageNumber=" + pageNumber
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContentSearchQuery) {
      ContentSearchQuery that = (ContentSearchQuery) o;
      return (this.searchQuery.equals(that.searchQuery()))
           && (this.domains.equals(that.domains()))
           && (this.resultLimit == that.resultLimit())
           && (this.pageNumber == that.pageNumber());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is XORed in and then multiplied by 1000003, so the order of the fields
    // affects the result.
    int h = 1000003;
    h ^= this.searchQuery.hashCode();
    h *= 1000003;
    h ^= this.domains.hashCode();
    h *= 1000003;
    h ^= this.resultLimit;
    h *= 1000003;
    h ^= this.pageNumber;
    return h;
  }

  static final class Builder extends ContentSearchQuery.Builder {
    private String searchQuery;
    private Set<Domain> domains;
    /**
     * Boxed types let autoBuild tell an unset limit or page from one explicitly set to 0.
     */
    private Integer resultLimit;
    private Integer pageNumber;
    public ContentSearchQuery.Builder searchQuery(String searchQuery) {
      this.searchQuery = searchQuery;
      return this;
    }
    @Override
    public ContentSearchQuery.Builder domains(Set<Domain> domains) {
      this.domains = domains;
      return this;
    }
    /**
     * Lets code read the domains while the query is still being built, and throws
     * IllegalStateException instead of returning null when they are unset.
     */
    @Override
    public Set<Domain> domains() {
      if (domains == null) {
        throw new IllegalStateException("Property \"domains\" has not been set");
      }
      return domains;
    }
    @Override
    public ContentSearchQuery.Builder resultLimit(int resultLimit) {
      this.resultLimit = resultLimit;
      return this;
    }
    @Override
    public ContentSearchQuery.Builder pageNumber(int pageNumber) {
      this.pageNumber = pageNumber;
      return this;
    }
    @Override
    public ContentSearchQuery autoBuild() {
      // Each unset property adds its name with a leading space: if only searchQuery and
      // resultLimit are set, the message ends "Missing required properties: domains pageNumber".
      String missing = "";
      if (this.searchQuery == null) {
        missing += " searchQuery";
      }
      if (this.domains == null) {
        missing += " domains";
      }
      if (this.resultLimit == null) {
        missing += " resultLimit";
      }
      if (this.pageNumber == null) {
        missing += " pageNumber";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Integer fields are unboxed here, which cannot throw, because the checks above have
      // already confirmed both are set.
      return new AutoValue_ContentSearchQuery(
          this.searchQuery,
          this.domains,
          this.resultLimit,
          this.pageNumber);
    }
  }

}
