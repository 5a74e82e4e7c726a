package org.alrilix.core.perseus.models;

import org.alrilix.core.storage.Strings;

/**
 * Value class (schemaless POJO) representing unparsed perseus problems
 */
public abstract class PerseusProblem {
    public abstract String problemJson();

    /**
     * An empty string is rejected by Strings.checkNotEmpty, and the constructor rejects null.
     */
    public static PerseusProblem create(String problemJson) {
        return new AutoValue_PerseusProblem(Strings.checkNotEmpty(problemJson));
    }
}
