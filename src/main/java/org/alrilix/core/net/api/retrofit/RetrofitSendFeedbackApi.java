package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.SendFeedbackApi;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

final class RetrofitSendFeedbackApi implements SendFeedbackApi {
  private final SendFeedbackApiService mSendFeedbackApiService;

  public static RetrofitSendFeedbackApi forRestAdapter(Retrofit restAdapter) {
    Preconditions.checkNotNull(restAdapter);

    SendFeedbackApiService sendFeedbackApiService = restAdapter.create(SendFeedbackApiService.class);

    return new RetrofitSendFeedbackApi(sendFeedbackApiService);
  }

  /**
   * Package-visible, so tests in this package can pass a service directly instead of using
   * forRestAdapter.
   */
  RetrofitSendFeedbackApi(SendFeedbackApiService sendFeedbackApiService) {
    mSendFeedbackApiService = Preconditions.checkNotNull(sendFeedbackApiService);
  }

  /**
   * Non-static inner class, so each instance is bound to an enclosing RetrofitSendFeedbackApi.
   */
  final class SendFeedbackRequestBody {
  }

  interface SendFeedbackApiService {
    /**
     * The request body is the serialized SendFeedbackRequestBody.
     */
    @POST("/content-issue-post")
    Observable<Void> sendFeedback(@Body SendFeedbackRequestBody requestBody);
  }
}
