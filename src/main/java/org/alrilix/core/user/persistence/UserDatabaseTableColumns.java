/*
 * Names the columns of the UserSession and UserProfile tables as ResultColumn constants, shared by
 * the migrations, the select statements and both transformers so each column name is spelled in
 * one place. Each table also has an ALL_COLUMNS list that serves as the select list for its
 * queries, and the transformers read exactly those keys back from each row map.
 */
package org.alrilix.core.user.persistence;

import static org.alrilix.core.storage.statements.ResultColumn.withName;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.statements.ResultColumn;

public final class UserDatabaseTableColumns {
    /**
     * Columns of the UserSession table.
     */
    public static final class UserSessionTable {
        /**
         * Primary key of UserSession; UserProfile's kaid refers to it.
         */
        public static final ResultColumn KAID             = withName("kaid");
        public static final ResultColumn BINGO_ID         = withName("bingoId");
        public static final ResultColumn NICKNAME         = withName("nickname");
        public static final ResultColumn IS_PHANTOM       = withName("is_phantom");
        public static final ResultColumn AVATAR_URL       = withName("avatar_url");
        public static final ResultColumn AUTH_TOKEN_VALUE  = withName("auth_token_value");
        public static final ResultColumn AUTH_TOKEN_SECRET = withName("auth_token_secret");
        /**
         * Written only by UserDatabase and used in the active-session condition; the transformer
         * neither reads nor writes it.
         */
        public static final ResultColumn IS_ACTIVE        = withName("is_active");
        public static final ResultColumn IS_COACHED       = withName("is_coached");

        /**
         * Select list for session queries: a column missing here is also missing from the row map
         * the transformer reads. Its entries match the keys UserSessionEntityTransformer writes.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                KAID,
                BINGO_ID,
                NICKNAME,
                IS_PHANTOM,
                AVATAR_URL,
                AUTH_TOKEN_VALUE,
                AUTH_TOKEN_SECRET,
                // IS_ACTIVE is not included here.
                IS_COACHED
        );
    }

    /**
     * Columns of the UserProfile table.
     */
    public static final class UserProfileTable {
        /**
         * A separate constant from the session table's KAID with the same name "kaid"; the
         * migrations use this one for the profile key.
         */
        public static final ResultColumn KAID                     = withName("kaid");
        public static final ResultColumn USERNAME                 = withName("username");
        public static final ResultColumn BIO                      = withName("bio");
        public static final ResultColumn POINTS                   = withName("points");
        public static final ResultColumn BACKGROUND_IMAGE_URL     = withName("background_image_url");
        public static final ResultColumn BADGE_COUNT_METEORITE    = withName("badge_count_meteorite");
        public static final ResultColumn BADGE_COUNT_MOON         = withName("badge_count_moon");
        public static final ResultColumn BADGE_COUNT_EARTH        = withName("badge_count_earth");
        public static final ResultColumn BADGE_COUNT_SUN          = withName("badge_count_sun");
        public static final ResultColumn BADGE_COUNT_BLACK_HOLE   = withName("badge_count_black_hole");
        public static final ResultColumn BADGE_COUNT_CHALLENGE_PATCHES =
                withName("badge_count_challenge_patches");

        /**
         * Select list for profile queries; matches the keys UserProfileEntityTransformer writes.
         * Columns are looked up by name, so the order here need not match the table's.
         */
        public static final List<ResultColumn> ALL_COLUMNS = ImmutableList.of(
                KAID,
                BIO,
                USERNAME,
                POINTS,
                BACKGROUND_IMAGE_URL,
                BADGE_COUNT_METEORITE,
                BADGE_COUNT_MOON,
                BADGE_COUNT_EARTH,
                BADGE_COUNT_SUN,
                BADGE_COUNT_BLACK_HOLE,
                BADGE_COUNT_CHALLENGE_PATCHES
        );
    }
}
