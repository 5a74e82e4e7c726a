/*
 * Builds DELETE statements by appending a condition clause after the table name and passing that
 * clause's arguments along with the SQL.
 */
package org.alrilix.core.storage.statements;

import java.util.List;

/**
 * Helper class for constructing DELETE statements.
 */
public class DeleteStatement extends SqlStatement {
    protected DeleteStatement(String sql, List<Object> arguments) {
        super(sql, arguments);
    }

    public static DeleteStatement allRows(String tableName) {
        // Deleting every row goes through the same path as a conditional delete, using the TRUE
        // condition.
        return rows(tableName, ConditionClause.TRUE);
    }

    public static DeleteStatement rows(String tableName, ConditionClause condition) {
        // The condition's text follows a single space, and its values stay separate from the SQL
        // string as arguments.
        return new DeleteStatement("DELETE FROM " + tableName + " " + condition, condition.getArguments());
    }
}
