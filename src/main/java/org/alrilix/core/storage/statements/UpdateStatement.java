/*
 * Writes an UPDATE with one "column = ?" per map entry, in the map's iteration order, followed by
 * the condition, and binds the values before the condition's arguments.
 */
package org.alrilix.core.storage.statements;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sets columns of the rows that match a condition; values are bound as parameters.
 */
public class UpdateStatement extends SqlStatement {
    private UpdateStatement(String sql, List<Object> arguments) {
        super(sql, arguments);
    }

    /**
     * @throws IllegalArgumentException if there are no values.
     */
    public static UpdateStatement updateRows(
            String tableName,
            Map<String, ?> values,
            ConditionClause condition) {
        Preconditions.checkArgument(!values.isEmpty(), "No values to set in " + tableName);
        StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
        List<Object> arguments = new ArrayList<>();
        for (Map.Entry<String, ?> value : values.entrySet()) {
            // Each entry adds one argument, null values included, so an empty list marks the first
            // entry, which needs no comma; for example, age and member give "SET age = ?, member =
            // ?".
            if (!arguments.isEmpty()) {
                sql.append(", ");
            }
            sql.append(value.getKey()).append(" = ?");
            arguments.add(value.getValue());
        }
        arguments.addAll(condition.getArguments());
        return new UpdateStatement(sql.append(' ').append(condition).toString(), arguments);
    }
}
