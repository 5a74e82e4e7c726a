/*
 * Immutable wrapper around one non-null value of any type, compared by that value.
 */
package org.alrilix.core.javascript;

final class AutoValue_JavaScriptCommandBuilder_GenericJavaScriptParameter<T>
    extends JavaScriptCommandBuilder.GenericJavaScriptParameter<T> {

  private final T value;

  AutoValue_JavaScriptCommandBuilder_GenericJavaScriptParameter(
      T value) {
    // A null value is refused here, so value() never returns null.
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  T value() {
    return value;
  }

  @Override
  public String toString() {
    return "GenericJavaScriptParameter{"
         + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof JavaScriptCommandBuilder.GenericJavaScriptParameter) {
      JavaScriptCommandBuilder.GenericJavaScriptParameter<?> that = (JavaScriptCommandBuilder.GenericJavaScriptParameter<?>) o;
      return (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

}
