package org.alrilix.core.storage;

import java.util.Map;

/**
 * Turns a row, keyed by column name, into an entity.
 */
public interface DatabaseRowToEntityTransformer<T> {
    T transformRowIntoEntity(Map<String, Object> row);
}
