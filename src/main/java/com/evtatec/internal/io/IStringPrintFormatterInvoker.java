/*
 * Reaches a native object's string print-formatter interface to clear it (slot 0) or to read its
 * text back as a Java string (slot 1). Each call resolves the function table, fills a
 * call-interface holder with the engine and target references, and invokes the slot. Failures are
 * handed to Library.getError.
 */
package com.evtatec.internal.io;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;

public final class IStringPrintFormatterInvoker {
    
    private final static int IFACE = VO_IO_I.VO_IStringPrintFormatter.getValue();

    public final void clear(EngineObject target) {
        long engineRef = target.getEngine().getNativeReference();
        long targetRef = target.getNativeReference();
        long tableRef = Library.getInterface(engineRef, targetRef, IFACE);
        ClearCallInterface params = new ClearCallInterface();
        params.engine.set(engineRef);
        params.target.set(targetRef);
        params.invoke(tableRef, 0);
        // Only a returned byte of exactly 1 counts as success.
        boolean success = (params.retval.get() == 1);
        if (!success) {
            Library.getError(engineRef);
        }
    }
    
    public final String toString(EngineObject target) {
        String result = null;
        long engineRef = target.getEngine().getNativeReference();
        long targetRef = target.getNativeReference();
        long tableRef = Library.getInterface(engineRef, targetRef, IFACE);
        ToStringCallInterface params = new ToStringCallInterface();
        params.engine.set(engineRef);
        params.target.set(targetRef);
        params.invoke(tableRef, 1);
        long string = params.retval.get();
        // A zero pointer means there is no string, so no conversion is tried.
        if (string != 0) { 
            result = Library.voNewStringUTF(string);
        }
        // Covers both a zero pointer and a failed conversion; if getError returns, null goes back
        // to the caller.
        if (result == null) {
            Library.getError(engineRef);
        }
        return result;
    }
    
    // ==================== PRIVATE/INTERNAL CLASSES ====================
    
    private static final class ClearCallInterface extends NativeFunctionCallInterface {
        final ParameterList.UInt8 retval = new ParameterList.UInt8();
        final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer();
        final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer();
    }

    private static final class ToStringCallInterface extends NativeFunctionCallInterface {
        /**
         * Receives the native string pointer that toString reads after invoke.
         */
        final ParameterList.OpaquePointer retval = new ParameterList.OpaquePointer();
        final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer();
        final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer();
    }

}
