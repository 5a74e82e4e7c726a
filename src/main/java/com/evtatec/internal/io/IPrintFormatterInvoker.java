/*
 * Calls the first function of a native object's print-formatter interface, passing the engine, the
 * target, a format string and the object to print.
 */
package com.evtatec.internal.io;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IPrintFormatterInvoker {
    
    private final static int IFACE = VO_IO_I.VO_IPrintFormatter.getValue();
    
    public final void printObject(EngineObject target, EngineObject object) {
        long engineRef = target.getEngine().getNativeReference();
        long targetRef = target.getNativeReference();
        long objectRef = object.getNativeReference();
        // Resolves the target's function table for IFACE; the call below invokes its slot 0.
        long tableRef = Library.getInterface(engineRef, targetRef, IFACE);
        // Builds the format as the bytes '%', '!', 'p' and a terminating zero; params.format takes
        // the first element as the start of that string.
        Int8[] formatValues = Int8.newArray(4);
        formatValues[0].set((byte)'%');
        formatValues[1].set((byte)'!');
        formatValues[2].set((byte)'p');
        formatValues[3].set((byte)'\0');
        PrintObjectParameters params = new PrintObjectParameters();
        boolean success;
        params.engine.set(engineRef);
        params.target.set(targetRef);
        params.format.set(formatValues[0]);
        params.object.set(objectRef);
        success = Library.invokeBooleanInterfaceFunction(engineRef, tableRef, 0, params);
        // On a false result, the engine's error is fetched through Library.getError, and nothing
        // is returned.
        if (!success)
            Library.getError(engineRef);
    }
    
    // ==================== PRIVATE/INTERNAL CLASSES ====================
    
    private static final class PrintObjectParameters extends ParameterList {
        final OpaquePointer engine = new OpaquePointer();
        final OpaquePointer target = new OpaquePointer();
        final Pointer format = new Pointer();
        final OpaquePointer object = new OpaquePointer();
    }

}
