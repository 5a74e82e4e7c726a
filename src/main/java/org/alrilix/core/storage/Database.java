package org.alrilix.core.storage;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

import org.alrilix.core.storage.implementation.IdentityDatabaseRowToEntityTransformer;
import org.alrilix.core.storage.statements.SelectStatement;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * A SQL database that runs statements whose values are bound as parameters.
 */
public interface Database extends Closeable {
    /**
     * Work run by {@link #transactional}; it is committed only if it returns normally.
     */
    interface Transaction<T> {
        T executeWithDatabase(Database database);
    }

    <T> List<T> fetchObjects(SelectStatement statement, DatabaseRowToEntityTransformer<T> transformer);

    /**
     * Returns each row as a map from column name to value; SQL NULL columns are left out.
     */
    default List<Map<String, Object>> fetch(SelectStatement statement) {
        return fetchObjects(statement, new IdentityDatabaseRowToEntityTransformer());
    }

    /**
     * Runs a statement that returns no rows and returns the number of rows it changed.
     */
    int update(SqlStatement statement) throws DatabaseException;

    <T> T transactional(Transaction<T> transaction) throws DatabaseException;
}
