/*
 * Immutable value implementation of PerseusProblem holding one JSON string. The constructor
 * rejects null, and equals, hashCode and toString are all derived from that string alone.
 */
package org.alrilix.core.perseus.models;

final class AutoValue_PerseusProblem extends PerseusProblem {

  private final String problemJson;

  AutoValue_PerseusProblem(
      final String problemJson) {
    if (problemJson == null) {
      throw new NullPointerException("Null problemJson");
    }
    this.problemJson = problemJson;
  }

  @Override
  public String problemJson() {
    return problemJson;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= problemJson().hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PerseusProblem{"
         + "problemJson=" + problemJson()
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PerseusProblem subclass compares equal when its problemJson text is identical.
    if (o instanceof PerseusProblem) {
      PerseusProblem that = (PerseusProblem) o;
      return (this.problemJson().equals(that.problemJson()));
    }
    return false;
  }

}
