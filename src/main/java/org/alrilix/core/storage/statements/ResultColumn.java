package org.alrilix.core.storage.statements;

/**
 * A column, optionally qualified by its table, or an expression, optionally with an alias under
 * which it appears in result rows. toString() gives the column as referred to in SQL.
 */
public final class ResultColumn {
    public static final ResultColumn COUNT_ALL = new ResultColumn("COUNT(*)", null, null);

    private final String mName;
    private final String mTable;
    private final String mAlias;

    private ResultColumn(String name, String table, String alias) {
        mName = name;
        mTable = table;
        mAlias = alias;
    }

    public static ResultColumn withName(String name) {
        return new ResultColumn(name, null, null);
    }

    public ResultColumn inTable(String table) {
        return new ResultColumn(mName, table, mAlias);
    }

    public ResultColumn withAlias(String alias) {
        return new ResultColumn(mName, mTable, alias);
    }

    /**
     * The column as listed after SELECT.
     */
    String definition() {
        return mAlias == null ? toString() : toString() + " AS " + mAlias;
    }

    @Override
    public String toString() {
        return mTable == null ? mName : mTable + "." + mName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResultColumn && definition().equals(((ResultColumn) o).definition());
    }

    @Override
    public int hashCode() {
        return definition().hashCode();
    }
}
