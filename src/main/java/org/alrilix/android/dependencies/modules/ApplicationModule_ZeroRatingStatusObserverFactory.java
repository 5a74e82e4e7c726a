/*
 * Dagger factory that exposes a stream of zero-rating status values. Its get obtains a
 * ZeroRatingStatusMonitor from its provider and asks ApplicationModule.zeroRatingStatusObserver to
 * turn it into an Observable of ZeroRatingStatus.
 */
package org.alrilix.android.dependencies.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.alrilix.core.zerorating.ZeroRatingStatusMonitor;
import org.alrilix.core.zerorating.models.ZeroRatingStatus;

import rx.Observable;

public final class ApplicationModule_ZeroRatingStatusObserverFactory
    implements Factory<Observable<ZeroRatingStatus>> {
  private final ApplicationModule module;

  private final Provider<ZeroRatingStatusMonitor> zeroRatingStatusMonitorProvider;

  public ApplicationModule_ZeroRatingStatusObserverFactory(
      ApplicationModule module,
      Provider<ZeroRatingStatusMonitor> zeroRatingStatusMonitorProvider) {
    this.module = module;
    this.zeroRatingStatusMonitorProvider = zeroRatingStatusMonitorProvider;
  }

  @Override
  public Observable<ZeroRatingStatus> get() {
    // The monitor is fetched on every get, so whether several streams share one monitor depends on
    // how its provider is scoped.
    Observable<ZeroRatingStatus> provided =
        module.zeroRatingStatusObserver(zeroRatingStatusMonitorProvider.get());
    // A null Observable is rejected with a NullPointerException rather than handed to subscribers.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation method, equivalent to the constructor.
   */
  public static Factory<Observable<ZeroRatingStatus>> create(
      ApplicationModule module,
      Provider<ZeroRatingStatusMonitor> zeroRatingStatusMonitorProvider) {
    return new ApplicationModule_ZeroRatingStatusObserverFactory(
        module, zeroRatingStatusMonitorProvider);
  }
}
