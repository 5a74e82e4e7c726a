package org.alrilix.core.storage.statements;

/**
 * Orders the rows of a SELECT by one column. toString() gives the ORDER BY clause.
 */
public final class OrderByClause {
    private final String mSql;

    private OrderByClause(ResultColumn column, String direction) {
        mSql = "ORDER BY " + column + " " + direction;
    }

    public static OrderByClause ascending(ResultColumn column) {
        return new OrderByClause(column, "ASC");
    }

    public static OrderByClause descending(ResultColumn column) {
        return new OrderByClause(column, "DESC");
    }

    @Override
    public String toString() {
        return mSql;
    }
}
