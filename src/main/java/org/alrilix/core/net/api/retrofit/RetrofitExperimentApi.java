/*
 * Implements ExperimentApi over a Retrofit instance. forRestAdapter lets Retrofit build the
 * service interface. getAlternatives sends all ids as one comma-joined query, drops null
 * alternatives from the reply and turns any error into an empty map, so subscribers see either a
 * result or an empty map rather than an error.
 */
package org.alrilix.core.net.api.retrofit;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.alrilix.core.net.api.ExperimentApi;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

final class RetrofitExperimentApi implements ExperimentApi {
  private final ExperimentApiService mExperimentApiService;

  /*package*/ static RetrofitExperimentApi forRestAdapter(Retrofit restAdapter) {
    Preconditions.checkNotNull(restAdapter);

    ExperimentApiService experimentApiService = restAdapter.create(ExperimentApiService.class);

    return new RetrofitExperimentApi(experimentApiService);
  }

  private RetrofitExperimentApi(ExperimentApiService experimentApiService) {
    mExperimentApiService = Preconditions.checkNotNull(experimentApiService);
  }

  @Override
  public Observable<Map<String, String>> getAlternatives(List<String> experiments) {
    Preconditions.checkNotNull(experiments);
    // No request is sent for an empty list.
    if (experiments.isEmpty()) {
      return Observable.just(ImmutableMap.<String, String>of());
    }
    // For example, ["a", "b"] is sent as experiment_ids=a,b.
    Joiner joiner = Joiner.on(",");
    return mExperimentApiService.alternatives(joiner.join(experiments))
        .map(
            experimentAlternatives -> Maps.filterValues(experimentAlternatives, Predicates.notNull()))
        .onErrorReturn(
            // If the api fails for whatever reason, don't error out the observable; emit an
            // empty map instead.
            throwable -> ImmutableMap.of());
  }

  /*package*/ interface ExperimentApiService {
    /**
     * Posts a form with a single experiment_id field and expects a string-to-string map back.
     */
    @FormUrlEncoded
    @POST("/api/internal/bigbingo/ab_test")
    Observable<Map<String, String>> participateInExperiment(
        @Field("experiment_id") String experimentId);

    @GET("/api/internal/mobile/predicted-alternatives")
    Observable<Map<String, String>> alternatives(
        @Query("experiment_ids") String commaSeparatedExperimentIds);
  }
}
