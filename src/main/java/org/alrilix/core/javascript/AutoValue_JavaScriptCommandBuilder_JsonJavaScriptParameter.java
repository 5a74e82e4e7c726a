/*
 * Immutable holder for one JsonObject used as a JavaScript parameter, rejecting null when built.
 * Equality and hashing follow the JsonObject's own equals and hashCode.
 */
package org.alrilix.core.javascript;

import com.google.gson.JsonObject;

final class AutoValue_JavaScriptCommandBuilder_JsonJavaScriptParameter extends JavaScriptCommandBuilder.JsonJavaScriptParameter {
  private final JsonObject json;

  AutoValue_JavaScriptCommandBuilder_JsonJavaScriptParameter(
      JsonObject json) {
    if (json == null) {
      throw new NullPointerException("Null json");
    }
    this.json = json;
  }

  @Override
  JsonObject json() {
    return json;
  }

  @Override
  public String toString() {
    return "JsonJavaScriptParameter{json=" + json + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JavaScriptCommandBuilder.JsonJavaScriptParameter) {
      JavaScriptCommandBuilder.JsonJavaScriptParameter that = (JavaScriptCommandBuilder.JsonJavaScriptParameter) o;
      // Any JsonJavaScriptParameter with an equal JsonObject counts as equal, whatever its
      // concrete class.
      return json.equals(that.json());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return json.hashCode() ^ 1000003;
  }
}
