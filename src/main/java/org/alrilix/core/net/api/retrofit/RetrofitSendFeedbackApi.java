/*
 * Implements SendFeedbackApi over a Retrofit instance. sendFeedback builds one request body from
 * the message, the exercise's content id and translated title, the device info and a locale
 * string. It then posts that body and returns the Observable from Retrofit without change.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import java.util.Locale;

import org.alrilix.core.net.api.SendFeedbackApi;
import org.alrilix.core.topictree.models.Exercise;
import org.alrilix.core.util.Locales;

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

  RetrofitSendFeedbackApi(SendFeedbackApiService sendFeedbackApiService) {
    mSendFeedbackApiService = Preconditions.checkNotNull(sendFeedbackApiService);
  }

  @Override
  public Observable<Void> sendFeedback(
      String message, Exercise exercise, String deviceInfo, Locale locale) {
    // The exercise is read here, so a null exercise throws before any request is built.
    return mSendFeedbackApiService.sendFeedback(new SendFeedbackRequestBody(
        message, exercise.contentId(), exercise.translatedTitle(), deviceInfo, Locales.getLocaleString(locale)));
  }

  /**
   * Plain holder for the posted fields; the converter set on the Retrofit instance turns it into
   * the request body. The field names here decide the body's keys, so renaming one changes what is
   * sent.
   */
  final class SendFeedbackRequestBody {
    final String message;
    final String contentId;
    final String title;
    final String deviceInfo;
    final String lang;

    SendFeedbackRequestBody(
        String message, String contentId, String title, String deviceInfo, String lang) {
      this.message = message;
      this.contentId = contentId;
      this.title = title;
      this.deviceInfo = deviceInfo;
      this.lang = lang;
    }
  }

  interface SendFeedbackApiService {
    /**
     * The whole SendFeedbackRequestBody is sent as the request body of this POST.
     */
    @POST("/content-issue-post")
    Observable<Void> sendFeedback(@Body SendFeedbackRequestBody requestBody);
  }
}
