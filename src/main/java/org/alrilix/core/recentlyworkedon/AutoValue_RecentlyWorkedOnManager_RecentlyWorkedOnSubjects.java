/*
 * Immutable holder, nested under RecentlyWorkedOnManager, for a list of recently worked-on
 * entities and a map from topic identifiers to their TopicParent objects. It stores the list and
 * map as passed, without copies, and package-private accessors expose them within the
 * recentlyworkedon package.
 */
package org.alrilix.core.recentlyworkedon;

import java.util.List;
import java.util.Map;

import org.alrilix.core.recentlyworkedon.RecentlyWorkedOnManager.RecentlyWorkedOnSubjects;
import org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnEntity;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.topictree.models.TopicParent;

final class AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnSubjects extends RecentlyWorkedOnSubjects {

  private final List<RecentlyWorkedOnEntity> recentlyWorkedOnSubjects;
  private final Map<TopicIdentifier, ? extends TopicParent> subjects;

  AutoValue_RecentlyWorkedOnManager_RecentlyWorkedOnSubjects(
      List<RecentlyWorkedOnEntity> recentlyWorkedOnSubjects,
      Map<TopicIdentifier, ? extends TopicParent> subjects) {
    // Both arguments must be non-null, otherwise NullPointerException names the missing field.
    if (recentlyWorkedOnSubjects == null) {
      throw new NullPointerException("Null recentlyWorkedOnSubjects");
    }
    this.recentlyWorkedOnSubjects = recentlyWorkedOnSubjects;
    if (subjects == null) {
      throw new NullPointerException("Null subjects");
    }
    this.subjects = subjects;
  }

  @Override
  List<RecentlyWorkedOnEntity> recentlyWorkedOnSubjects() {
    return recentlyWorkedOnSubjects;
  }

  @Override
  Map<TopicIdentifier, ? extends TopicParent> subjects() {
    return subjects;
  }

  @Override
  public String toString() {
    return "RecentlyWorkedOnSubjects{"
        + "recentlyWorkedOnSubjects=" + recentlyWorkedOnSubjects + ", "
        + "subjects=" + subjects
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RecentlyWorkedOnSubjects) {
      RecentlyWorkedOnSubjects that = (RecentlyWorkedOnSubjects) o;
      // Two instances are equal when their lists hold equal entities in the same order and their
      // maps hold equal entries.
      return (this.recentlyWorkedOnSubjects.equals(that.recentlyWorkedOnSubjects()))
           && (this.subjects.equals(that.subjects()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Built from the current list and map hashes on each call, which keeps it consistent with
    // equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= recentlyWorkedOnSubjects.hashCode();
    h$ *= 1000003;
    h$ ^= subjects.hashCode();
    return h$;
  }

}
