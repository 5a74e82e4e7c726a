/*
 * Turns a column list, a source and an optional condition, ordering and limit into SELECT text
 * plus the arguments for its placeholders. The Builder collects the parts, and build() appends
 * them in a fixed order: FROM, condition, ORDER BY, LIMIT. Source arguments are gathered before
 * condition arguments, so the list lines up with the "?" marks in the text. rawQuery skips the
 * builder for text with nothing to bind.
 */
package org.alrilix.core.storage.statements;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SELECT statement; the values of its source and condition are bound as parameters.
 */
public class SelectStatement extends SqlStatement {
    /**
     * Private, so statements come only from rawQuery, selectColumns or Builder.build().
     */
    private SelectStatement(String sql, List<Object> arguments) {
        super(sql, arguments);
    }

    public static SelectStatement selectColumns(
            List<ResultColumn> columns,
            SelectStatementSource source) {
        // Same as a builder given only columns and source, with no condition, ordering or limit.
        return new Builder().columns(columns).source(source).build();
    }

    /**
     * A query of given SQL text with nothing to bind, such as a PRAGMA.
     */
    public static SelectStatement rawQuery(String sql) {
        return new SelectStatement(sql, Collections.emptyList());
    }

    /**
     * Mutable and reusable: each setter replaces any earlier value, and build() reads whatever is
     * set at that moment, so a limit added after one build() shows up in the next.
     */
    public static final class Builder {
        private List<ResultColumn> mColumns;
        private SelectStatementSource mSource;
        private ConditionClause mCondition;
        private OrderByClause mOrderBy;
        private LimitClause mLimit;

        public Builder columns(Iterable<ResultColumn> columns) {
            // Copies the columns, so later changes to the caller's collection do not reach the
            // statement.
            mColumns = ImmutableList.copyOf(columns);
            return this;
        }

        public Builder columns(ResultColumn... columns) {
            return columns(ImmutableList.copyOf(columns));
        }

        public Builder source(SelectStatementSource source) {
            mSource = Preconditions.checkNotNull(source);
            return this;
        }

        public Builder condition(ConditionClause condition) {
            mCondition = Preconditions.checkNotNull(condition);
            return this;
        }

        public Builder orderBy(OrderByClause orderBy) {
            mOrderBy = Preconditions.checkNotNull(orderBy);
            return this;
        }

        public Builder limit(LimitClause limit) {
            mLimit = Preconditions.checkNotNull(limit);
            return this;
        }

        /**
         * @throws IllegalStateException if no columns or no source were given.
         */
        public SelectStatement build() {
            Preconditions.checkState(mColumns != null && !mColumns.isEmpty(), "No columns");
            Preconditions.checkState(mSource != null, "No source");
            // For example, the columns name and COUNT(*) AS n over table People give "SELECT name,
            // COUNT(*) AS n FROM People".
            StringBuilder sql = new StringBuilder("SELECT ")
                    .append(Joiner.on(", ").join(
                            FluentIterable.from(mColumns).transform(ResultColumn::definition)))
                    .append(" FROM ")
                    .append(mSource);
            List<Object> arguments = new ArrayList<>(mSource.getArguments());
            if (mCondition != null) {
                sql.append(' ').append(mCondition);
                arguments.addAll(mCondition.getArguments());
            }
            // Ordering and limit add text only; their values are written into the SQL rather than
            // bound.
            if (mOrderBy != null) {
                sql.append(' ').append(mOrderBy);
            }
            if (mLimit != null) {
                sql.append(' ').append(mLimit);
            }
            return new SelectStatement(sql.toString(), arguments);
        }
    }
}
