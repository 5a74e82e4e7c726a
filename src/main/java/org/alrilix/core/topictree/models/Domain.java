package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.EnumSet;

import org.alrilix.core.topictree.identifiers.TopicIdentifier;

/**
 * The top level of the topic tree. Content databases store a domain by its ordinal, so constants
 * are only ever added at the end. A domain topic's id is its slug.
 */
public enum Domain {
  MATH("math"),
  SCIENCE("science"),
  COMPUTER_SCIENCE("computing"),
  FINANCE("economics-finance-domain"),
  HUMANITIES("humanities"),
  PARTNER_CONTENT("partner-content"),
  TEST_PREP("test-prep"),
  COLLEGE_CAREERS_MORE("college-careers-more");

  public static final ImmutableSet<Domain> ALL_VALID_DOMAINS =
      Sets.immutableEnumSet(EnumSet.allOf(Domain.class));

  /**
   * The order in which the library lists the domains.
   */
  public static final Ordering<Domain> PRESENTATION_ORDER = Ordering.explicit(
      MATH, SCIENCE, COMPUTER_SCIENCE, HUMANITIES, FINANCE, TEST_PREP, COLLEGE_CAREERS_MORE,
      PARTNER_CONTENT);

  private static final ImmutableMap<String, Domain> DOMAINS_BY_SLUG =
      FluentIterable.from(values()).uniqueIndex(domain -> domain.slug);
  private static final ImmutableMap<TopicIdentifier, Domain> DOMAINS_BY_TOPIC_ID =
      FluentIterable.from(values()).uniqueIndex(domain -> domain.topicId);

  public final String slug;
  public final TopicIdentifier topicId;

  Domain(String slug) {
    this.slug = Preconditions.checkNotNull(slug);
    this.topicId = TopicIdentifier.create(slug);
  }

  public static Optional<Domain> getDomainBySlug(String slug) {
    return Optional.fromNullable(DOMAINS_BY_SLUG.get(slug));
  }

  public static Optional<Domain> getDomainByTopicId(TopicIdentifier topicId) {
    return Optional.fromNullable(DOMAINS_BY_TOPIC_ID.get(topicId));
  }
}
