/*
 * Implements push device registration over a Retrofit instance. Each API method passes its
 * arguments straight to a service method that Retrofit builds from the annotations below, and
 * returns that method's Observable unchanged. Adding posts three form fields. The two removals
 * send DELETE to the same path: one sends the kaid and the registration id, the other sends only
 * the registration id.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.PushNotificationDeviceRegistrationApi;

import retrofit2.Retrofit;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

final class RetrofitPushNotificationDeviceRegistrationApi
    implements PushNotificationDeviceRegistrationApi {
  private final PNDeviceRegistrationApiService mPNDeviceRegistrationApiService;

  /*package*/ static RetrofitPushNotificationDeviceRegistrationApi forRestAdapter(
      Retrofit restAdapter) {
    Preconditions.checkNotNull(restAdapter);

    // Retrofit builds an implementation of the annotated interface, so its methods need no code
    // here.
    PNDeviceRegistrationApiService customDeviceRegistrationApiService =
        restAdapter.create(PNDeviceRegistrationApiService.class);

    return new RetrofitPushNotificationDeviceRegistrationApi(customDeviceRegistrationApiService);
  }

  private RetrofitPushNotificationDeviceRegistrationApi(
      PNDeviceRegistrationApiService pnDeviceRegistrationApiService) {
    mPNDeviceRegistrationApiService = Preconditions.checkNotNull(pnDeviceRegistrationApiService);
  }

  @Override
  public Observable<Void> addPushNotificationDeviceInfo(
      String pushNotificationRegistrationId,
      String appVersion,
      String languageCode) {
    return mPNDeviceRegistrationApiService.addDeviceInfo(
        pushNotificationRegistrationId, appVersion, languageCode);
  }

  @Override
  public Observable<Void> removePushNotificationDeviceInfo(
      String pushNotificationRegistrationId,
      String kaid) {
    // The service takes kaid first, which is the reverse of this method's parameter order; both
    // values are named query parameters, so only the pairing matters.
    return mPNDeviceRegistrationApiService.removeDeviceInfo(kaid, pushNotificationRegistrationId);
  }

  @Override
  public Observable<Void> removeAllPushNotificationDeviceInfo(
      String pushNotificationRegistrationId) {
    return mPNDeviceRegistrationApiService.removeAllDeviceInfo(pushNotificationRegistrationId);
  }

  /*package*/ interface PNDeviceRegistrationApiService {
    /**
     * Form-encoded POST with the fields fcm_registration_id, app_version and language_code.
     */
    @FormUrlEncoded
    @POST("/api/internal/mobile/add_device_info")
    Observable<Void> addDeviceInfo(
        @Field("fcm_registration_id") String pushNotificationRegistrationId,
        @Field("app_version") String appVersion,
        @Field("language_code") String languageCode);

    /**
     * Sends both kaid and fcm_registration_id as query parameters.
     */
    @DELETE("/api/internal/mobile/remove_device_info")
    Observable<Void> removeDeviceInfo(
        @Query("kaid") String kaid,
        @Query("fcm_registration_id") String pushNotificationRegistrationId);

    /**
     * Same path as removeDeviceInfo, but without a kaid query parameter.
     */
    @DELETE("/api/internal/mobile/remove_device_info")
    Observable<Void> removeAllDeviceInfo(
        @Query("fcm_registration_id") String pushNotificationRegistrationId);
  }
}
