package org.alrilix.android.ui.exercises.input;

import org.alrilix.core.storage.Strings;

/**
 * Communicates a change to one of the exercises inputs.
 */
public abstract class InputEvent {
    /**
     * The id must pass checkNotEmpty. The value only has to be non-null, so an empty value is
     * allowed.
     */
    public static InputEvent create(String id, String value) {
        return new AutoValue_InputEvent(Strings.checkNotEmpty(id), value);
    }

    public abstract String id();
    public abstract String value();
}
