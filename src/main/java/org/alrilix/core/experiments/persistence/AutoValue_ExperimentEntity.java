/*
 * Immutable implementation of ExperimentEntity that holds the three strings. The constructor
 * rejects each null with a NullPointerException naming the field, so the accessors, equals and
 * hashCode never meet a null field. equals accepts any ExperimentEntity and compares through its
 * accessors, so another implementation with the same three values counts as equal.
 */
package org.alrilix.core.experiments.persistence;

final class AutoValue_ExperimentEntity extends ExperimentEntity {
  private final String experimentId;
  private final String assignedAlternative;
  private final String userKaid;

  AutoValue_ExperimentEntity(
    String experimentId,
    String assignedAlternative,
    String userKaid
  ) {
    if (experimentId == null) {
      throw new NullPointerException("Null experimentId");
    }
    this.experimentId = experimentId;
    if (assignedAlternative == null) {
      throw new NullPointerException("Null assignedAlternative");
    }
    this.assignedAlternative = assignedAlternative;
    if (userKaid == null) {
      throw new NullPointerException("Null userKaid");
    }
    this.userKaid = userKaid;
  }

  @Override
  public String experimentId() {
    return experimentId;
  }

  @Override
  public String assignedAlternative() {
    return assignedAlternative;
  }

  @Override
  public String userKaid() {
    return userKaid;
  }

  @Override
  public String toString() {
    return "ExperimentEntity{"
         + "experimentId=" + experimentId
         + ", assignedAlternative=" + assignedAlternative
         + ", userKaid=" + userKaid
         + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExperimentEntity) {
      ExperimentEntity that = (ExperimentEntity) o;
      return (this.experimentId.equals(that.experimentId()))
           && (this.assignedAlternative.equals(that.assignedAlternative()))
           && (this.userKaid.equals(that.userKaid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field in turn multiplies the running hash by 1000003 and XORs in that
    // field's hash, with int overflow wrapping silently. Field order therefore changes the result,
    // and objects that are equal under equals get equal hashes because both use the same three
    // strings.
    int h = 1;
    h *= 1000003;
    h ^= this.experimentId.hashCode();
    h *= 1000003;
    h ^= this.assignedAlternative.hashCode();
    h *= 1000003;
    h ^= this.userKaid.hashCode();
    return h;
  }
}
