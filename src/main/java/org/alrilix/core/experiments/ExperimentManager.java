package org.alrilix.core.experiments;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.alrilix.core.experiments.activeexperiments.SampleRemoteExperiment;
import org.alrilix.core.experiments.persistence.ExperimentDatabase;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ExperimentApi;
import org.alrilix.core.storage.Strings;
import org.alrilix.core.util.ObservableUtils;

import rx.Observable;
import rx.Scheduler;

/**
 * This class is responsible for fetching and storing active experiments from the API
 */
public class ExperimentManager {
  private final ExperimentDatabase mExperimentDatabase;
  private final ExperimentApi mExperimentApi;
  private final Scheduler mScheduler;
  private final KALogger mLogger;

  /**
   * Only the sample experiment is listed here.
   */
  private static final List<String> ACTIVE_REMOTE_EXPERIMENT_IDS =
          ImmutableList.of(SampleRemoteExperiment.INSTANCE.id());
  static final Set<String> UNINITIALIZED_REMOTE_EXPERIMENT_IDS = Sets.newHashSet();

  public ExperimentManager(
          ExperimentDatabase experimentDatabase,
          ExperimentApi experimentApi,
          Scheduler scheduler,
          KALogger.Factory loggerFactory) {
    mExperimentDatabase = Preconditions.checkNotNull(experimentDatabase);
    mExperimentApi = Preconditions.checkNotNull(experimentApi);
    mScheduler = Preconditions.checkNotNull(scheduler);
    mLogger = Preconditions.checkNotNull(loggerFactory).createForTagClass(ExperimentManager.class);
  }

  /**
   * Retrieves a list of active remote experiment ids from the {@code ACTIVE_REMOTE_EXPERIMENT_IDS}
   * list.
   *
   * @return A list of all active experiment ids.
   */
  public static List<String> getActiveRemoteExperimentIds() {
    // don't return the sample experiment
    List<String> allActiveExperimentIds =
            ImmutableList.copyOf(Iterables.filter(
                    ACTIVE_REMOTE_EXPERIMENT_IDS,
                    id -> !id.equals(SampleRemoteExperiment.INSTANCE.id())));

    // With only the sample id listed, this list is always empty.
    return allActiveExperimentIds;
  }

  /**
   * The removal runs on mScheduler when subscribed. Because the active list leaves out the sample
   * id, stored sample experiments count as inactive too.
   */
  public Observable<Boolean> removeInactiveRemoteExperiments() {
    return makeObservable(() -> mExperimentDatabase.removeExperimentsNotInList(
            getActiveRemoteExperimentIds()));
  }

  /**
   * Makes sure that the user has all of the requested experiments' alternatives from the API.
   * Won't fetch ones that they already have.
   *
   * @param experimentIds All of the experiment ids that will be checked.
   * @param userKaid The kaid of the user that is to have the experiments fetched for.
   * @return Observable that completes when the request is finished.
   */
  public Observable<Void> maybeFetchAlternatives(
          List<String> experimentIds,
          String userKaid) {
    Preconditions.checkNotNull(experimentIds);
    Strings.checkNotEmpty(userKaid);

    // This presence check runs right away on the caller's thread, unlike the deferred database
    // work in makeObservable. If any requested id is missing, every requested id is fetched again,
    // not just the missing ones.
    if (!mExperimentDatabase.checkAlternativesPresentForUser(experimentIds, userKaid)) {
      return makeGetAlternativesRequest(experimentIds, userKaid);
    } else {
      // Emits a single null and then completes.
      return Observable.just(null);
    }
  }

  private Observable<Void> makeGetAlternativesRequest(
          List<String> experimentIds,
          String userKaid) {
    Preconditions.checkNotNull(experimentIds);
    Strings.checkNotEmpty(userKaid);
    // Each response is stored under the user's kaid as it arrives, before the values are turned
    // into Void.
    return mExperimentApi.getAlternatives(experimentIds)
            .doOnNext(experiments -> mExperimentDatabase.addExperiments(experiments, userKaid))
            .compose(ObservableUtils.voidTransformer());
  }

  /**
   * Nothing runs at call time; the callable runs on mScheduler once for each subscription.
   */
  private <T> Observable<T> makeObservable(ObservableUtils.ThrowingFunc0<T> blocking) {
    return Observable.fromCallable(blocking)
            .subscribeOn(mScheduler);
  }
}
