/*
 * Immutable value holder for a JavaScript command's method name and parameter list, both required
 * to be non-null. Equality, hashing and toString depend only on these two values, and equals
 * accepts any JavaScriptCommand whose accessors return equal values.
 */
package org.alrilix.core.javascript;

import java.util.List;

final class AutoValue_JavaScriptCommand extends JavaScriptCommand {
  private final String methodName;
  private final List<Parameter> parameters;

  AutoValue_JavaScriptCommand(
      String methodName,
      List<Parameter> parameters) {
    // Rejecting nulls up front lets equals and hashCode call methods on both fields without
    // further checks.
    if (methodName == null) {
      throw new NullPointerException("Null methodName");
    }
    this.methodName = methodName;
    if (parameters == null) {
      throw new NullPointerException("Null parameters");
    }
    this.parameters = parameters;
  }

  @Override
  public String methodName() {
    return methodName;
  }

  @Override
  public List<Parameter> parameters() {
    return parameters;
  }

  @Override
  public String toString() {
    return "JavaScriptCommand{methodName=" + methodName + ", parameters=" + parameters + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JavaScriptCommand) {
      JavaScriptCommand that = (JavaScriptCommand) o;
      return methodName.equals(that.methodName())
          && parameters.equals(that.parameters());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes with the constant 1000003, so equal name and parameter pairs
    // always give equal hashes, as equals requires.
    return (methodName.hashCode() ^ 1000003) * 1000003 ^ parameters.hashCode();
  }
}
