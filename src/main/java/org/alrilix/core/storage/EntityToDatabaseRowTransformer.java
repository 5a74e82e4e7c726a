package org.alrilix.core.storage;

import java.util.Map;

/**
 * Turns an entity into a row keyed by column name; a null value is stored as SQL NULL.
 */
public interface EntityToDatabaseRowTransformer<T> {
    Map<String, Object> transformEntityIntoRow(T entity);
}
