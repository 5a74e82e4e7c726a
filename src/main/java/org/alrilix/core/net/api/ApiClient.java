/*
 * Holds the eight API facades used to reach the backend, one public final field each.
 * RetrofitApiClientManager builds all of them from a single shared Retrofit instance. It then
 * pairs this one ApiClient with every user session it emits.
 */
package org.alrilix.core.net.api;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/**
 * A client to interact with the Khan Academy API services.
 */
public final class ApiClient {
    /**
     * The fields are public and final, so callers read them directly and they cannot be reassigned
     * after construction.
     */
    public final ContentApi contentApi;
    public final ContentSearchApi contentSearchApi;
    public final UserApi userApi;
    public final UserContentApi userContentApi;
    public final SendFeedbackApi sendFeedbackApi;
    public final ConversionApi conversionApi;
    public final ExperimentApi experimentApi;
    public final PushNotificationDeviceRegistrationApi pushNotificationDeviceRegistrationApi;

    public ApiClient(
            ContentApi contentApi,
            ContentSearchApi contentSearchApi,
            UserApi userApi,
            UserContentApi userContentApi,
            SendFeedbackApi sendFeedbackApi,
            ConversionApi conversionApi,
            ExperimentApi experimentApi,
            PushNotificationDeviceRegistrationApi pushNotificationDeviceRegistrationApi) {
        // Null is rejected here, so no api is ever null once constructed.
        this.contentApi = Preconditions.checkNotNull(contentApi);
        this.contentSearchApi = Preconditions.checkNotNull(contentSearchApi);
        this.userApi = Preconditions.checkNotNull(userApi);
        this.userContentApi = Preconditions.checkNotNull(userContentApi);
        this.sendFeedbackApi = Preconditions.checkNotNull(sendFeedbackApi);
        this.conversionApi = Preconditions.checkNotNull(conversionApi);
        this.experimentApi = Preconditions.checkNotNull(experimentApi);
        this.pushNotificationDeviceRegistrationApi =
                Preconditions.checkNotNull(pushNotificationDeviceRegistrationApi);
    }

    /**
     * Only contentApi and userApi appear in the output; the other six fields are left out of the
     * string.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("contentApi", contentApi)
                .add("userApi", userApi)
                .toString();
    }
}
