package org.alrilix.core.net.api;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/**
 * A client to interact with the Khan Academy API services.
 */
public final class ApiClient {
    public final ContentApi contentApi;

    public ApiClient(ContentApi contentApi) {
        // Null is rejected here, so contentApi is never null once constructed.
        this.contentApi = Preconditions.checkNotNull(contentApi);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("contentApi", contentApi)
                .toString();
    }
}
