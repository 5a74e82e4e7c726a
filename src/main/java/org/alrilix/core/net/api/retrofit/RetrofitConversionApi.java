/*
 * Sends conversions to the mark-conversions endpoint through Retrofit and folds recoverable
 * failures into a ProcessedConversions value. markConversions serializes the list to JSON, posts
 * it as the form field conversions, and maps a successful response to ALL_SUCCEEDED. Transport
 * errors and non-success responses become an ErrorSendingConversionException that lists every
 * conversion as failed, and that exception is then turned into a ProcessedConversions result. The
 * nested interceptor, when installed on the HTTP client, turns a 404 into that exception carrying
 * the invalid names parsed from the response body.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;

import org.alrilix.core.net.api.ConversionApi;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.tracking.ErrorSendingConversionException;
import org.alrilix.core.tracking.models.Conversion;
import org.alrilix.core.tracking.models.ProcessedConversions;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

final class RetrofitConversionApi implements ConversionApi {

  private final ConversionApiService mConversionApiService;
  private final ConversionJsonConverter mConversionJsonConverter;

  /**
   * Builds the Retrofit implementation of ConversionApiService; both arguments must be non-null.
   */
  public static RetrofitConversionApi forRestAdapter(
      Retrofit retrofit,
      ConversionJsonConverter conversionJsonConverter) {
    Preconditions.checkNotNull(retrofit);
    Preconditions.checkNotNull(conversionJsonConverter);
    ConversionApiService conversionApiService = retrofit.create(ConversionApiService.class);
    return new RetrofitConversionApi(conversionApiService, conversionJsonConverter);
  }

  /* package */ RetrofitConversionApi(
      ConversionApiService conversionApiService,
      ConversionJsonConverter conversionJsonConverter) {
    mConversionApiService = Preconditions.checkNotNull(conversionApiService);
    mConversionJsonConverter = Preconditions.checkNotNull(conversionJsonConverter);
  }

  @Override
  public Observable<ProcessedConversions> markConversions(List<Conversion> conversions) {
    Preconditions.checkNotNull(conversions);
    // An empty list is rejected with IllegalArgumentException before any request is built.
    Preconditions.checkArgument(!conversions.isEmpty());

    // A non-2xx response marks every conversion as failed with no invalid names. For example, a
    // 500 for three conversions yields a result with those three in failedConversions and an empty
    // name list.
    return createMarkConversionRequestObservable(conversions)
        .flatMap(response -> response.isSuccessful()
            ? Observable.just(response)
            : Observable.<Response<Void>>error(
                new ErrorSendingConversionException(conversions, ImmutableList.of())))
        .map(aVoid -> ProcessedConversions.ALL_SUCCEEDED)
        .onErrorResumeNext(throwable -> {
          // The check compares the exact class, so a subclass is re-emitted as an error. An
          // exception thrown by the interceptor reaches here unchanged and yields an empty failed
          // list plus the names it parsed.
          if (throwable.getClass() ==  ErrorSendingConversionException.class) {
            ErrorSendingConversionException errorSendingConversionException =
                (ErrorSendingConversionException) throwable;
            return Observable.just(ProcessedConversions.create(
                errorSendingConversionException.failedConversions,
                errorSendingConversionException.invalidConversionNames));
          }
          return Observable.error(throwable);
        });
  }

  private Observable<Response<Void>> createMarkConversionRequestObservable(
      List<Conversion> conversions) {
    // Serialization runs while the observable is being built, so a failure here is thrown from
    // markConversions instead of being emitted.
    String conversionsToJson = mConversionJsonConverter.conversionsToJson(conversions).toString();
    return mConversionApiService.makeMarkConversionRequest(conversionsToJson)
        .onErrorResumeNext(throwable -> {
          // Exceptions thrown by ConversionInterceptor are kept as they are so their invalid names
          // survive. Any other failure, such as an IOException, is replaced by one listing every
          // conversion as failed.
          if (throwable instanceof ErrorSendingConversionException) {
            return Observable.error(throwable);
          }
          return Observable.error(
              new ErrorSendingConversionException(conversions, ImmutableList.of()));
        });
  }

  interface ConversionApiService {
    @SuppressWarnings("unused")
    @FormUrlEncoded
    @POST("/api/internal/_mt/bigbingo/mark_conversions")
    Observable<Response<Void>> makeMarkConversionRequest(
        @Field("conversions") String conversions);
  }

  /**
   * {@link Interceptor} that an internal version of {@link ConversionApi} should use if error
   * responses should be parsed and filled into
   * {@link ErrorSendingConversionException#invalidConversionNames}.
   */
  public static final class ConversionInterceptor implements Interceptor {

    public static final ConversionInterceptor INSTANCE = new ConversionInterceptor();

    private ConversionInterceptor() {
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
      okhttp3.Request request = chain.request();
      okhttp3.Response response = chain.proceed(request);
      // Only a 404 is intercepted: its body is read and parsed, and the thrown exception lists no
      // failed conversions.
      if (response.code() == 404) {
        String bodyString = response.body().string();
        throw new ErrorSendingConversionException(
            ImmutableList.of(), getInvalidNames(bodyString));
      }
      return response;
    }

    /**
     * Returns the invalid conversion names listed in the "contents" array of the JSON response.
     */
    private static List<String> getInvalidNames(String jsonArray) {
      // Requires the body's top level to be a JSON object with a contents array of strings; for
      // example {"contents":["a","b"]} yields [a, b].
      JsonObject responseJson = (JsonObject) new JsonParser().parse(jsonArray);
      JsonArray contents = responseJson.getAsJsonArray("contents");
      ImmutableList.Builder<String> invalidNames = ImmutableList.builder();
      for (int i = 0; i < contents.size(); i++) {
        invalidNames.add(contents.get(i).getAsString());
      }
      return invalidNames.build();
    }
  }
}
