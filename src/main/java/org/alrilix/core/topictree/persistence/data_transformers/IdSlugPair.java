/*
 * Value type pairing a node row id with its slug, built through create.
 */
package org.alrilix.core.topictree.persistence.data_transformers;

public abstract class IdSlugPair {
  public static IdSlugPair create(long rowId, String slug) {
    return new AutoValue_IdSlugPair(rowId, slug);
  }

  public abstract long rowId();
  public abstract String slug();
}
