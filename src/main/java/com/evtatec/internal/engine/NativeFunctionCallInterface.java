/*
 * A ParameterList that can be invoked through Library with an engine handle and an id. Its Void
 * parameter marks a void return and is allowed only at offset zero, as the first declared field.
 */
package com.evtatec.internal.engine;

public class NativeFunctionCallInterface extends ParameterList {
    public final class Void extends Parameter {
        public Void() {
            super(0, 10);
            if (offset != 0)
                throw new AssertionError("Void must only appear as the return value (the first declared field)");
        }
    }

    public final void invoke(final long engine, int id) {
        Library.invokeNativeFunction(engine, id, this);
    }
}
