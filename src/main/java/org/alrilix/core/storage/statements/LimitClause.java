package org.alrilix.core.storage.statements;

/**
 * Limits the rows of a SELECT. toString() gives the LIMIT clause.
 */
public final class LimitClause {
    private final int mLimit;
    private final int mOffset;

    private LimitClause(int limit, int offset) {
        mLimit = limit;
        mOffset = offset;
    }

    /**
     * Skips the first rows and returns at most limit of the others.
     */
    public static LimitClause limitWithOffset(int limit, int offset) {
        return new LimitClause(limit, offset);
    }

    /**
     * Skips the first rows and returns all the others (SQLite reads a negative limit as none).
     */
    public static LimitClause noLimitWithOffset(int offset) {
        return new LimitClause(-1, offset);
    }

    @Override
    public String toString() {
        return "LIMIT " + mLimit + " OFFSET " + mOffset;
    }
}
