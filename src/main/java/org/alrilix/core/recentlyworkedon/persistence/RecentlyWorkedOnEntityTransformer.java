/*
 * Converts recently-worked-on entities to and from database rows, where a row is a map from column
 * name to value. Reading turns the ID key into an identifier, casts the kaid, and converts the
 * timestamp and topic path through EntityTransformers. It then routes the result through the
 * entity factory that matches the identifier type, so stored rows go through the same checks as
 * new entities. Writing reverses each conversion under the same column-name keys. The class holds
 * no state, so the one shared INSTANCE serves all callers.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.ID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.KAID;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.recentlyworkedon.persistence.RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.TOPIC_ID_PATH;

import java.util.Date;
import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.topictree.identifiers.KhanIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class RecentlyWorkedOnEntityTransformer
        implements DatabaseRowToEntityTransformer<RecentlyWorkedOnEntity>,
        EntityToDatabaseRowTransformer<RecentlyWorkedOnEntity> {

    public static final RecentlyWorkedOnEntityTransformer INSTANCE = new RecentlyWorkedOnEntityTransformer();

    private RecentlyWorkedOnEntityTransformer() {}

    @Override
    public RecentlyWorkedOnEntity transformRowIntoEntity(Map<String, Object> databaseRow) {
        // The cast assumes the ID column holds a String; any other type throws ClassCastException.
        KhanIdentifier itemId = KhanIdentifiers.convertKeyToIdentifier(
                (String) databaseRow.get(ID.toString()));

        String kaid = (String) databaseRow.get(KAID.toString());

        Date lastWorkedOnDate = EntityTransformers.toDate(
                databaseRow.get(LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS.toString()));

        TopicPath topicPath = EntityTransformers.toTopicPath(
                databaseRow.get(TOPIC_ID_PATH.toString()));

        // Rows whose stored topic path is too short make the factory throw
        // IllegalArgumentException instead of returning null.
        switch (itemId.getIdentifierType()) {
            case CONTENT_ITEM:
                return RecentlyWorkedOnEntity.forItem(itemId, kaid, lastWorkedOnDate, topicPath);
            case TOPIC:
                return RecentlyWorkedOnEntity.forSubject(itemId, kaid, lastWorkedOnDate, topicPath);
            // Identifier types other than CONTENT_ITEM and TOPIC yield null, so callers of this
            // method must be ready for a null entity.
            default:
                return null;
        }
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(RecentlyWorkedOnEntity recentlyWorkedOnEntity) {
        // Uses the same column keys that transformRowIntoEntity reads, with
        // convertIdentifierToKey, fromDate and fromTopicPath as the write-side counterparts of the
        // read conversions.
        return new ImmutableNullableMapBuilder<String, Object>()
                .put(ID.toString(), KhanIdentifiers.convertIdentifierToKey(recentlyWorkedOnEntity.id()))
                .put(KAID.toString(), recentlyWorkedOnEntity.kaid())
                .put(LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS.toString(),
                        EntityTransformers.fromDate(recentlyWorkedOnEntity.lastWorkedOnDate()))
                .put(TOPIC_ID_PATH.toString(),
                        EntityTransformers.fromTopicPath(recentlyWorkedOnEntity.topicPath()))
                .build();
    }
}
