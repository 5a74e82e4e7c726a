/*
 * Defines the user database schema as an ordered list of SQL statements and wraps that list in a
 * Migrator. Each entry can depend on earlier ones: the is_active index and the ALTER TABLE steps
 * need their table to exist, and UserProfile refers to UserSession. The list is therefore only
 * appended to, as its own comment says. Column names come from UserDatabaseTableColumns, so the
 * schema and the queries and transformers that read it use the same spelling.
 */
package org.alrilix.core.user.persistence;

import static org.alrilix.core.storage.statements.SqlStatement.rawSql;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BACKGROUND_IMAGE_URL;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_BLACK_HOLE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_CHALLENGE_PATCHES;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_EARTH;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_METEORITE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_MOON;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BADGE_COUNT_SUN;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.BIO;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserProfileTable.POINTS;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.AUTH_TOKEN_SECRET;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.AUTH_TOKEN_VALUE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.BINGO_ID;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.IS_ACTIVE;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.IS_PHANTOM;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.KAID;
import static org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable.NICKNAME;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.storage.implementation.Migrator;
import org.alrilix.core.storage.statements.SqlStatement;

/**
 * Static helpers only; the class holds no state.
 */
public final class UserDatabaseMigrations {
    /**
     * Builds a Migrator from the full list returned by getMigrations.
     */
    public static Migrator createUserDatabaseMigrator() {
        return new Migrator(getMigrations());
    }

    /**
     * In the created tables, is_active defaults to 0, so a session row inserted without it starts
     * inactive. UserProfile is keyed by kaid and refers to UserSession's kaid, which lets
     * insert-or-replace on a profile overwrite by user. background_image_url defaults to an empty
     * string and each badge count defaults to 0. The later columns avatar_url, username and
     * bingoId are nullable, while is_coached is NOT NULL with default 0, so rows that already
     * exist when it is added read as not coached.
     */
    public static List<SqlStatement> getMigrations() {
        // All new versions of data tables should be appended to the list and called with rawSql()
        return ImmutableList.of(
                rawSql("CREATE TABLE UserSession ("
                        + KAID + " TEXT PRIMARY KEY NOT NULL,"
                        + NICKNAME + " TEXT NULL,"
                        + IS_PHANTOM + " BOOLEAN NOT NULL,"
                        + AUTH_TOKEN_VALUE + " TEXT NOT NULL,"
                        + AUTH_TOKEN_SECRET + " TEXT NOT NULL,"
                        + IS_ACTIVE + " BOOLEAN NOT NULL DEFAULT 0)"),

                rawSql("CREATE INDEX UserSessionIsActiveIndex ON UserSession(" + IS_ACTIVE + ")"),

                rawSql("ALTER TABLE UserSession ADD COLUMN " + UserDatabaseTableColumns.UserSessionTable.AVATAR_URL + " TEXT NULL"),

                rawSql("CREATE TABLE UserProfile("
                        + UserDatabaseTableColumns.UserProfileTable.KAID + " TEXT NOT NULL,"
                        + BIO + " TEXT NULL,"
                        + POINTS + " INTEGER NOT NULL DEFAULT 0,"
                        + BACKGROUND_IMAGE_URL + " TEXT NOT NULL DEFAULT '',"
                        + BADGE_COUNT_METEORITE + " INTEGER NOT NULL DEFAULT 0,"
                        + BADGE_COUNT_MOON + " INTEGER NOT NULL DEFAULT 0,"
                        + BADGE_COUNT_EARTH + " INTEGER NOT NULL DEFAULT 0,"
                        + BADGE_COUNT_SUN + " INTEGER NOT NULL DEFAULT 0,"
                        + BADGE_COUNT_BLACK_HOLE + " INTEGER NOT NULL DEFAULT 0,"
                        + BADGE_COUNT_CHALLENGE_PATCHES + " INTEGER NOT NULL DEFAULT 0,"
                        + "PRIMARY KEY (" + UserDatabaseTableColumns.UserProfileTable.KAID + "), "
                        + "FOREIGN KEY(" + UserDatabaseTableColumns.UserProfileTable.KAID + ") REFERENCES UserSession(" + KAID + ")"
                        + ")"),

                rawSql("ALTER TABLE UserProfile ADD COLUMN " + UserDatabaseTableColumns.UserProfileTable.USERNAME + " TEXT NULL"),

                rawSql("ALTER TABLE UserSession ADD COLUMN " + BINGO_ID + " TEXT NULL"),

                rawSql("ALTER TABLE UserSession ADD COLUMN " + UserDatabaseTableColumns.UserSessionTable.IS_COACHED + " BOOLEAN NOT NULL DEFAULT 0")
        );
    }
}
