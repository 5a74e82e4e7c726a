package com.evtatec.engine;

import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ServiceInitializer;
import com.evtatec.internal.io.ToStringHelper;

/**
 * Super class of all Engine objects.
 */
public abstract class EngineObject implements IEngineObject, Cloneable {

  /**
   * Object's parent engine.
   */
  protected Engine engine;

  /**
   * Object's corresponding reference in native code world.
   */
  protected long reference;

  /**
   * Creates a new object as child from the given parent engine and native object reference.
   * @param engine The given parent engine.
   * @param reference The given native object reference.
   * @throws NullPointerException If the given parent engine is null.
   * @throws IllegalArgumentException If the given reference is null.
   */
  protected EngineObject(Engine engine, long reference) throws NullPointerException, IllegalArgumentException {
    // Every engine object needs a live parent engine, because dispose releases the native object
    // through it.
    if (engine == null) {
      throw new NullPointerException("invalid parent engine: null is not allowed");
    }
    // Zero means "disposed" throughout this class, so accepting it would create an object that is
    // already disposed.
    if (reference == 0) {
      throw new IllegalArgumentException("invalid reference: null is not allowed");
    }
    this.engine = engine;
    this.reference = reference;
  }

  // -- dispose

  protected void finalize() throws Throwable {
    // The assertion only fires with assertions enabled; in either case the release below still
    // happens.
    assert isDisposed() : "object should have been disposed manually";
    dispose();
  }

  public void dispose() {
    // This is skipped when the parent engine is already disposed, because the engine's handle
    // would then be unusable.
    if (!isDisposed()) {
      // Releasing needs the parent engine's handle, so it must run before the fields are cleared.
      Library.releaseObject(engine.getNativeReference(), reference);
      // Clearing both fields makes later dispose calls no-ops and makes checkDisposed throw.
      this.engine = null;
      this.reference = 0;
    }
  }

  // -- check validity

  public final boolean isDisposed() {
    // An object also counts as disposed once its parent Engine has been disposed.
    return engine == null || reference == 0 ||
           engine.isDisposed();
  }

  /**
   * Checks whether or not this engine object has been disposed of; if it has
   * been disposed of an exception is thrown.
   * @throws IllegalStateException If this engine object has been disposed of.
   */
  protected final void checkDisposed() throws IllegalStateException {
    // Own disposal is checked first, so the message names this object rather than its engine.
    if (engine == null || reference == 0) {
      throw new IllegalStateException(
          "invalid method invocation : this " + friendlyName() + " object has been disposed of"
      );
    }
    // Here toString sees the object as disposed, so the message reads like "Charset(DISPOSED)".
    if (engine.isDisposed()) {
      throw new IllegalStateException(
          "invalid method invocation : the parent Engine object of this " + toString() + " object has been disposed of"
      );
    }
  }

  // -- clone
  
  public final Object clone() throws IllegalStateException, CloneNotSupportedException {
    checkDisposed();
    // The shallow copy still shares the native reference; it is replaced on the next line so the
    // two objects never release the same handle.
    EngineObject o = (EngineObject)super.clone();
    try {
      o.reference = Library.cloneObject(engine.getNativeReference(), reference);
    } catch (InvalidOperationException e) {
      // A native object that cannot be duplicated surfaces as the standard cloning exception.
      throw new CloneNotSupportedException();
    }
    return o;
  }

  // -- setters/getters

  /**
   * Gets the parent Engine object for this IEngineObject.
   * @return This IEngineObject object's parent Engine object.
   * @throws IllegalStateException If method invocation is done when this Engine
   * object has been disposed of.
   * @see #isDisposed()
   */
  public final Engine getEngine() throws IllegalStateException {
    checkDisposed();
    return engine;
  }

  /**
   * Gets the reference number corresponding to this IEngineObject in native code
   * world (<i>i.e.</i> the long integer handle to the corresponding native object).
   * @return A long integer corresponding to this IEngineObject in native code world.
   * @throws IllegalStateException If method invocation is done when this Engine
   * object has been disposed of.
   * @see #isDisposed()
   */
  public final long getNativeReference() throws IllegalStateException {
    checkDisposed();
    return reference;
  }
  
  // -- methods

  public String toString() {
    String s;
    // Only a live object whose native type passes the doesImplement check is formatted by the
    // helper.
    if (!isDisposed()
        && Library.doesImplement(engine.getNativeReference(),
                                 Library.getType(engine.getNativeReference(), reference),
                                 224)) {
      // The helper is disposed right after use so its native object is released.
      ToStringHelper h = ToStringHelper.create(getEngine());
      s = h.toString(this);
      h.dispose();
    } else {
      String friendly = friendlyName();
      // This is only an initial capacity; StringBuffer grows as needed.
      StringBuffer buffer = new StringBuffer(friendly.length() + 17);
      buffer.append(friendly);
      if (this.isDisposed()) {
        s = buffer.append("(DISPOSED)").toString();
      } else {
        // For example, engine 0x10 and object 0x2a print as "Charset(10,2a)".
        s = buffer.append('(').append(Long.toHexString(engine.getNativeReference())).append(',').append(Long.toHexString(reference)).append(')').toString();
      }
    }
    return s;
  }
  
  private final String friendlyName() {
    // This drops the package prefix and dot: "com.evtatec.engine.Charset" with package length 19
    // gives substring(20) = "Charset".
    Class cls = getClass();
    String className = cls.getName();
    String packageName = cls.getPackage().getName();
    int packageLength = packageName.length();
    return className.substring(packageLength + 1);
  }

  static {
    // This runs once, when the first engine object class initializes.
    ServiceInitializer.initialize();
  }

}
