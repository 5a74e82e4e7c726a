/*
 * Holds FROM text together with the arguments its join conditions bind; leftJoin returns a new
 * source rather than changing this one.
 */
package org.alrilix.core.storage.statements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a SELECT reads from: a table, or a join of sources. toString() gives the FROM operand.
 */
public final class SelectStatementSource {
    private final String mSql;
    private final List<Object> mArguments;

    private SelectStatementSource(String sql, List<Object> arguments) {
        mSql = sql;
        mArguments = Collections.unmodifiableList(arguments);
    }

    public static SelectStatementSource table(String tableName) {
        return new SelectStatementSource(tableName, Collections.emptyList());
    }

    /**
     * Arguments go left side, then right side, then ON condition, the order their marks appear in
     * the text; for example, table A joined with table B gives "A LEFT JOIN B ON " plus the
     * condition's expression.
     */
    public SelectStatementSource leftJoin(SelectStatementSource source, ConditionClause condition) {
        List<Object> arguments = new ArrayList<>(mArguments);
        arguments.addAll(source.mArguments);
        arguments.addAll(condition.getArguments());
        return new SelectStatementSource(
                mSql + " LEFT JOIN " + source.mSql + " ON " + condition.expression(), arguments);
    }

    List<Object> getArguments() {
        return mArguments;
    }

    @Override
    public String toString() {
        return mSql;
    }
}
