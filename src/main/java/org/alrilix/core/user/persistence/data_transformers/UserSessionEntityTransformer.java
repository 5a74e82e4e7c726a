/*
 * Converts between UserSession models and row maps of the UserSession table: the user's fields
 * plus the OAuth token value and secret. Booleans and URLs pass through the EntityTransformers
 * helpers in both directions, and optional values are written as null. is_active is never handled
 * here; UserDatabase adds it when it saves a session.
 */
package org.alrilix.core.user.persistence.data_transformers;

import static org.alrilix.core.storage.EntityTransformers.fromBoolean;
import static org.alrilix.core.storage.EntityTransformers.fromUrlOptional;
import static org.alrilix.core.storage.EntityTransformers.toBoolean;
import static org.alrilix.core.storage.EntityTransformers.toUrl;

import java.util.Map;

import org.alrilix.core.net.oauth.OAuthAccessToken;
import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSession;
import org.alrilix.core.user.persistence.UserDatabaseTableColumns.UserSessionTable;
import org.alrilix.core.util.ImmutableNullableMapBuilder;

public final class UserSessionEntityTransformer
        implements DatabaseRowToEntityTransformer<UserSession>,
        EntityToDatabaseRowTransformer<UserSession> {

    /**
     * Builds the User from the user columns and the OAuthAccessToken from the two token columns,
     * then pairs them into a UserSession.
     */
    @Override
    public UserSession transformRowIntoEntity(Map<String, Object> row) {

        // is_coached was added by the last migration with default 0, so it is present for rows
        // created before that.
        Object isCoachedValue = row.get(UserSessionTable.IS_COACHED.toString());

        User user = User.forLegacyValues(
                (String) row.get(UserSessionTable.KAID.toString()),
                (String) row.get(UserSessionTable.BINGO_ID.toString()),
                toBoolean(row.get(UserSessionTable.IS_PHANTOM.toString())),
                (String) row.get(UserSessionTable.NICKNAME.toString()),
                toUrl(row.get(UserSessionTable.AVATAR_URL.toString())),
                toBoolean(isCoachedValue)
        );

        return UserSession.create(
                OAuthAccessToken.create(
                        (String) row.get(UserSessionTable.AUTH_TOKEN_VALUE.toString()),
                        (String) row.get(UserSessionTable.AUTH_TOKEN_SECRET.toString())
                ),
                user
        );
    }

    /**
     * Writes the same eight keys as UserSessionTable.ALL_COLUMNS, so a session written here and
     * selected back with that list carries every field it needs. Absent bingo id, nickname and
     * avatar URL become null, and booleans go through fromBoolean.
     */
    @Override
    public Map<String, Object> transformEntityIntoRow(UserSession userSession) {
        User user = userSession.user();
        OAuthAccessToken token = userSession.authToken();

        return new ImmutableNullableMapBuilder<String, Object>()
                .put(UserSessionTable.KAID.toString(), user.kaid())
                .put(UserSessionTable.BINGO_ID.toString(), user.bingoId().orNull())
                .put(UserSessionTable.NICKNAME.toString(), user.nickname().orNull())
                .put(UserSessionTable.IS_PHANTOM.toString(), fromBoolean(user.isPhantom()))
                .put(UserSessionTable.AVATAR_URL.toString(), fromUrlOptional(user.avatarUrl()))
                .put(UserSessionTable.AUTH_TOKEN_VALUE.toString(), token.value())
                .put(UserSessionTable.AUTH_TOKEN_SECRET.toString(), token.secret())
                .put(UserSessionTable.IS_COACHED.toString(), fromBoolean(user.isCoached()))
                .build();

    }
}
