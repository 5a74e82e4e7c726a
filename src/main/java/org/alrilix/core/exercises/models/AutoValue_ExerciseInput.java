/*
 * Immutable value implementation of ExerciseInput, holding the focused input's id, its grammar,
 * and whether a previous and a next input exist. Construction rejects null references, and
 * equality and hashing use all four fields in declaration order.
 */
package org.alrilix.core.exercises.models;

final class AutoValue_ExerciseInput extends ExerciseInput {

  private final String id;
  private final InputGrammar grammar;
  private final boolean hasPrev;
  private final boolean hasNext;

  AutoValue_ExerciseInput(
      String id,
      InputGrammar grammar,
      boolean hasPrev,
      boolean hasNext) {
    // Only id and grammar can be null; the two booleans are primitives and need no check.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (grammar == null) {
      throw new NullPointerException("Null grammar");
    }
    this.grammar = grammar;
    this.hasPrev = hasPrev;
    this.hasNext = hasNext;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public InputGrammar grammar() {
    return grammar;
  }

  @Override
  public boolean hasPrev() {
    return hasPrev;
  }

  @Override
  public boolean hasNext() {
    return hasNext;
  }

  @Override
  public String toString() {
    return "ExerciseInput{"
        + "id=" + id + ", "
        + "grammar=" + grammar + ", "
        + "hasPrev=" + hasPrev + ", "
        + "hasNext=" + hasNext
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExerciseInput) {
      ExerciseInput that = (ExerciseInput) o;
      return (this.id.equals(that.id()))
          && (this.grammar.equals(that.grammar()))
          && (this.hasPrev == that.hasPrev())
          && (this.hasNext == that.hasNext());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XOR-ing its hash. Booleans contribute
    // 1231 for true and 1237 for false, the same values Boolean.hashCode gives, so hasPrev=true
    // and hasPrev=false change that step differently.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.grammar.hashCode();
    h *= 1000003;
    h ^= this.hasPrev ? 1231 : 1237;
    h *= 1000003;
    h ^= this.hasNext ? 1231 : 1237;
    return h;
  }

}
