package com.evtatec.engine;

import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.engine.Version;

/**
 * Root parent for all Engine objects.
 * <p>Use this class to create other Engine objects.</p>
 */
public final class Engine implements IDisposable {

  /**
   * Native interface version.
   * <p>The native interface is the set of native functions and structures with
   * which the Java machine executes the native code.</p>
   */
  public static final int NATIVE_VERSION = new Version(7, 2, 0).getValue();

  // -- dispose

  protected final void finalize() throws Throwable {
    // Releases the native engine if the caller never disposed of it; dispose is a no-op when
    // repeated.
    dispose();
  }

  /**
   * Disposes of this Engine object and releases its internal resources.<br>
   * Note that it is safe to call this method several times.
   * @see #isDisposed()
   */
  public final void dispose() {
    // A zero reference marks this Engine as disposed, so the native engine is destroyed at most
    // once.
    if (!isDisposed()) {
      Library.destroyEngine(reference);
      // Must be cleared after destroying, or a second call would destroy the same native engine
      // again.
      reference = 0;
    }
  }

  // -- check validity

  /**
   * Checks whether or not this Engine object has been disposed of.
   * @return <code>true</code> if this Engine object has been disposed of,
   * <code>false</code> otherwise.
   * @see #dispose()
   */
  public final boolean isDisposed() {
    // Zero is the only disposed marker; nothing else tracks the state.
    return reference == 0;
  }

  /**
   * Checks whether or not this Engine object has been disposed of; if it has
   * been disposed of an exception is thrown.
   * @throws IllegalStateException If this Engine object has been disposed of.
   */
  private final void checkDisposed() throws IllegalStateException {
    // Guards every accessor so a stale handle never reaches native code.
    if (reference == 0) {
      throw new IllegalStateException(
          "invalid method invocation : this Engine object has been disposed of"
      );
    }
  }

  // -- getters/methods

  /**
   * Gets the reference number corresponding to this Engine in native code
   * world.
   * @return A long integer corresponding to this engine in native code world.
   * @throws IllegalStateException If method invocation is done when this Engine
   * object has been disposed of.
   * @see #isDisposed()
   */
  public final long getNativeReference() throws IllegalStateException {
    // Disposed engines throw here instead of handing out a zero handle.
    checkDisposed();
    return reference;
  }

  // -- equals/hashCode

  public final boolean equals(Object object){
    // Identity equality: two Engine objects are never equal, even if they share a native handle.
    return this == object;
  }

  public final int hashCode() {
    // Identity hash, consistent with the identity-based equals.
    return System.identityHashCode(this);
  }

  // -- toString

  public final String toString() {
    // For example, reference 0x1f40 prints as "Engine(1f40)".
    return isDisposed() ?
      "Engine(DISPOSED)" :
      new StringBuffer().append("Engine(").append(Long.toHexString(reference)).append(')').toString();
  }

  /**
   * Reference corresponding to this Engine in native code world.
   */
  private long reference;

  static {
    // ensures that engine service is correctly initialized
    ServiceInitializer.initialize();
  }

}
