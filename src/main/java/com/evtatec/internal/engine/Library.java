/*
 * Binds Java to a native library: a static initializer loads the library under a privileged
 * action, then asks native code for a size that it stores in SIZE_OF_POINTER. The public wrappers
 * assert that their handle arguments are non-zero and then call a private native function. When
 * that function signals failure by returning 0, -1 or false, the wrapper calls getError, which
 * reads the engine's error code and throws the exception that ExceptionFactory maps the code to.
 * Before a native invocation receives a parameter list, applyOffsets is run on the list, and its
 * count, signature and size are passed along with it.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.NoSuchTypeException;
import com.evtatec.engine.OutOfMemoryException;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.AccessController;
import java.security.PrivilegedAction;

public final class Library {
    /**
     * Assigned exactly once in the static initializer from voSizeOf(0), only after the native
     * library has been loaded.
     */
    public static final int SIZE_OF_POINTER;
    
    private Library() {
    }
    
    private static final native int voSizeOf(int type);

    public static final void checkImplements(final long parent, final long target, int id) {
        // This runs only when assertions are enabled. With them disabled, the whole check is
        // skipped, including the native calls inside getType and voImplements.
        assert doesImplement(parent, getType(parent, target), id) : "invalid target: does not implement the interface";
    }

    private static final native long voCloneObject(final long parent,
            final long target);

    private static final native long voCreateObjectEx(final long parent, int id,
            long parameters, long size);

    private static final native void voDestroyCallbackStub(ByteBuffer context);

    private static final native boolean voDestroyEngine(final long engine);

    static final native long voGetDirectBufferAddress(ByteBuffer buffer);
    
    private static final native int voGetError(final long engine);

    private static final native long voGetInterface(final long target, int id);

    private static final native int voGetType(final long engine,
            final long target);

    private static final native int voImplements(final long engine, int type,
            int id);

    private static final native boolean voInvokeBooleanInterfaceFunction(
            long target, long function, int id, ParameterList parameters,
            int count, int[] signature, int size);

    private static final native void voInvokeNativeFunction(long engine,
            int function, NativeFunctionCallInterface parameters, int count,
            int[] signature, int size);

    public static final native String voNewStringUTF(long jni);

    private static final native boolean voReleaseObject(final long engine,
            final long target);

    public static final long cloneObject(final long parentEngine,
            final long target)
            throws NoSuchEngineException, NoSuchObjectException,
            InvalidOperationException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";
        assert target != 0 : "invalid object: null is not allowed";

        // A zero result marks failure, and getError always throws in that case, so the return
        // statement is reached only with a non-zero clone.
        final long clone = voCloneObject(parentEngine, target);
        if (clone == 0)
            getError(parentEngine);

        return clone;
    }

    public static final long createObject(final long parentEngine, int type,
            final Pointer parameters)
            throws NoSuchEngineException, NoSuchTypeException,
            TypeNotConcreteException, NoSuchConstructorException,
            LimitExceededException, OutOfMemoryException, InvalidSizeException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";
        assert parameters != null : "invalid initializer: null is not allowed";

        // Passes the pointer's value and pointee size to native code. A zero handle means failure
        // and leads to a thrown exception.
        final long object = voCreateObjectEx(parentEngine, type, parameters
                .getValue(), parameters.getPointeeSize());
        if (object == 0)
            getError(parentEngine);
        return object;
    }

    static final void destroyCallbackStub(NativeCallback context) {
        // Hands the callback context's direct buffer to native code. NativeCallback.destroy calls
        // this only while its handle is non-zero.
        voDestroyCallbackStub(context.context.getByteBuffer());
    }

    public static final void destroyEngine(final long engine)
            throws NoSuchEngineException {
        assert engine != 0 : "invalid parent engine: null is not allowed";

        // On a false result, the error is read with engine handle 0 rather than with the handle
        // just passed in.
        if (!voDestroyEngine(engine))
            getError(0);
    }

    public static final boolean doesImplement(final long parentEngine, int type,
            int id) throws NoSuchEngineException, NoSuchTypeException,
            NoSuchInterfaceException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";

        final int result = voImplements(parentEngine, type, id);
        // Only a result of 1 counts as implemented, and -1 means failure. Any other value, such as
        // 0, returns false without raising an error.
        if (result == -1)
            getError(parentEngine);
        return result == 1;
    }

    public static final void getError(final long parentEngine)
            throws NoSuchEngineException, RuntimeException {
        // This method never returns normally. An unregistered code still produces the generic
        // RuntimeException from ExceptionFactory.
        throw com.evtatec.internal.engine.ExceptionFactory.create(voGetError(parentEngine));
    }

    public static final long getInterface(final long parentEngine,
            final long target, int id)
            throws NoSuchEngineException, NoSuchInterfaceException,
            InvalidOperationException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";
        assert target != 0 : "invalid object: 0 is not allowed";
        assert id != 0 : "invalid interface id: 0 is not allowed";

        // Because this check is an assert, with assertions off a target lacking the interface goes
        // straight to voGetInterface. A zero result from that call is then turned into an
        // exception by getError.
        checkImplements(parentEngine, target, id);
        final long result = voGetInterface(target, id);
        if (result == 0)
            getError(parentEngine);
        return result;
    }

    public static final int getType(final long parentEngine, final long target)
            throws NoSuchEngineException, NoSuchObjectException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";
        assert target != 0 : "invalid object: null is not allowed";

        final int result = voGetType(parentEngine, target);
        // Only -1 signals failure; any other value, including 0, is returned as the type code.
        if (result == -1)
            getError(parentEngine);
        return result;
    }

    public static final boolean invokeBooleanInterfaceFunction(
            final long target, final long function, int id,
            final ParameterList parameters) {
        // Offsets are applied again on every call before native code sees the list.
        parameters.applyOffsets();
        return voInvokeBooleanInterfaceFunction(target, function, id,
                parameters, parameters.count, parameters.signature,
                parameters.getSize());
    }

    static final void invokeNativeFunction(final long engine, int id,
            NativeFunctionCallInterface function) {
        function.applyOffsets();
        // Unlike the other wrappers, this call has no return value to check, so no getError path
        // is taken here.
        voInvokeNativeFunction(engine, id, function, function.count,
                function.signature, function.getSize());
    }

    public static final void releaseObject(final long parentEngine,
            final long target) throws NoSuchEngineException,
            NoSuchObjectException {
        assert parentEngine != 0 : "invalid parent engine: null is not allowed";
        assert target != 0 : "invalid object: null is not allowed";

        // A false result from the native release becomes an exception from the parent engine's
        // error code.
        if (!voReleaseObject(parentEngine, target))
            getError(parentEngine);
    }

    static {
        // Loading must come first, because every native method, including voSizeOf on the next
        // line, needs the library to be present.
        java.security.AccessController.doPrivileged(new PrivilegedLoad(),
                java.security.AccessController.getContext());
        SIZE_OF_POINTER = voSizeOf(0);
    }

    private static final class PrivilegedLoad implements PrivilegedAction {
        private PrivilegedLoad() {
        }
        
        public final Object run() {
            // Check for the library name override in a system property.
            final String name = System.getProperty(
                    "com.evtatec.engine.library", "MyScriptEngine");
            // An absolute path is loaded directly as a file by System.load. A plain name such as
            // the default MyScriptEngine goes to System.loadLibrary, which maps it to the
            // platform's file name and searches the library path. A relative path with directories
            // is also passed to loadLibrary as a name.
            final File file = new File(name);
            if (file.isAbsolute())
                System.load(file.toString());
            else
                System.loadLibrary(name);
            return null;
        }
    }
    
}
