/*
 * Immutable value pairing a Domain with the string resource id of its title. The constructor
 * refuses a null domain, so equals and hashCode can call domain() without a null check. Two
 * instances are equal when both fields match.
 */
package org.alrilix.android.ui.search;

import org.alrilix.core.topictree.models.Domain;

final class AutoValue_SearchFilterDomain extends SearchFilterDomain {

  private final Domain domain;
  private final int titleResourceId;

  AutoValue_SearchFilterDomain(
      Domain domain,
      int titleResourceId) {
    if (domain == null) {
      throw new NullPointerException("Null domain");
    }
    this.domain = domain;
    this.titleResourceId = titleResourceId;
  }

  @Override
  public Domain domain() {
    return domain;
  }

  @Override
  public int titleResourceId() {
    return titleResourceId;
  }

  @Override
  public String toString() {
    return "SearchFilterDomain{"
        + "domain=" + domain() + ", "
        + "titleResourceId=" + titleResourceId()
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SearchFilterDomain implementation, not only this class, and compares the domain
    // with equals and the resource id with ==.
    if (o instanceof SearchFilterDomain) {
      SearchFilterDomain that = (SearchFilterDomain) o;
      return (this.domain().equals(that.domain()))
           && (this.titleResourceId() == that.titleResourceId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field in by multiplying by 1000003 and then XOR-ing. Int overflow wraps silently,
    // and swapping the field order would give different results.
    int h = 1;
    h *= 1000003;
    h ^= this.domain().hashCode();
    h *= 1000003;
    h ^= this.titleResourceId();
    return h;
  }

}
