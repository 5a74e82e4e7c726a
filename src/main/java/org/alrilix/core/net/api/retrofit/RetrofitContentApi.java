package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Preconditions;

import org.alrilix.core.net.api.ContentApi;

import retrofit2.Retrofit;
import retrofit2.http.GET;

import rx.Observable;

final class RetrofitContentApi implements ContentApi {
    private final ContentApiService mContentApiService;

    public static RetrofitContentApi forRetrofit(Retrofit retrofit) {
        // Retrofit builds the implementation from the interface annotations. The retrofit passed
        // in supplies the base URL, the converters and the Rx call adapter.
        ContentApiService contentApiService = retrofit.create(ContentApiService.class);
        return new RetrofitContentApi(contentApiService);
    }

    private RetrofitContentApi(ContentApiService contentApiService)  {
        mContentApiService = Preconditions.checkNotNull(contentApiService);
    }

    @Override
    public Observable<String> inferredCountryCode() {
        return mContentApiService.inferredCountryCode();
    }

    interface ContentApiService {
        /**
         * The leading slash makes the path absolute, so Retrofit keeps only the base URL's host
         * and drops any path it has.
         */
        @GET("/api/internal/inferred_country")
        Observable<String> inferredCountryCode();
    }
}
