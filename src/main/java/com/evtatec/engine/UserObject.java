/*
 * Engine object subtype that can carry a native destroy callback fired from finalize; the
 * callback's call layout is a void return plus two opaque pointers.
 */
package com.evtatec.engine;

import com.evtatec.internal.engine.NativeCallback;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;

/**
 * Object with the same role as its native code counterpart.
 */
public class UserObject extends EngineObject {

  protected UserObject() {
    super(null, 0);
  }

  /**
   * Replaces rather than extends EngineObject.finalize, so only the callback's destroy runs here;
   * a null field means nothing happens.
   */
  protected void finalize() {
    if (onDestroyCallback != null) {
      onDestroyCallback.destroy();
    }
  }

  // -- inner classes

  private static final class OnDestroyCallback extends NativeCallback {

    private static final class CallInterface extends NativeFunctionCallInterface {
      final NativeFunctionCallInterface.Void retval = new NativeFunctionCallInterface.Void();
      final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer();
      final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer();
    }

  }

  // -- fields

  OnDestroyCallback onDestroyCallback;

}
