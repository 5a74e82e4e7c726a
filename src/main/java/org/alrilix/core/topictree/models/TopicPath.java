package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;

/**
 * A topic path represents a path from a topic's ancestors to itself.
 */
public abstract class TopicPath {
  /**
   * With DOMAIN at depth 1 and TUTORIAL at 4, this is 4: domain, subject, topic and tutorial.
   */
  public static final int MAX_NUM_IDS =
      TopicTreeHierarchyLevel.TUTORIAL.depth - TopicTreeHierarchyLevel.DOMAIN.depth + 1;
  /**
   * The only path with no ids at all. of() cannot produce one, since a path without a domain must
   * hold at least one id.
   */
  public static final TopicPath EMPTY = new AutoValue_TopicPath(false, ImmutableList.of());

  public abstract boolean includesDomainId();

  public abstract List<TopicIdentifier> topicIds();

  public Optional<TopicIdentifier> getDomainId() {
    if (!includesDomainId()) {
      return Optional.absent();
    }

    // When present, the domain id is always at index 0.
    return Optional.of(topicIds().get(0));
  }

  public TopicIdentifier getSubjectId() {
    return getIdForLevel(TopicTreeHierarchyLevel.SUBJECT);
  }

  public TopicIdentifier getTopicId() {
    return getIdForLevel(TopicTreeHierarchyLevel.TOPIC);
  }

  public TopicIdentifier getTutorialId() {
    return getIdForLevel(TopicTreeHierarchyLevel.TUTORIAL);
  }

  /**
   * Checks if the topic path has an id associated with the given
   * {@link TopicTreeHierarchyLevel}.
   *
   * For example, if you had the topic path: "1234/subject-a/topic-b", then
   *
   *  hasIdForLevel(SUBJECT) == true
   *
   *  hasIdForLevel(TUTORIAL) == false
   */
  public boolean hasIdForLevel(TopicTreeHierarchyLevel level) {
    // Without a domain id, the first id belongs to the subject level.
    int startDepth = includesDomainId()
        ? TopicTreeHierarchyLevel.DOMAIN.depth
        : TopicTreeHierarchyLevel.SUBJECT.depth;

    // Without a domain startDepth is 2. Two ids then cover SUBJECT (index 0) and TOPIC (index 1),
    // and TUTORIAL would need index 2, so it is absent.
    return level.depth >= startDepth && topicIds().size() > (level.depth - startDepth);
  }

  /**
   * Returns the identifier belonging to the given level.
   *
   * For example, if you had the topic path: "1234/subject-a/topic-b", then
   * {@code getIdForLevel(SUBJECT) == subject-a} and
   * {@code getIdForLevel(TOPIC) == topic-b}.
   *
   * @param level The topic hierarchy level to look for.
   * @throws IndexOutOfBoundsException if no id exists at the given level.
   */
  public TopicIdentifier getIdForLevel(TopicTreeHierarchyLevel level) {
    int startDepth = includesDomainId()
        ? TopicTreeHierarchyLevel.DOMAIN.depth
        : TopicTreeHierarchyLevel.SUBJECT.depth;

    // The index is the level depth minus startDepth. For example, TOPIC with a domain gives 3 - 1
    // = 2. Levels above the start give a negative index and throw.
    return topicIds().get(level.depth - startDepth);
  }

