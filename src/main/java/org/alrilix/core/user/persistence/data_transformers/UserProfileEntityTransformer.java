/*
 * Converts between UserProfile models and row maps keyed by UserProfile column names, in both
 * directions. Badge counts go through a loop over every BadgeCategory, and columnForBadgeCategory
 * maps each category to its column. Adding a category therefore needs a column constant, a
 * migration and a switch case. When writing, optional fields become null in the row; when reading,
 * columns are cast to the Java type each field needs.
 */
package org.alrilix.core.user.persistence.data_transformers;

import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BACKGROUND_IMAGE_URL;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_BLACK_HOLE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_CHALLENGE_PATCHES;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_EARTH;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_METEORITE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_MOON;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_SUN;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BIO;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.KAID;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.POINTS;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.USERNAME;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.storage.statements.ResultColumn;
import org.alrilix.core.user.models.BadgeCategory;
import org.alrilix.core.user.models.UserProfile;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class UserProfileEntityTransformer
        implements DatabaseRowToEntityTransformer<UserProfile>,
        EntityToDatabaseRowTransformer<UserProfile> {

    /**
     * Integer columns are cast to Long, so a value stored as another type throws
     * ClassCastException here.
     */
    @Override
    public UserProfile transformRowIntoEntity(Map<String, Object> row) {
        ImmutableMap.Builder<BadgeCategory, Long> badgeCountsBuilder = ImmutableMap.builder();
        for (BadgeCategory category: BadgeCategory.values()) {
            // A missing column gives null, and Guava's ImmutableMap.Builder rejects null values
            // with NullPointerException.
            Long count = (Long) row.get(columnForBadgeCategory(category).toString());
            badgeCountsBuilder.put(category, count);
        }

        // background_image_url goes through EntityTransformers.toUrl; its default empty string
        // from the schema therefore reaches that helper too.
        return UserProfile.create(
                (String) row.get(KAID.toString()),
                (String) row.get(USERNAME.toString()),
                (String) row.get(BIO.toString()),
                (Long) row.get(POINTS.toString()),
                EntityTransformers.toUrl(row.get(BACKGROUND_IMAGE_URL.toString())),
                badgeCountsBuilder.build()
        );
    }

    /**
     * Badge entries are put first, and the other fields are added to the same builder, so the
     * result holds all eleven columns of ALL_COLUMNS.
     */
    @Override
    public Map<String, Object> transformEntityIntoRow(final UserProfile userProfile) {
        // Values put here can be null (orNull results, an absent URL, a category missing from
        // badgeCounts), which is why this builder type is used.
        ImmutableNullableMapBuilder<String, Object> badgeCountBuilder = new ImmutableNullableMapBuilder<>();
        for (BadgeCategory category : BadgeCategory.values()) {
            // Example: for MOON this puts badge_count_moon with the profile's MOON count.
            badgeCountBuilder.put(
                    columnForBadgeCategory(category).toString(),
                    userProfile.badgeCounts().get(category)
            );
        }
        // Username and bio are optional on the model and become null in the row when absent.
        return badgeCountBuilder
                .put(KAID.toString(), userProfile.kaid())
                .put(USERNAME.toString(), userProfile.username().orNull())
                .put(BIO.toString(), userProfile.bio().orNull())
                .put(POINTS.toString(), userProfile.points())
                .put(BACKGROUND_IMAGE_URL.toString(),
                        EntityTransformers.fromUrlOptional(userProfile.backgroundImageUrl()))
                .build();
    }

    /**
     * Every current category has a case, so the default throws only for a category added without a
     * matching column. Example: SUN returns BADGE_COUNT_SUN, i.e. badge_count_sun.
     */
    private ResultColumn columnForBadgeCategory(BadgeCategory category) {
        switch (category) {
            case METEORITE:
                return BADGE_COUNT_METEORITE;
            case MOON:
                return BADGE_COUNT_MOON;
            case SUN:
                return BADGE_COUNT_SUN;
            case EARTH:
                return BADGE_COUNT_EARTH;
            case CHALLENGE_PATCHES:
                return BADGE_COUNT_CHALLENGE_PATCHES;
            case BLACK_HOLE:
                return BADGE_COUNT_BLACK_HOLE;
            default:
                throw new BaseRuntimeException("Unrecognized badge category: " + category);
        }
    }
}
