/*
 * Immutable wrapper around one non-null string, compared by that string.
 */
package org.alrilix.core.javascript;

final class AutoValue_JavaScriptCommandBuilder_StringJavaScriptParameter
    extends JavaScriptCommandBuilder.StringJavaScriptParameter {

  private final String value;

  AutoValue_JavaScriptCommandBuilder_StringJavaScriptParameter(
      String value) {
    // A null is refused here, so value() never returns null.
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  String value() {
    return value;
  }

  @Override
  public String toString() {
    return "StringJavaScriptParameter{"
         + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof JavaScriptCommandBuilder.StringJavaScriptParameter) {
      JavaScriptCommandBuilder.StringJavaScriptParameter that = (JavaScriptCommandBuilder.StringJavaScriptParameter) o;
      return (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result depends only on the string's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

}