  /**
   * @param domainId The domain id. Might not exist.
   * @param topicIds The list of topic ids. This list should be hierarchical, starting after the
   *                 domain and working its way down the topic hierarchy.
   * @return A new TopicPath instance
   * @throws IllegalArgumentException if the list of identifiers exceed MAX_NUM_IDS.
   */
  public static TopicPath of(Optional<TopicIdentifier> domainId, Iterable<TopicIdentifier> topicIds) {
    // With a domain, topicIds may be empty, giving a domain-only path.
    if (domainId.isPresent()) {
      List<TopicIdentifier> identifiers = ImmutableList.<TopicIdentifier>builder()
          .add(domainId.get())
          .addAll(topicIds)
          .build();

      Preconditions.checkArgument(identifiers.size() <= MAX_NUM_IDS,
          "List of topicIds is too long: " + identifiers);

      return new AutoValue_TopicPath(true, identifiers);
    }

    List<TopicIdentifier> identifiers = ImmutableList.copyOf(topicIds);
    // Without a domain at least one id is required; the empty case is served only by EMPTY.
    Preconditions.checkArgument(!identifiers.isEmpty(), "TopicPath cannot be empty");
    Preconditions.checkArgument(identifiers.size() <= MAX_NUM_IDS,
        "List of topicIds is too long: " + identifiers);

    return new AutoValue_TopicPath(false, identifiers);
  }

  /**
   * A path that starts at the domain's topic, when there is a domain.
   */
  public static TopicPath of(Optional<Domain> domain, TopicIdentifier... topicIds) {
    return of(domain.transform(d -> d.topicId), Arrays.asList(topicIds));
  }

  public static TopicPath of(Domain domain) {
    return of(Optional.of(domain.topicId), ImmutableList.of());
  }

  /**
   * The domain whose topic starts this path, if any.
   */
  public Optional<Domain> domain() {
    return getDomainId().isPresent()
        ? Domain.getDomainByTopicId(getDomainId().get())
        : Optional.absent();
  }

  /**
   * This path with one more id at its end, one level deeper.
   */
  public TopicPath extendWith(TopicIdentifier topicId) {
    List<TopicIdentifier> identifiers = ImmutableList.<TopicIdentifier>builder()
        .addAll(topicIds())
        .add(topicId)
        .build();
    Preconditions.checkArgument(identifiers.size() <= MAX_NUM_IDS,
        "List of topicIds is too long: " + identifiers);
    return new AutoValue_TopicPath(includesDomainId(), identifiers);
  }

  /**
   * The ids from the deepest to the shallowest.
   */
  public List<TopicIdentifier> idsByDecreasingDepth() {
    return Lists.reverse(topicIds());
  }

  /**
   * Create a topic path from a serialized string.
   *
   * @param serialized A serialized topic path.
   * @return A parsed TopicPath instance.
   */
  public static TopicPath fromSerializedString(String serialized) {
    // An empty string maps to EMPTY without being split into parts.
    if (serialized.isEmpty()) {
      return EMPTY;
    }

    // The first part is the domain id or the "NOT_FOUND" marker. The rest are descendants in
    // order.
    List<String> parts = Strings.fromSerializedParts(serialized);

    List<TopicIdentifier> childIds = FluentIterable.from(parts.subList(1, parts.size()))
        .transform(TopicIdentifier::create)
        .toList();

    if (parts.get(0).equals("NOT_FOUND")) {
      // "NOT_FOUND" alone is returned as EMPTY, since of() rejects an empty list when there is no
      // domain.
      if (childIds.isEmpty()) {
        return EMPTY;
      }
      return of(Optional.absent(), childIds);
    }

    return of(Optional.of(TopicIdentifier.create(parts.get(0))), childIds);
  }

  /**
   * Creates a serialized string of this TopicPath.
   */
  public String toSerializedString() {
    return Strings.toSerializedParts(toStringList());
  }

  /**
   * Creates an string list of this TopicPath.
   */
  public List<String> toStringList() {
    List<String> topicIdStrings =
        FluentIterable.from(topicIds())
            .transform(TopicIdentifier::topicId)
            .toList();

    // Paths without a domain get a "NOT_FOUND" prefix, so fromSerializedString does not read the
    // subject id as a domain.
    if (includesDomainId()) {
      return topicIdStrings;
    } else {
      return ImmutableList.<String>builder()
          .add("NOT_FOUND")
          .addAll(topicIdStrings)
          .build();
    }
  }
}
