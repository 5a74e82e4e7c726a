/*
 * Passes each row map through unchanged, so the raw column-name-to-value map can be used wherever
 * a row-to-entity transformer is expected.
 */
package org.alrilix.core.storage.implementation;

import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;

public class IdentityDatabaseRowToEntityTransformer implements DatabaseRowToEntityTransformer<Map<String, Object>> {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public Map<String, Object> transformRowIntoEntity(Map<String, Object> entity) {
        return entity;
    }
}
