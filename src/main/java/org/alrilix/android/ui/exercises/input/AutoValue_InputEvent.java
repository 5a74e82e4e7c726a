/*
 * Immutable pair of a non-null input id and value, with equality, hashing and a readable string
 * form all built from both fields, backing the abstract InputEvent type.
 */
package org.alrilix.android.ui.exercises.input;

final class AutoValue_InputEvent extends InputEvent {

  private final String id;
  private final String value;

  AutoValue_InputEvent(
      String id,
      String value) {
    // Nulls are rejected here, so equals and hashCode below can dereference both fields without
    // checks; an empty string still passes.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "InputEvent{"
         + "id=" + id + ", "
         + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any InputEvent and compares through its accessors, so equality holds across other
    // subclasses too.
    if (o instanceof InputEvent) {
      InputEvent that = (InputEvent) o;
      return (this.id.equals(that.id()))
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

}
