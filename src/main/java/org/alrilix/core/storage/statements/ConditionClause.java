/*
 * Builds WHERE conditions as an SQL expression plus the values for its ? placeholders, kept in the
 * order the placeholders appear. Factory methods make single conditions, while and and or combine
 * clauses by concatenating expressions and argument lists, so nested bindings stay aligned. Empty
 * inputs fall back to the constants TRUE and FALSE.
 */
package org.alrilix.core.storage.statements;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A WHERE clause. Values are bound as parameters; toString() gives "WHERE " and the expression.
 */
public final class ConditionClause {
    public static final ConditionClause TRUE = new ConditionClause("1", Collections.emptyList());
    private static final ConditionClause FALSE = new ConditionClause("0", Collections.emptyList());

    private final String mExpression;
    private final List<Object> mArguments;

    private ConditionClause(String expression, List<?> arguments) {
        mExpression = expression;
        // The arguments are copied into an unmodifiable list, so later changes to the caller's
        // list do not reach the clause.
        mArguments = Collections.unmodifiableList(new ArrayList<Object>(arguments));
    }

    public static ConditionClause columnEqualsValue(ResultColumn column, Object value) {
        // In SQL, = NULL is never true, so a null value becomes IS NULL with no bound argument.
        return value == null
                ? new ConditionClause(column + " IS NULL", Collections.emptyList())
                : new ConditionClause(column + " = ?", Collections.singletonList(value));
    }

    public static ConditionClause columnNotEqualsValue(ResultColumn column, Object value) {
        return value == null
                ? new ConditionClause(column + " IS NOT NULL", Collections.emptyList())
                : new ConditionClause(column + " != ?", Collections.singletonList(value));
    }

    /**
     * Matches values that contain the text, ignoring the case of ASCII letters.
     */
    public static ConditionClause columnContainsValue(ResultColumn column, String text) {
        // The backslash is escaped first so that the backslashes added for % and _ are not
        // doubled; for example, 5%_a becomes the bound pattern %5\%\_a%.
        String escaped = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        return new ConditionClause(
                column + " LIKE ? ESCAPE '\\'", Collections.singletonList("%" + escaped + "%"));
    }

    public static ConditionClause columnEqualsColumn(ResultColumn first, ResultColumn second) {
        return new ConditionClause(first + " = " + second, Collections.emptyList());
    }

    /**
     * An empty set matches no row.
     */
    public static ConditionClause in(ResultColumn column, Set<?> values) {
        // An empty set falls back to the constant expression 0 instead of building an empty
        // parenthesized list.
        return values.isEmpty() ? FALSE : valueList(column + " IN ", values);
    }

    /**
     * An empty set matches every row.
     */
    public static ConditionClause notIn(ResultColumn column, Set<?> values) {
        return values.isEmpty() ? TRUE : valueList(column + " NOT IN ", values);
    }

    public static ConditionClause in(ResultColumn column, SelectStatement statement) {
        // The subquery's SQL text from toString goes inside the parentheses, and its arguments
        // become this clause's arguments.
        return new ConditionClause(column + " IN (" + statement + ")", statement.getArguments());
    }

    public static ConditionClause and(ConditionClause... clauses) {
        return join(" AND ", ImmutableList.copyOf(clauses), TRUE);
    }

    /**
     * No clauses match no row.
     */
    public static ConditionClause or(Iterable<? extends ConditionClause> clauses) {
        return join(" OR ", ImmutableList.copyOf(clauses), FALSE);
    }

    private static ConditionClause valueList(String prefix, Set<?> values) {
        // For example, a set of three values gives IN (?, ?, ?), with the values bound in the
        // set's iteration order.
        return new ConditionClause(
                prefix + "(" + Joiner.on(", ").join(Collections.nCopies(values.size(), "?")) + ")",
                new ArrayList<Object>(values));
    }

    private static ConditionClause join(
            String operator, List<ConditionClause> clauses, ConditionClause ifEmpty) {
        if (clauses.isEmpty()) {
            return ifEmpty;
        }
        StringBuilder expression = new StringBuilder();
        List<Object> arguments = new ArrayList<>();
        for (ConditionClause clause : clauses) {
            if (expression.length() > 0) {
                expression.append(operator);
            }
            // Each part is wrapped in parentheses so a nested OR keeps its grouping: and(a = ?,
            // or(b = ?, c = ?)) gives (a = ?) AND ((b = ?) OR (c = ?)) with three arguments in
            // that order.
            expression.append('(').append(clause.mExpression).append(')');
            arguments.addAll(clause.mArguments);
        }
        return new ConditionClause(expression.toString(), arguments);
    }

    String expression() {
        return mExpression;
    }

    List<Object> getArguments() {
        return mArguments;
    }

    @Override
    public String toString() {
        return "WHERE " + mExpression;
    }
}
