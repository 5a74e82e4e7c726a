package org.alrilix.core.storage.statements;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alrilix.core.storage.EntityToDatabaseRowTransformer;

/**
 * Inserts rows given as entities; every value is bound as a parameter. A column that some rows
 * lack is inserted as NULL in those rows.
 */
public class InsertStatement extends SqlStatement {
    /**
     * The lowest limit on the parameters of one statement among SQLite versions.
     */
    private static final int MAX_PARAMETERS_PER_STATEMENT = 999;

    private InsertStatement(String sql, List<Object> arguments) {
        super(sql, arguments);
    }

    /**
     * A row replaces any stored row with the same primary key or unique value.
     *
     * @throws IllegalArgumentException if there are no entities.
     */
    public static <T> InsertStatement insertOrReplaceRows(
            String tableName,
            List<? extends T> entities,
            EntityToDatabaseRowTransformer<T> transformer) {
        Preconditions.checkArgument(!entities.isEmpty(), "No rows to insert into " + tableName);
        return create("INSERT OR REPLACE INTO ", tableName, transformRows(entities, transformer));
    }

    /**
     * Plain inserts, split into as many statements as SQLite's parameter limit needs. No entities
     * give no statements.
     */
    public static <T> Iterable<InsertStatement> insertBatchedRows(
            String tableName,
            List<? extends T> entities,
            EntityToDatabaseRowTransformer<T> transformer) {
        return batches("INSERT INTO ", tableName, transformRows(entities, transformer));
    }

    /**
     * Like insertOrReplaceRows, split into as many statements as SQLite's parameter limit needs. No
     * entities give no statements.
     */
    public static <T> Iterable<InsertStatement> insertOrReplaceBatchedRows(
            String tableName,
            List<? extends T> entities,
            EntityToDatabaseRowTransformer<T> transformer) {
        return batches("INSERT OR REPLACE INTO ", tableName, transformRows(entities, transformer));
    }

    private static Iterable<InsertStatement> batches(
            String command, String tableName, List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            return Collections.emptyList();
        }
        int rowsPerStatement = Math.max(1, MAX_PARAMETERS_PER_STATEMENT / columnsOf(rows).size());
        return FluentIterable.from(Lists.partition(rows, rowsPerStatement))
                .transform(batch -> create(command, tableName, batch))
                .toList();
    }

    private static <T> List<Map<String, Object>> transformRows(
            List<? extends T> entities,
            EntityToDatabaseRowTransformer<T> transformer) {
        List<Map<String, Object>> rows = new ArrayList<>(entities.size());
        for (T entity : entities) {
            rows.add(transformer.transformEntityIntoRow(entity));
        }
        return rows;
    }

    private static Set<String> columnsOf(List<Map<String, Object>> rows) {
        Set<String> columns = new LinkedHashSet<>();
        for (Map<String, Object> row : rows) {
            columns.addAll(row.keySet());
        }
        return columns;
    }

    private static InsertStatement create(
            String command, String tableName, List<Map<String, Object>> rows) {
        Set<String> columns = columnsOf(rows);
        String placeholders = "(" + Joiner.on(", ").join(Collections.nCopies(columns.size(), "?")) + ")";
        List<Object> arguments = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            for (String column : columns) {
                arguments.add(row.get(column));
            }
        }
        return new InsertStatement(
                command + tableName + " (" + Joiner.on(", ").join(columns) + ") VALUES "
                        + Joiner.on(", ").join(Collections.nCopies(rows.size(), placeholders)),
                arguments);
    }
}
