/*
 * Immutable value pairing an int index with a non-null JavaScriptExecutor.Result; equality, hash
 * and text all derive from both fields.
 */
package org.alrilix.android.net;

final class AutoValue_JavaScriptExecutor_IndexedResult extends JavaScriptExecutor.IndexedResult {

  private final int index;
  private final JavaScriptExecutor.Result result;

  AutoValue_JavaScriptExecutor_IndexedResult(
      int index,
      JavaScriptExecutor.Result result) {
    this.index = index;
    // Rejecting null here lets equals and hashCode dereference result without checks.
    if (result == null) {
      throw new NullPointerException("Null result");
    }
    this.result = result;
  }

  @Override
  int index() {
    return index;
  }

  @Override
  JavaScriptExecutor.Result result() {
    return result;
  }

  @Override
  public String toString() {
    return "IndexedResult{"
        + "index=" + index
        + ", result=" + result
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any IndexedResult and compares through its accessors, not just instances of this
    // class.
    if (o instanceof JavaScriptExecutor.IndexedResult) {
      JavaScriptExecutor.IndexedResult that = (JavaScriptExecutor.IndexedResult) o;
      return (this.index == that.index())
           && (this.result.equals(that.result()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hash is ((1 * 1000003) ^ index) * 1000003 ^ result.hashCode(), so equal pairs always hash
    // alike.
    int h = 1;
    h *= 1000003;
    h ^= this.index;
    h *= 1000003;
    h ^= this.result.hashCode();
    return h;
  }

}
