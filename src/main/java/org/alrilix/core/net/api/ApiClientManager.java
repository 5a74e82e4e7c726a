package org.alrilix.core.net.api;

import oauth.signpost.OAuthConsumer;

import org.alrilix.core.user.models.User;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;

/**
 * RetrofitApiClientManager returns the same instance on every call.
 */
public interface ApiClientManager {
    /**
     * Get the {@link ApiClient} that interacts with Khan Academy's
     * backend.
     */
    ApiClient getApiClient();

    /**
     * The client paired with the session it acts for; blocks until the first session is known.
     */
    UserSessionValue<ApiClient> getApiClientSession();

    /**
     * Emits the client with its session each time the active user changes.
     */
    Observable<UserSessionValue<ApiClient>> getApiClientSessions();

    /**
     * Fetches the user that the given consumer's access token belongs to, signing the request
     * with it.
     */
    Observable<User> getUser(OAuthConsumer oAuthConsumer);
}
