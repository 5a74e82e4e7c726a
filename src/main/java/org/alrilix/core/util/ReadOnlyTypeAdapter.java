package org.alrilix.core.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

/**
 * A Gson TypeAdapter that only supports reading. Attempting to write will throw an exception.
 */
public abstract class ReadOnlyTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Final, so subclasses cannot add serialization, and any attempt to serialize through this
     * adapter throws.
     */
    @Override
    public final void write(final JsonWriter out, final T value) {
        throw new UnsupportedOperationException("Method write not supported");
    }
}
