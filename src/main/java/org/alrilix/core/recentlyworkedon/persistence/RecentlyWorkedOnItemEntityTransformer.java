/*
 * Maps a RecentlyWorkedOnItemEntity to and from a row keyed by the column names of the
 * recently-worked-on table. Reading converts each column through a KhanIdentifiers or
 * EntityTransformers helper and then builds the entity. Writing applies the matching
 * from-conversions to the same four columns. Both directions must list the same columns for a row
 * written here to read back.
 */
package org.alrilix.core.recentlyworkedon.persistence;

import java.util.Date;
import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.TopicPath;
import org.alrilix.core.util.ImmutableNullableMap;

public final class RecentlyWorkedOnItemEntityTransformer
        implements DatabaseRowToEntityTransformer<RecentlyWorkedOnItemEntity>,
        EntityToDatabaseRowTransformer<RecentlyWorkedOnItemEntity> {

    /**
     * The transformer keeps no state, so a single shared instance serves every caller. The private
     * constructor stops any others from being made.
     */
    public static final RecentlyWorkedOnItemEntityTransformer INSTANCE =
            new RecentlyWorkedOnItemEntityTransformer();

    private RecentlyWorkedOnItemEntityTransformer() {
    }

    @Override
    public RecentlyWorkedOnItemEntity transformRowIntoEntity(Map<String, Object> row) {
        // The content item column is cast to String before conversion. A stored value of another
        // type fails with a ClassCastException at this point.
        ContentItemIdentifier contentItemId =
                KhanIdentifiers.convertKeyToContentIdentifier((String) row.get(
                        RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.DEP_CONTENT_ITEM_ID
                                .toString()));

        // A missing kaid column gives null, and create then rejects it with a
        // NullPointerException.
        String kaid = (String) row.get(
                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.KAID
                        .toString());

        Date lastWorkedOnDate = EntityTransformers.toDate(row.get(
                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable
                        .LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS.toString()));

        TopicPath topicPath = EntityTransformers.toTopicPath(row.get(
                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable
                        .TOPIC_PATH.toString()));

        // Because the entity refuses nulls, a row lacking any of the four values fails here rather
        // than yielding a partial entity.
        return RecentlyWorkedOnItemEntity.create(contentItemId, kaid, lastWorkedOnDate, topicPath);
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(RecentlyWorkedOnItemEntity entity) {
        // Writes the same four column names that transformRowIntoEntity reads. The item id passes
        // through convertIdentifierToKey, the date through fromDate and the path through
        // fromTopicPath, each paired with the read-side conversion.
        return ImmutableNullableMap.<String, Object>builder()
                        .put(
                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.DEP_CONTENT_ITEM_ID
                        .toString(),
                KhanIdentifiers.convertIdentifierToKey(entity.contentItemId()))
                        .put(
                                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable.KAID
                                        .toString(),
                                entity.kaid())
                        .put(
                                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable
                                        .LAST_WORKED_ON_UNIX_TIMESTAMP_MILLIS.toString(),
                                EntityTransformers.fromDate(entity.lastWorkedOnDate()))
                        .put(
                                RecentlyWorkedOnDatabaseTableColumns.RecentlyWorkedOnTable
                                        .TOPIC_PATH.toString(),
                                EntityTransformers.fromTopicPath(entity.topicPath()))
                        .build();
    }
}
