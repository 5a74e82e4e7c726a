/*
 * Reduces a user session to its kaid and access token so that sessions can be compared by
 * credentials alone. The Optional overload maps an absent session to absent, and every path ends
 * in create, which rejects an empty kaid.
 */
package org.alrilix.core.net.oauth;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.alrilix.core.storage.Strings;
import org.alrilix.core.user.models.UserSession;

/**
 * A subset of values in {@link UserSession}: the kaid and the {@link OAuthAccessToken}.
 */
public abstract class AuthValues {
    public static Optional<AuthValues> fromUserSession(Optional<UserSession> userSession) {
        Preconditions.checkNotNull(userSession);
        return userSession.transform(AuthValues::fromUserSession);
    }

    public static AuthValues fromUserSession(UserSession userSession) {
        Preconditions.checkNotNull(userSession);
        // Two sessions with the same user kaid and the same token yield equal values.
        return create(userSession.user().kaid(), userSession.authToken());
    }

    public static AuthValues create(String kaid, OAuthAccessToken accessToken) {
        return new AutoValue_AuthValues(Strings.checkNotEmpty(kaid), accessToken);
    }

    public abstract String kaid();

    public abstract OAuthAccessToken accessToken();
}
