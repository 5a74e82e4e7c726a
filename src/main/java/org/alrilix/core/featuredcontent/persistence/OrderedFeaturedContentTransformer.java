/*
 * Maps featured content and its position to and from a row of title, subtitle, content key,
 * position index and one image URL column for each device size combination. Reading parses each
 * image column with HttpUrl.parse and rebuilds the value through FeaturedContent.create and
 * OrderedFeaturedContent.create. Writing flattens the same fields back, storing an absent title or
 * subtitle as an empty string and the identifier as a key string. Both directions loop over
 * DeviceSizeInfo.COMBINATIONS, so the stored columns and the in-memory URL map cover the same
 * combinations.
 */
package org.alrilix.core.featuredcontent.persistence;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.featuredcontent.OrderedFeaturedContent;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.persistence.ContentDatabaseTableColumns;
import org.alrilix.core.util.DeviceSizeInfo;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class OrderedFeaturedContentTransformer
        implements DatabaseRowToEntityTransformer<OrderedFeaturedContent>,
        EntityToDatabaseRowTransformer<OrderedFeaturedContent> {

    @Override
    public OrderedFeaturedContent transformRowIntoEntity(
            Map<String, Object> columns) {
        // A null row map fails here with NullPointerException before any column is read.
        Preconditions.checkNotNull(columns);

        ContentItemIdentifier contentItemIdentifier =
                getItemIdentifier(columns);
        // Title and subtitle can be null in the row, but rows written by this class hold ""
        // instead, because absent values are written as empty strings.
        String title = (String) columns.get(
                ContentDatabaseTableColumns.FeaturedContentTable.TITLE.toString());
        String subtitle = (String) columns.get(
                ContentDatabaseTableColumns.FeaturedContentTable.SUBTITLE.toString());
        // The index is written from an int, so the Long read back fits in an int. A null column
        // fails with NullPointerException on unboxing, and a negative value is rejected by
        // OrderedFeaturedContent.create.
        long positionIndexLong = ((Long) columns.get(
                ContentDatabaseTableColumns.FeaturedContentTable.POSITION_INDEX.toString()));
        int positionIndex = (int) positionIndexLong;

        return OrderedFeaturedContent.create(
                FeaturedContent.create(
                        contentItemIdentifier,
                        FluentIterable.from(DeviceSizeInfo.COMBINATIONS).toMap(combo -> {
                            String imageUrlString = (String) columns.get(
                                    ContentDatabaseTableColumns.FeaturedContentTable.IMAGE_URLS.get(combo).toString());
                            // HttpUrl.parse returns null for text it cannot parse, and toMap
                            // builds an ImmutableMap that rejects null values, so a bad stored URL
                            // makes reading the row throw.
                            return HttpUrl.parse(imageUrlString);
                        }),
                        title,
                        subtitle),
                positionIndex);
    }

    @Override
    public Map<String, Object> transformEntityIntoRow(
            OrderedFeaturedContent orderedFeaturedContent) {
        Preconditions.checkNotNull(orderedFeaturedContent);
        FeaturedContent featuredContent = orderedFeaturedContent.featuredContent();

        // This yields one pair of column name and URL text for each combination. deviceImageUrls()
        // must hold every combination, because a missing one makes get() return null and
        // toString() then throws.
        FluentIterable<Map.Entry<String, String>> deviceImageUrlEntries
                = FluentIterable.from(DeviceSizeInfo.COMBINATIONS).transform(combo -> Maps.immutableEntry(
                        ContentDatabaseTableColumns.FeaturedContentTable.IMAGE_URLS.get(combo).toString(),
                        featuredContent.deviceImageUrls().get(combo).toString()));

        // The set of columns written here must match what transformRowIntoEntity reads. The
        // position index goes in as an int, while reading expects the row to give it back as a
        // Long.
        return new ImmutableNullableMapBuilder<String, Object>()
                .put(ContentDatabaseTableColumns.FeaturedContentTable.TITLE.toString(),
                        featuredContent.title().or(""))
                .put(ContentDatabaseTableColumns.FeaturedContentTable.SUBTITLE.toString(),
                        featuredContent.subtitle().or(""))
                .putAll(ImmutableMap.<String, Object>builder().putAll(deviceImageUrlEntries).build())
                .put(ContentDatabaseTableColumns.FeaturedContentTable.CONTENT_KEY.toString(),
                        KhanIdentifiers.convertIdentifierToKey(featuredContent.contentItemId()))
                .put(ContentDatabaseTableColumns.FeaturedContentTable.POSITION_INDEX.toString(),
                        orderedFeaturedContent.index())
                .build();
    }

    //region Internals
    private ContentItemIdentifier getItemIdentifier(Map<String, Object> columns) {
        // Turns the stored key text back into an identifier; the write side uses
        // convertIdentifierToKey, so the two conversions must stay inverses of each other.
        return KhanIdentifiers.convertKeyToContentIdentifier(
                (String) columns.get(
                        ContentDatabaseTableColumns.FeaturedContentTable.CONTENT_KEY.toString()));
    }
    //endregion
}
