package org.alrilix.core.storage.statements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SQL text with one argument for each "?" in it, in order. toString() returns the text.
 */
public class SqlStatement {
    private final String mSql;
    private final List<Object> mArguments;

    protected SqlStatement(String sql) {
        this(sql, Collections.emptyList());
    }

    protected SqlStatement(String sql, List<?> arguments) {
        mSql = sql;
        // A copy that may hold nulls, which bind as SQL NULL.
        mArguments = Collections.unmodifiableList(new ArrayList<Object>(arguments));
    }

    /**
     * A statement of given SQL text with nothing to bind.
     */
    public static SqlStatement rawSql(String sql) {
        return new SqlStatement(sql);
    }

    public List<Object> getArguments() {
        return mArguments;
    }

    @Override
    public String toString() {
        return mSql;
    }
}
