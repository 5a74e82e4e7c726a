/*
 * Builds a stream of ProgressUpdater instances by combining the latest API client session with the
 * latest UserProgressManager through AuthValuesObservableUtils.combineLatestAuthValues. Each
 * combined emission yields a new ProgressUpdater, or absent when no auth values are present.
 */
package org.alrilix.core.progress;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.alrilix.core.logging.KALogger;
import org.alrilix.core.net.api.ApiClient;
import org.alrilix.core.net.api.ApiClientManager;
import org.alrilix.core.net.oauth.AuthValuesObservableUtils;
import org.alrilix.core.user.models.UserSessionValue;

import rx.Observable;

public class ProgressUpdaterObservableFactory {
  private final ApiClientManager mApiClientManager;
  private final CurrentUserProgressManager mCurrentUserProgressManager;
  private final KALogger.Factory mLoggerFactory;

  public ProgressUpdaterObservableFactory(
      ApiClientManager apiClientManager,
      CurrentUserProgressManager currentUserProgressManager,
      KALogger.Factory loggerFactory) {
    this.mApiClientManager = Preconditions.checkNotNull(apiClientManager);
    this.mCurrentUserProgressManager = Preconditions.checkNotNull(currentUserProgressManager);
    this.mLoggerFactory = Preconditions.checkNotNull(loggerFactory);
  }

  /**
   * Create an observable of progress updaters built from the latest api client and
   * user progress manager, absent when there are no auth values.
   */
  public Observable<Optional<ProgressUpdater>> createObservable() {
    // Combine the latest api client with the latest progress manager,
    // only updating when either of those change (uses latest).
    return AuthValuesObservableUtils
        .combineLatestAuthValues(
            ImmutableList.of(
                mApiClientManager.getApiClientSessions(),
                mCurrentUserProgressManager.userProgressManager()))
        .map(values -> {
          // Without auth values no updater is built, whatever the two session values hold.
          if (!values.authValues().isPresent()) {
            return Optional.absent();
          }

          List<? extends UserSessionValue<?>> userSessionValues = values.userSessionValues();

          // Indexes 0 and 1 follow the order of the ImmutableList above: API client sessions
          // first, progress manager second. Reordering that list breaks these casts.
          ApiClient apiClient = (ApiClient) userSessionValues.get(0).value();

          Optional<UserProgressManager> userProgressManager =
              (Optional<UserProgressManager>) userSessionValues.get(1).value();

          // A new logger and a new updater are created for every emission, so holders get a new
          // instance whenever either source changes.
          return Optional.of(
              new ProgressUpdater(
                  apiClient,
                  userProgressManager.get(),
                  mLoggerFactory.createForTagClass(ProgressUpdater.class)));
        });
  }
}
