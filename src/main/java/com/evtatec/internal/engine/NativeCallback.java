/*
 * Wraps a native callback stub handle that can be freed only once. destroy releases the stub
 * through Library using the context buffer and then zeroes the handle, so repeated calls and the
 * finalizer do nothing further.
 */
package com.evtatec.internal.engine;

public abstract class NativeCallback {
    protected long callback;

    public final void destroy() {
        if (callback != 0) {
            Library.destroyCallbackStub(this);
            callback = 0;
        }
    }

    protected void finalize() throws Throwable {
        if (callback != 0)
            destroy();
    }

    public final boolean isInitialized() {
        return callback != 0;
    }

    // should be considered as private to package
    Context context;

    static final class Context extends Structure {
    }
}
