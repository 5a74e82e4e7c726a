package org.alrilix.core.net.api;

/**
 * RetrofitApiClientManager returns the same instance on every call.
 */
public interface ApiClientManager {
    /**
     * Get the {@link ApiClient} that interacts with Khan Academy's
     * backend.
     */
    ApiClient getApiClient();

}
